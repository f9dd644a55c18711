package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Stand-in for the Sina Weibo SDK's WeiboShareSDK and the Weibo app it talks to: sendRequest does
 * what the Weibo app does after a share, it starts the sharing activity again (single top) with the
 * response in the intent: ERR_OK, or ERR_FAIL for a request without a message. The activity's
 * onNewIntent hands that intent to handleWeiboResponse, which calls the app's handler.
 */
public class WeiboShareSDK {
	private static final String ERR_CODE = "weibo_resp_errcode", ERR_MSG = "weibo_resp_errmsg", TRANSACTION = "weibo_resp_transaction";

	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				boolean ok = request.multiMessage != null;
				activity.startActivity(new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.putExtra(ERR_CODE, ok ? WBConstants.ErrorCode.ERR_OK : WBConstants.ErrorCode.ERR_FAIL)
						.putExtra(ERR_MSG, ok ? null : "no message").putExtra(TRANSACTION, request.transaction));
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
				response.errMsg = intent.getStringExtra(ERR_MSG);
				response.transaction = intent.getStringExtra(TRANSACTION);
				handler.onResponse(response);
				return true;
			}
		};
	}
}
