package com.ellatro.activity.wxapi;

import com.ellatro.activity.LoginActivity;
import com.ellatro.activity.R;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

import org.json.JSONObject;

import wechat.SignInService;

class WxUserInfoListener implements SignInService.Listener {

	final LoginActivity activity;

	WxUserInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(JSONObject user) {
		try {
			activity.bindThirdParty(user.getString("nickname"), user.getString("headimgurl"), user.getString("sex"),
					user.getString("openid"), 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String message) {
		CommonUtils.dismissProgress();
		ToastUtil.show(activity, activity.getString(R.string.weibosdk_demo_toast_auth_failed));
	}
}
