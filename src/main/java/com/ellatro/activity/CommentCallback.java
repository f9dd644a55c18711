/*
 * Handles the response to posting a comment on the event detail screen. onSuccess stores status
 * and message from the JSON body. onFinish closes the comment dialog, then branches on status.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

class CommentCallback extends HttpCallback{

	final EventDetailActivity activity;
	
	private int status = 1;
	
	private String message;
	
	CommentCallback(EventDetailActivity activity)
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
			activity.commentDialog.dismiss();
			// status starts at 1 and is reset to 1 on a parse error, so an empty or malformed body
			// takes the status 1 branch. Status 0 toasts the message, empties commentEdit and
			// reloads the detail silently; status 1 only toasts.
			switch (status) {
			case 0:
				ToastUtil.show(activity, message);
				activity.commentEdit.setText("");
				activity.loadEventDetail("no");
				break;
			case 1:
				ToastUtil.show(activity, message);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			
		}
	}
}
