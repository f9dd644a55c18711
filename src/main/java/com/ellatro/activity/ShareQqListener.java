/*
 * Reports how sharing the event through the Tencent SDK ended: success and error each show a toast
 * and log the response or the error under the "data" tag, and a cancel does nothing.
 */
package com.ellatro.activity;

import android.util.Log;

import com.ellatro.eventbar.transform.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareQqListener implements IUiListener {
	
	final EventDetailActivity activity;
	
	public ShareQqListener(EventDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {
		System.out.println("----------------------------------------------------");
		ToastUtil.show(activity, activity.getString(R.string.text_share_qq2));
		Log.i("data", "分享成功-----" + response);
	}

	@Override
	public void onError(UiError e) {
		ToastUtil.show(activity, activity.getString(R.string.text_share_qq3));
		Log.i("data", "分享失败-----" + e);
	}
}
