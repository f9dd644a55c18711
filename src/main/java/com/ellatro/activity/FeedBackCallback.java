/*
 * Handles the response to submitting feedback. onSuccess reads the string status and, when it is
 * "0", the feedback id. onFinish hides the progress dialog and then, by status, closes the screen
 * after a success toast, shows a failure toast for "1", or shows a network error toast for
 * anything else.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

class FeedBackCallback extends HttpCallback{

	final FeedBackActivity activity;
	
	private String status;
	
	private String feedbackId;
	
	FeedBackCallback(FeedBackActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		CommonUtils.showProgress(activity.getString(R.string.loading), activity);
	}
	
	@Override
	public void onSuccess(String responseStr)
	{
		super.onSuccess(responseStr);
		if(!TextUtils.isEmpty(responseStr))
		{
			try {
				JSONObject json = new JSONObject(responseStr);
				status = json.getString("status");
				if("0".equals(status))
				{
					feedbackId = json.getString("id");
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg)
	{
		super.onFailure(t, strMsg);
		CommonUtils.dismissProgress();
	}
	
	@Override
	public void onFinish()
	{
		super.onFinish();
		CommonUtils.dismissProgress();
		
		// status stays null when the request fails, the body is empty or the body is not JSON, so
		// each of those cases ends in the network error toast.
		if("0".equals(status))
		{
			ToastUtil.show(activity, activity.getString(R.string.text_submit_success));
			activity.finish();
		}
		else if("1".equals(status))
		{
			ToastUtil.show(activity, activity.getString(R.string.text_submit_faild));
		}
		else
		{
			ToastUtil.show(activity, activity.getString(R.string.text_net_exception));
		}
	}
}
