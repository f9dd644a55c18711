package com.ellatro.activity;

import com.ellatro.eventbar.model.CommentItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动评论列表的回调
 */
class AllCommentHttpCallback extends PagedListCallback {

	final AllCommentActivity activity;

	AllCommentHttpCallback(AllCommentActivity activity, int requestType) {
		super(activity, activity.commentListView, activity.comments, activity.commentAdapter, activity.noResult, "messageList", requestType);
		this.activity = activity;
	}

	@Override
	Object parse(JSONObject item) throws JSONException {
		CommentItem comment = new CommentItem();
		comment.setName(item.getString("nickname"));
		comment.setHeadImage(item.getString("headimage"));
		comment.setContent(item.getString("content"));
		return comment;
	}

	@Override
	void pageLoaded(boolean loadMore) {
		activity.page = loadMore ? activity.page + 1 : 1;
	}
}
