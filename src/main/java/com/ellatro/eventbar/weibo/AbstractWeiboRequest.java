/*
 * Base class for Weibo API requests that holds a context, an app key and an OAuth2 access token.
 * Its request() method checks the arguments and adds the token to the parameters. It then sends
 * the call asynchronously through the SDK's AsyncWeiboRunner, and the given listener receives the
 * outcome.
 */
package com.ellatro.eventbar.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class AbstractWeiboRequest {

    private static final String TAG = AbstractWeiboRequest.class.getName();

    protected Context context;
    protected String appKey;
    protected Oauth2AccessToken accessToken;

    public AbstractWeiboRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    protected void request(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        
        // If the token or any argument is missing, the method only logs and returns, so the
        // listener is never called back.
        if (accessToken == null 
                || TextUtils.isEmpty(url)
                || params == null 
                || TextUtils.isEmpty(httpMethod) 
                || listener == null) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }
        
        // The token is put into the caller's own params object, so that object still carries
        // access_token after this call.
        params.put("access_token", accessToken.getToken());
        
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(context);
        weiboRunner.requestAsync(url, params, httpMethod, listener);
    }
}
