/*
 * Handles the response to a request that toggles whether the current event is collected. onStart
 * shows a progress dialog, onSuccess reads status and message from the JSON body, and onFinish
 * hides the dialog, updates loveText from message and then reloads the event detail silently with
 * mode "no".
 */
package com.ellatro.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;

class CollectionCallback extends HttpCallback{

	final EventDetailActivity activity;
	
	private int status = 1;
	
	private String message;
	
	CollectionCallback(EventDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
        CommonUtils.showProgress(activity.getString(R.string.text_loading_tip2), activity);
	}
	
	@Override
	public void onSuccess(String responseStr)
	{
		super.onSuccess(responseStr);
		if(!TextUtils.isEmpty(responseStr))
		{
			try {
				JSONObject responseJson = new JSONObject(responseStr);
				status = responseJson.getInt("status");
				message = responseJson.getString("message");
			} catch (JSONException e) {
				// A body that is not JSON or lacks a key sets status back to 1, and message keeps
				// its earlier value, which is null on the first response.
				status = 1;
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg)
	{
		super.onFailure(t, strMsg);
	}
	
	@Override
	public void onFinish()
	{
		CommonUtils.dismissProgress();
		super.onFinish();
		
		try {
			// The label changes only when message exactly equals one of the two resource strings;
			// any other text, or a null message, leaves loveText unchanged.
			if(activity.getString(R.string.text_collection_success).equals(message))
			{
				activity.loveText.setText(activity.getString(R.string.text_collectioned));
			}
			if(activity.getString(R.string.text_collection_cancel).equals(message))
			{
				activity.loveText.setText(activity.getString(R.string.text_collection));
			}
			// 重新加载活动详情
			activity.loadEventDetail("no");
		} catch (Exception e) {
			
		}
	}
}
