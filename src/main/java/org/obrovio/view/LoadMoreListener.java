/*
 * Single-method callback for a request to load more items.
 */
package org.obrovio.view;

public abstract interface LoadMoreListener
{
  public abstract void onLoadMore();
}
