/*
 * Asks the Weibo users/show endpoint for one user's profile: requestUser puts the app key and the
 * uid into WeiboParameters and hands them to the inherited request method as a GET, which reports
 * back to the listener.
 */
package com.ellatro.eventbar.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博用户信息接口
 */
public class WeiboUserApi extends AbstractWeiboRequest {

    private static final String USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public WeiboUserApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /**
     * 根据用户ID获取用户信息, the listener gets the user's JSON (idstr, name, avatar_hd).
     */
    public void requestUser(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("uid", uid);
        request(USER_SHOW_URL, params, "GET", listener);
    }
}
