/*
 * Single-method callback for a refresh request, taking no arguments.
 */
package org.obrovio.view;

public abstract interface RefreshListener
{
  public abstract void onRefresh();
}
