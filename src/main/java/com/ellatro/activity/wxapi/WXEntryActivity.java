package com.ellatro.activity.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ellatro.activity.LoginActivity;
import com.ellatro.activity.R;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import wechat.SignInService;

/**
 * 微信回调: WeChat answers LoginActivity's sign-in request here. A granted code is turned into the
 * user's profile and bound like QQ and Weibo; a cancel or an error closes the dialog with a toast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID").handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			SignInService.getUserInfo(((SendAuth.Resp) resp).code, new WxUserInfoListener(LoginActivity.instance));
		} else {
			CommonUtils.dismissProgress();
			ToastUtil.show(this, getString(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
					? R.string.weibosdk_demo_toast_auth_canceled : R.string.weibosdk_demo_toast_auth_failed));
		}
	}
}
