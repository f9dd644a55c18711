/*
 * Handles the HTTP reply for one page of the calendar screen's event list in one of three load
 * modes: first load, pull-to-refresh or load-more. onStart shows a progress dialog for a first
 * load. onSuccess parses the JSON reply into EventItem rows in the activity's shared events list
 * and decides whether more pages can follow. onFinish then uses the stored result code to update
 * the list view, the empty-result text, the adapter and the page counter.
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

class ActivityListCallback extends HttpCallback {
	final CalendarActivity activity;
	private final int loadMode;
	/**
	 * Set from the reply's result field; it stays -1 when the body is empty or that field cannot
	 * be read, and onFinish treats any value but 1 as a failed load.
	 */
	private int resultCode = -1;
	
	ActivityListCallback(CalendarActivity activity,int loadMode){
		this.activity = activity;
		this.loadMode = loadMode;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (loadMode == UserSession.LOAD_INIT){
			CommonUtils.showProgress(activity.getString(R.string.text_loading_tip1),activity);
		}
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// A first load empties the list before parsing, whatever the reply, so a failed first load
		// leaves it empty; a refresh clears only after a successful result below.
		if (loadMode == UserSession.LOAD_INIT){
			activity.events.clear();
		}
		if (!TextUtils.isEmpty(t)){
			try {
				JSONObject result = new JSONObject(t);
				resultCode = result.getInt("result");
				if (resultCode == 1){//请求成功
					if (loadMode == UserSession.LOAD_REFRESH){
						activity.events.clear();
					}
					JSONArray array = result.getJSONArray("activityList");
					// A full page means more may follow: with a page size of 10, a 10-item reply
					// keeps load-more on and a 7-item reply marks the last page.
					if (array.length() == activity.pageSize){
						activity.eventListView.setCanLoadMore(true);
						activity.eventListView.showFooterView();
					}
					else {
						activity.eventListView.setCanLoadMore(false);
						activity.eventListView.hideFooterView();
					}
					//add item
					if (array.length() > 0){
						JSONObject obj = null;
						for (int i = 0 ; i < array.length() ; i++){//循环遍历,解析活动信息
							obj = array.getJSONObject(i);
							// Each row is built in the activity's shared event field, which ends
							// up holding the last parsed item; a missing key makes getString
							// throw, and that row and the later ones are skipped.
							activity.event = new EventItem();
							activity.event.setId(obj.getString("id"));
							activity.event.setTitle(obj.getString("title"));
							activity.event.setAddress(obj.getString("address"));
							activity.event.setUrl(obj.getString("url"));
							activity.event.setBeginTime(obj.getString("beginTime"));
							activity.event.setFollowNum(obj.getString("followNum"));
							activity.event.setThumb(obj.getString("thumb"));
							activity.event.setIsFollow(obj.getString("isFollow"));
							activity.events.add(activity.event);
						}
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		CommonUtils.dismissProgress();
		if (loadMode == UserSession.LOAD_INIT){
			CommonUtils.dismissProgress();
		}
		else if (loadMode == UserSession.LOAD_REFRESH){
			activity.eventListView.onRefreshComplete();
		}
		else {
			activity.eventListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
		try {
			CommonUtils.dismissProgress();
			// Stops the pull-to-refresh or load-more indicator for the mode that ran; a first
			// load's progress dialog is closed by the call above.
			if (loadMode != UserSession.LOAD_INIT){
				if (loadMode == UserSession.LOAD_REFRESH){
					activity.eventListView.onRefreshComplete();
				}
				else {
					activity.eventListView.onLoadMoreComplete();
				}
			}
			if (resultCode == 1){
				activity.eventListView.setVisibility(View.VISIBLE);
				activity.noResultText.setVisibility(View.GONE);
				activity.eventListAdapter.notifyDataSetChanged();
				// The counter moves only after a successful load-more, because
				// CalendarNextPageListener asks for pageNum + 1 without changing it; the shown
				// refresh and first-load callers set it to 1 before requesting.
				if (loadMode == UserSession.LOAD_MORE){
					activity.pageNum++;
				}
			}
			else {
				// Any failed result turns off load-more and hides the footer, even when earlier
				// pages are still shown.
				activity.eventListView.setCanLoadMore(false);
				activity.eventListView.hideFooterView();
				activity.eventListAdapter.notifyDataSetChanged();
				// a failed refresh or load-more keeps the rows already shown
				if (loadMode == UserSession.LOAD_INIT || activity.events.isEmpty()) {
					activity.noResultText.setVisibility(View.VISIBLE);
					activity.eventListView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// A view update that throws is reported with the network-error toast.
			ToastUtil.show(activity,activity.getString(R.string.text_net_exception));
			CommonUtils.dismissProgress();
		}
	}
}
