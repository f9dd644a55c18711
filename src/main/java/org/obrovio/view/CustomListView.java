/*
 * Extends ListView with a pull-down header and a tap-to-load footer. The header is measured once
 * and hidden by a negative top padding equal to its height. onTouchEvent records a drag only while
 * onScroll reports the first visible item as 0, and turns the drag into header padding and one of
 * the states PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and DONE. A release past the header
 * height calls RefreshListener.onRefresh, and the host must later call onRefreshComplete to hide
 * the header. Footer taps reach onLoadMore through LoadMoreClickListener, and onLoadMoreComplete
 * returns the footer to idle.
 */
package org.obrovio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pulltorefresh.res.IdRes;
import com.pulltorefresh.res.LayoutRes;
import com.pulltorefresh.res.StringRes;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、底部点击加载更多的列表。头部占第 0 行，所以数据行的 position 要减 1。
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	// refreshState
	static final int RELEASE_TO_REFRESH = 0;
	/**
	 * The four refresh states are distinct values kept in refreshState; setRefreshState maps each
	 * one to the arrow, spinner, tip text and padding.
	 */
	static final int PULL_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	static final int DONE = 3;
	// loadMoreState
	static final int LOAD_MORE_IDLE = 0;
	/**
	 * While loadMoreState is LOADING, onTouchEvent ignores pulls, so a refresh cannot start during
	 * a load.
	 */
	static final int LOADING = 1;
	// 手指移动距离与头部拉出距离之比
	private static final int RATIO = 3;

	boolean canRefresh = true;
	boolean canLoadMore;
	int refreshState = DONE;
	int loadMoreState = LOAD_MORE_IDLE;
	/**
	 * Written by onScroll. A pull is only recorded while this is 0, meaning the header row is the
	 * first visible row.
	 */
	int firstItemIndex;

	private RefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;
	private final View headView;
	private final View footerView;
	private final TextView tipsText, lastUpdatedText, loadMoreText;
	private final View arrowView, headProgress;
	private final ProgressBar footerProgress;
	/**
	 * Height of the header measured with unspecified specs. The hidden padding is its negative,
	 * and a pull reaches RELEASE_TO_REFRESH once it equals this height.
	 */
	private final int headHeight;
	/**
	 * True from the first DOWN or MOVE seen at the top of the list until UP or CANCEL. startY
	 * holds that event's y, and pull distance is measured from it.
	 */
	private boolean recording;
	private int startY;

	public CustomListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = inflater.inflate(LayoutRes.head, null);
		arrowView = headView.findViewById(IdRes.head_arrowImageView);
		headProgress = headView.findViewById(IdRes.head_progressBar);
		tipsText = (TextView) headView.findViewById(IdRes.head_tipsTextView);
		lastUpdatedText = (TextView) headView.findViewById(IdRes.head_lastUpdatedTextView);
		// Measuring before any layout gives headHeight right away, so the header can start fully
		// hidden.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		addHeaderView(headView, null, false);

		footerView = inflater.inflate(LayoutRes.listfooter_more, null);
		loadMoreText = (TextView) footerView.findViewById(IdRes.load_more);
		footerProgress = (ProgressBar) footerView.findViewById(IdRes.pull_to_refresh_progress);
		// The footer is built here but only added by showFooterView.
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	/** 显示“点击加载更多”，只在还能加载更多时 */
	public void showFooterView() {
		// Requires canLoadMore, and also requires that no footer is attached yet, so repeated
		// calls add it once.
		if (canLoadMore && getFooterViewsCount() == 0) {
			addFooterView(footerView);
		}
	}

	public void hideFooterView() {
		removeFooterView(footerView);
	}

	public void onRefreshComplete() {
		setRefreshState(DONE);
		// Appends the current time, formatted as year-month-day hour:minute, to the last-updated
		// label.
		lastUpdatedText.setText(getContext().getString(StringRes.p2refresh_refresh_lasttime)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	public void onLoadMoreComplete() {
		// Back to idle, so onTouchEvent may start a refresh again.
		loadMoreState = LOAD_MORE_IDLE;
		footerProgress.setVisibility(View.GONE);
		loadMoreText.setText(StringRes.p2refresh_end_click_load_more);
	}

	/** 由 LoadMoreClickListener 在 loadMoreState 置为 LOADING 后调用 */
	void onLoadMore() {
		footerProgress.setVisibility(View.VISIBLE);
		loadMoreText.setText(StringRes.p2refresh_doing_end_refresh);
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	private void setRefreshState(int state) {
		refreshState = state;
		// The arrow is hidden while refreshing, when the spinner shows instead, and is turned 180
		// degrees only in RELEASE_TO_REFRESH.
		arrowView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		arrowView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		headProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		tipsText.setText(state == RELEASE_TO_REFRESH ? StringRes.p2refresh_release_refresh
				: state == REFRESHING ? StringRes.p2refresh_doing_head_refresh
						: StringRes.p2refresh_pull_to_refresh);
		// Only REFRESHING and DONE set the padding here, to fully shown or fully hidden. The two
		// pull states leave the padding to onTouchEvent, which sets it from the drag.
		if (state == REFRESHING) {
			headView.setPadding(0, 0, 0, 0);
		} else if (state == DONE) {
			headView.setPadding(0, -headHeight, 0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 正在加载更多时不开始刷新
		if (canRefresh && refreshListener != null && loadMoreState != LOADING) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Recording starts on the first DOWN or MOVE that arrives while the list is at its
				// top, so a drag that scrolls the list up to the top is measured from that point.
				if (!recording && firstItemIndex == 0) {
					recording = true;
					startY = y;
				}
				if (recording && refreshState != REFRESHING && ev.getAction() == MotionEvent.ACTION_MOVE) {
					// Finger travel is divided by RATIO. With a 90 px header, a 150 px drag gives
					// pull 50, padding -40 and PULL_TO_REFRESH; a 300 px drag gives pull 100,
					// padding 10 and RELEASE_TO_REFRESH.
					int pull = (y - startY) / RATIO;
					if (pull > 0) {
						setRefreshState(pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
						headView.setPadding(0, pull - headHeight, 0, 0);
						// Keeps the header row at the top while it is being pulled out.
						setSelection(0);
					} else if (refreshState != DONE) {
						// Dragging back to or above the start point hides the header again.
						setRefreshState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a release past the threshold refreshes, and the header then stays open
				// until onRefreshComplete. A shorter pull just hides the header.
				if (refreshState == RELEASE_TO_REFRESH) {
					setRefreshState(REFRESHING);
					refreshListener.onRefresh();
				} else if (refreshState == PULL_TO_REFRESH) {
					setRefreshState(DONE);
				}
				recording = false;
				break;
			}
		}
		// The event is always passed on, so the list still scrolls and handles clicks as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The only scroll information kept; onTouchEvent reads it.
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
