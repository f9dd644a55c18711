/*
 * Handles one page of keyword search results for EventSearchActivity in one of three modes. A
 * first load shows progress and clears the list before parsing; a refresh clears it only when the
 * result is 1; load-more appends. Each item of activityList becomes an EventItem in the activity's
 * events list. onFinish ends the list's refresh or load-more state, shows either the list or the
 * no-results text, and advances page after a successful load-more.
 */
package com.ellatro.activity;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

class SearchResultCallback extends HttpCallback{

	final EventSearchActivity activity;
	
	/**
	 * Stays -1 until parsed and becomes 0 after a JSON error; only 1 counts as success in
	 * onFinish.
	 */
	private int result = -1;
	
	private final int mode;
	
	SearchResultCallback(EventSearchActivity activity, int mode)
	{
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		if (mode == UserSession.MODE_FIRST_LOAD) {
			CommonUtils.showProgress(activity.getString(R.string.text_loading_tip1), activity);
		}
	}
	
	@Override
	public void onSuccess(String responseStr)
	{
		super.onSuccess(responseStr);
		if(mode == UserSession.MODE_FIRST_LOAD){
			// A first load empties the list before parsing, so the body may still turn out empty
			// or invalid after the old rows are gone.
			activity.events.clear();
		}
		try {
			if (!TextUtils.isEmpty(responseStr)) {
				JSONObject responseJson = new JSONObject(responseStr);
				result = responseJson.getInt("result");
				if (result == 1) {
					if (mode == UserSession.MODE_REFRESH) {
						activity.events.clear();
					}
					JSONArray activityListArray = responseJson.getJSONArray("activityList");
					// A full page allows loading more; a short one marks the end. Example: with
					// pageSize 10, 10 items keep the footer and 7 hide it, and a last page of
					// exactly 10 offers one more load, which then returns a short or empty page.
					if (activityListArray.length() == activity.pageSize) {
            			activity.resultList.setCanLoadMore(true);// 设置支持加载更多
            			activity.resultList.showFooterView();
            		}
            		else{
            			activity.resultList.setCanLoadMore(false);// 设置不支持加载更多
            			activity.resultList.hideFooterView();
            		}
					if(activityListArray.length() > 0)
					{
						for(int i=0; i<activityListArray.length(); i++)
						{
							JSONObject activityJson = activityListArray.getJSONObject(i);
							// Each row gets a fresh EventItem. A missing key in any row throws,
							// sets result to 0 and keeps the rows added before it.
							activity.event = new EventItem();
							activity.event.setId(activityJson.getString("id"));
							activity.event.setTitle(activityJson.getString("title"));
							activity.event.setAddress(activityJson.getString("address"));
							activity.event.setUrl(activityJson.getString("url"));
							activity.event.setBeginTime(activityJson.getString("beginTime"));
							activity.event.setFollowNum(activityJson.getString("followNum"));
							activity.event.setThumb(activityJson.getString("thumb"));
							activity.event.setIsFollow(activityJson.getString("isFollow"));
							activity.events.add(activity.event);
						}
					}
				}
			}
		} catch (JSONException e) {
			result = 0;
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg)
	{
		super.onFailure(t, strMsg);
		// Each mode ends its own loading state here, and onFinish takes the same step again for
		// that mode.
		if(mode == UserSession.MODE_FIRST_LOAD){
			CommonUtils.dismissProgress();
			ToastUtil.show(activity, activity.getString(R.string.text_net_exception));
		}
		else if(mode == UserSession.MODE_REFRESH){
			activity.resultList.onRefreshComplete();
		}
		else{
			activity.resultList.onLoadMoreComplete();
		}
	}
	
	@Override
	public void onFinish()
	{
		CommonUtils.dismissProgress();
		super.onFinish();
		
		try {
			if(mode == UserSession.MODE_FIRST_LOAD){
				CommonUtils.dismissProgress();
			}
			else if(mode == UserSession.MODE_REFRESH){
				activity.resultList.onRefreshComplete();
			}
			else{
				activity.resultList.onLoadMoreComplete();
			}
			if (result == 1) {
				activity.resultList.setVisibility(View.VISIBLE);
				activity.noResultText.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
				if(mode == UserSession.MODE_LOAD_MORE)
				{
					// page advances only after a good load-more, so a failed load-more requests
					// the same page again next time.
					activity.page++;
				}
			} else {
				// Any result other than 1 ends loading more. A first load shows the no-results text
				// instead of the list; a refresh or load-more does so only when no rows are left.
				activity.resultList.setCanLoadMore(false);// 设置不支持加载更多
            	activity.resultList.hideFooterView();// 没有更多了，隐藏加载更多
				activity.adapter.notifyDataSetChanged();
				if (mode == UserSession.MODE_FIRST_LOAD || activity.events.isEmpty()) {
					activity.resultList.setVisibility(View.GONE);
					activity.noResultText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			
		}
	}
}
