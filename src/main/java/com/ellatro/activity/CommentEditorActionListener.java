/*
 * When the keyboard's Done action fires, sends the trimmed comment text. If the trimmed text is
 * empty, it shows a toast instead. Any other editor action does nothing.
 */
package com.ellatro.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ellatro.eventbar.transform.ToastUtil;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
	final EventDetailActivity activity;

	CommentEditorActionListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String content = this.activity.commentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show(this.activity, activity.getString(R.string.text_comment_no));
			} else {
				this.activity.sendComment(content);
			}
		}
		// Returning false marks the action as not consumed, so the editor's default Done handling
		// still runs after a send.
		return false;
	}

}
