/*
 * Handles the response to a request made from EventDetailActivity. onSuccess reads status and
 * message from the JSON body. onFinish hides progress, toasts the server's message whatever the
 * status, reloads the detail silently and closes registerDialog.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

class ShowMessageCallback extends HttpCallback{

	final EventDetailActivity activity;
	
	private int status = 1;
	
	private String message;
	
	ShowMessageCallback(EventDetailActivity activity)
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
			// The order matters: if the toast or the reload throws, the catch skips
			// registerDialog.dismiss() and the dialog stays open. An empty or invalid body leaves
			// message null.
			ToastUtil.show(activity, message);
			activity.loadEventDetail("no");
			activity.registerDialog.dismiss();
		} catch (Exception e) {
			
		}
	}
}
