package com.ellatro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import com.ellatro.eventbar.model.TokenStore;
import com.ellatro.eventbar.transform.CommonUtils;

 /**
  * Receives the Weibo authorization result for LoginActivity.
  */
 class WeiboAuthCallback implements WeiboAuthListener {

    final LoginActivity activity;

    WeiboAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, activity.getString(R.string.weibosdk_demo_toast_auth_canceled), Toast.LENGTH_LONG).show();
        CommonUtils.dismissProgress();
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // A valid session stores the token on the activity and in TokenStore and asks for the
        // user's profile on a new thread. An invalid one closes the dialog and shows the failure
        // text, adding the returned "code" when it is present.
        if (accessToken.isSessionValid()) {
        	activity.authToken = accessToken.getToken();
            TokenStore.save(activity, accessToken);
            new Thread(new UserInfoTask(this, accessToken)).start();
        } else {
        	CommonUtils.dismissProgress();
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity, activity.getString(R.string.weibo_tip1)  + e.getMessage(),
                Toast.LENGTH_LONG).show();
    }      
}
