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
        if (listView.loadMoreState != 1 && listView.refreshState != 2)
        {
          // The state is set before the callback, so repeated clicks are ignored.
          listView.loadMoreState = 1;
          listView.onLoadMore();
        }
      }
      else if (listView.loadMoreState != 1)
      {
        listView.loadMoreState = 1;
        listView.onLoadMore();
      }
    }
  }
}
