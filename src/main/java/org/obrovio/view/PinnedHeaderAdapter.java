/*
 * Supplies a header state per position and fills the header view with an alpha.
 */
package org.obrovio.view;

import android.view.View;

public abstract interface PinnedHeaderAdapter
{
  public abstract void configureHeader(View header, int position, int alpha);

  public abstract int getHeaderState(int position);
}
