/*
 * Loads one page of events into MyEventActivity for a first load, a refresh or a load-more, chosen
 * by requestType. onSuccess parses activityList into EventItem objects added to activity.events
 * and sets whether more pages can load. resultCode carries the outcome to onFinish. onFinish ends
 * the matching dialog or list animation. On success it refreshes the adapter and, for load-more,
 * advances page; otherwise it shows the empty view and turns paging off.
 */
package com.ellatro.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the event list request.
 */
class MyEventHttpCallback extends HttpCallback {

	final MyEventActivity activity;
	private final int requestType;
	/**
	 * -1 means no result has been read yet. Only 1 counts as success, and a parse error sets it to
	 * 0.
	 */
	private int resultCode = -1;

	MyEventHttpCallback(MyEventActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (requestType == UserSession.REQUEST_INIT) {
			// Any exception from showing the dialog is swallowed so it cannot escape onStart.
			try {
				CommonUtils.showProgress(activity.getString(R.string.text_loading_tip1), activity);
			} catch (Exception e) {
				// ignored.
			}
		}
	}

	@Override
	public void onSuccess(final String response) {
		super.onSuccess(response);
		// A first load clears events before the body is even checked, so an empty or failed reply
		// leaves an empty list.
		if (requestType == UserSession.REQUEST_INIT) {
			activity.events.clear();
		}
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				resultCode = object.getInt("result");
				if (resultCode == 1) {
					if (requestType == UserSession.REQUEST_REFRESH) {
						activity.events.clear();
					}
					JSONArray array = object.getJSONArray("activityList");
					if (array.length() == activity.pageSize) {
						activity.listView.setCanLoadMore(true);
						activity.listView.showFooterView();
					} else {
						activity.listView.setCanLoadMore(false);
						activity.listView.hideFooterView();
					}
					// An empty array with result 1 does not return here, but resultCode stays 1,
					// so onFinish still hides the empty view and refreshes the adapter.
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							// event is overwritten for each item. Each list entry is
							// still a separate EventItem.
							activity.event = new EventItem();
							activity.event.setId(jsonObject.getString("id"));
							activity.event.setTitle(jsonObject.getString("title"));
							activity.event.setAddress(jsonObject.getString("address"));
							activity.event.setThumb(jsonObject.getString("thumb"));
							activity.event.setBeginTime(jsonObject.getString("beginTime"));
							activity.event.setPeopleNow(jsonObject.getString("peopleNow"));
							activity.event.setStatus(jsonObject.getString("status"));
							activity.event.setThumb(jsonObject.getString("thumb"));
							activity.event.setUrl(jsonObject.getString("url"));
							activity.events.add(activity.event);
						}
						return;
					}
				}
			} catch (JSONException e) {
				resultCode = 0;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		if (requestType == UserSession.REQUEST_INIT) {
			CommonUtils.dismissProgress();
			ToastUtil.show(activity, activity.getString(R.string.text_net_exception));
		} else if (requestType == UserSession.REQUEST_REFRESH) {
			activity.listView.onRefreshComplete();
		} else {
			activity.listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onFinish() {
		CommonUtils.dismissProgress();
		super.onFinish();
		try {
			if (requestType == UserSession.REQUEST_INIT) {
				CommonUtils.dismissProgress();
			} else if (requestType == UserSession.REQUEST_REFRESH) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
			if (resultCode == 1) {
				activity.noResult.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
				// Only load-more moves page here. Refresh sets page to 1 in MyEventRefreshListener
				// before asking, and a first load leaves page unchanged.
				if (requestType == UserSession.REQUEST_LOAD_MORE) {
					activity.page++;
				}
			} else {
				activity.noResult.setVisibility(View.VISIBLE);
				activity.listView.setCanLoadMore(false);
				activity.listView.hideFooterView();
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			activity.noResult.setVisibility(View.VISIBLE);
		}
	}
}
