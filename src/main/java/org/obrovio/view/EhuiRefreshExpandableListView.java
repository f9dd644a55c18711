/*
 * Keeps a group header pinned over the top of the list. onLayout measures and places the header
 * view, and both onLayout and onScroll pass the first position to configureHeaderView. That method
 * positions and fades the header and sets headerVisible, which dispatchDraw reads to draw the
 * header after the rows. setAdapter casts the adapter, so it must implement PinnedHeaderAdapter,
 * and nothing is pinned until setPinnedHeaderView supplies a view.
 */
package org.obrovio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class EhuiRefreshExpandableListView extends CustomListView
{
  private View pinnedHeaderView;
  private PinnedHeaderAdapter headerAdapter;
  private int headerWidth;
  private int headerHeight;
  private boolean headerVisible;

  public EhuiRefreshExpandableListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The view listens to its own scrolling, so onScroll below drives the header placement.
    setOnScrollListener(this);
  }

  public EhuiRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    setOnScrollListener(this);
  }

  /**
   * Reads the adapter's header state for a position and updates the header's layout, alpha and
   * visibility, which decide what dispatchDraw shows.
   */
  public void configureHeaderView(int position)
  {
    System.out.println("configureHeaderView position : " + position);
    if (pinnedHeaderView == null) {
        System.out.println("mHeaderView == null");
    	return;
    }
    // 0: header hidden, 1: header pinned at the top, 2: header pushed up by the next one
    int state = headerAdapter.getHeaderState(position);
    switch (state)
    {
    case 0:
      headerVisible = false;
      break;
    case 1:
      headerAdapter.configureHeader(pinnedHeaderView, position, 255);
      if (pinnedHeaderView.getTop() != 0)
        pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
      headerVisible = true;
      break;
    case 2:
      // The local headerHeight hides the field; the layout call below reads the field through this.
      int headerBottom = getChildAt(0).getBottom();
      int headerHeight = pinnedHeaderView.getHeight();
      int headerTop = headerBottom - headerHeight;
      int headerAlpha;
      // When the first row's bottom is above the header's height, the header slides up and fades:
      // height 40 and bottom 30 give top -10 and alpha 30*255/40 = 191.
      if (headerBottom < headerHeight) {
        headerAlpha = (headerHeight + headerTop) * 255 / headerHeight;
      }
      else {
        headerAlpha = 255;
        headerTop = 0;
      }
      headerAdapter.configureHeader(pinnedHeaderView, position, headerAlpha);
      if (pinnedHeaderView.getTop() != headerTop)
        pinnedHeaderView.layout(0, headerTop, headerWidth, this.headerHeight + headerTop);
      headerVisible = true;
    }
  }

  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    if (headerVisible)
      drawChild(canvas, pinnedHeaderView, getDrawingTime());
  }

  public int getFirstItemPosition()
  {
    return firstItemIndex;
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (pinnedHeaderView != null) {
      // The width is forced to the list's width and the height left free, so the measured size
      // gives the bounds configureHeaderView later reuses.
      pinnedHeaderView.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      headerWidth = pinnedHeaderView.getMeasuredWidth();
      headerHeight = pinnedHeaderView.getMeasuredHeight();
      pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
      configureHeaderView(getFirstVisiblePosition());
    }
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // The superclass and the header both receive the first visible position plus one.
    super.onScroll(view, firstVisibleItem + 1, visibleItemCount, totalItemCount);
    if ((view instanceof EhuiRefreshExpandableListView))
      ((EhuiRefreshExpandableListView)view).configureHeaderView(firstVisibleItem + 1);
  }

  public void setAdapter(ListAdapter adapter)
  {
    super.setAdapter(adapter);
    headerAdapter = ((PinnedHeaderAdapter)adapter);
  }

  public void setPinnedHeaderView(View view)
  {
    pinnedHeaderView = view;
    if (pinnedHeaderView != null) {
    	setFadingEdgeLength(0);
    }
    requestLayout();
  }
}
