/*
 * On click, trims the comment box and passes the text to sendComment. If nothing but whitespace
 * was entered, it shows the no-comment toast, the same check the keyboard Done path uses.
 */
package com.ellatro.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.eventbar.transform.ToastUtil;

class CommentSendClickListener implements View.OnClickListener {
	final EventDetailActivity activity;

	CommentSendClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = this.activity.commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this.activity, activity.getString(R.string.text_comment_no));
		} else {
			this.activity.sendComment(content);
		}
	}

}
