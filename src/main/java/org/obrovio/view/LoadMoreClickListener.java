/*
 * Click handler that starts a load-more on its list by marking the state LOADING and calling
 * onLoadMore, unless loading more is disabled or a load is already running.
 */
package org.obrovio.view;

import android.view.View;

class LoadMoreClickListener
  implements View.OnClickListener
{
  final CustomListView listView;

  LoadMoreClickListener(CustomListView listView)
  {
    this.listView = listView;
  }

  public void onClick(View view)
  {
    if (listView.canLoadMore)
    {
      if (listView.canRefresh)
      {
        // do not start loading more while a refresh is running
        if (listView.loadMoreState != CustomListView.LOADING && listView.refreshState != CustomListView.REFRESHING)
        {
          // Setting the state before the callback makes repeated clicks during the load do
          // nothing.
          listView.loadMoreState = CustomListView.LOADING;
          listView.onLoadMore();
        }
      }
      else if (listView.loadMoreState != CustomListView.LOADING)
      {
        listView.loadMoreState = CustomListView.LOADING;
        listView.onLoadMore();
      }
    }
  }
}
