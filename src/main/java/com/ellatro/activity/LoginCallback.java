/*
 * Handles the account login response. onSuccess reads the string status and, when it is "0", the
 * user id. onFinish hides the progress dialog. On "0" it stores the id and the logged-in flag both
 * in UserSession and in saved settings, opens MainActivity and finishes the login screen; on "1"
 * it shows a failure toast.
 */
package com.ellatro.activity;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

class LoginCallback extends HttpCallback{
	
	final LoginActivity activity;
	
	private String status;
	
	private String userId;
	
	LoginCallback(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		CommonUtils.showProgress(activity.getString(R.string.login_ing), activity);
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
					userId = json.getString("id");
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
		
		// Any other status, including null after a failed request, an empty body or bad JSON,
		// shows nothing more than the closed progress dialog.
		if("0".equals(status))
		{
			// The toast uses the application context, so it is not tied to the login screen, which
			// finishes a few lines below.
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.login_succeed));
			// 设置用户已登录标志
			UserSession.userId = userId;
			UserSession.isLoggedIn = true;
			// 缓存用户id和是否登录标记
			CommonUtils.saveString(activity.getApplicationContext(), "user_id", userId);
			CommonUtils.saveBoolean(activity.getApplicationContext(), "user_is_login", true);
			Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		else if("1".equals(status))
		{
			ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.login_failed));
		}
	}
}
