package com.ellatro.activity;

import android.view.View;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.model.CommentItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动评论列表的回调
 */
class AllCommentHttpCallback extends HttpCallback {

	final AllCommentActivity activity;
	private final int requestType;
	private String result; // 只有 "1" 算成功

	AllCommentHttpCallback(AllCommentActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (requestType == UserSession.REQUEST_INIT) {
			CommonUtils.showProgress(activity.getString(R.string.text_loading_tip1), activity);
		}
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		if (requestType != UserSession.REQUEST_LOAD_MORE) {
			activity.comments.clear();
		}
		try {
			JSONObject object = new JSONObject(response);
			result = object.getString("result");
			if ("1".equals(result)) {
				JSONArray array = object.getJSONArray("messageList");
				// 满一页才能加载更多
				activity.commentListView.setCanLoadMore(array.length() == activity.pageSize);
				if (array.length() == activity.pageSize) {
					activity.commentListView.showFooterView();
				} else {
					activity.commentListView.hideFooterView();
				}
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					CommentItem comment = new CommentItem();
					comment.setName(item.getString("nickname"));
					comment.setHeadImage(item.getString("headimage"));
					comment.setContent(item.getString("content"));
					activity.comments.add(comment);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
		if (requestType == UserSession.REQUEST_INIT) {
			ToastUtil.show(activity, activity.getString(R.string.text_net_exception));
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
		if (requestType == UserSession.REQUEST_REFRESH) {
			activity.commentListView.onRefreshComplete();
		} else if (requestType == UserSession.REQUEST_LOAD_MORE) {
			activity.commentListView.onLoadMoreComplete();
		}
		if ("1".equals(result)) {
			activity.noResult.setVisibility(View.GONE);
			// page 只在加载更多成功后前进, 首次加载和刷新回到第 1 页
			activity.page = requestType == UserSession.REQUEST_LOAD_MORE ? activity.page + 1 : 1;
		} else {
			activity.commentListView.setCanLoadMore(false);
			activity.commentListView.hideFooterView();
			activity.noResult.setVisibility(View.VISIBLE);
		}
		activity.commentAdapter.notifyDataSetChanged();
	}
}
