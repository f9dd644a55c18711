/*
 * Runs the Weibo user profile request for the authorised token. It uses the auth callback's
 * LoginActivity and the token's uid converted with Long.valueOf, and UserInfoCallback receives the
 * reply.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.weibo.WeiboUserApi;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

 class UserInfoTask implements Runnable {

    private final Oauth2AccessToken token;
	final WeiboAuthCallback authListener;

    UserInfoTask(WeiboAuthCallback authListener, Oauth2AccessToken token) {
        this.authListener = authListener;
        this.token = token;
    }

    @Override
    public void run() {
        new WeiboUserApi(authListener.activity,
                "YOUR_WEIBO_APP_KEY",
                token).requestUser(Long.valueOf(token.getUid()), new UserInfoCallback(authListener.activity));
    }
}
