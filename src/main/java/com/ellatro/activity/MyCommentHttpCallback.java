/*
 * Loads one page of comments into MyCommentActivity for a first load, a refresh or a load-more,
 * chosen by requestType. onSuccess parses messageList into CommentItem objects appended to
 * activity.comments and sets whether more pages can load. onFinish ends the matching dialog or
 * list animation. On result "1" it updates the adapter and the page counter; otherwise it shows
 * the empty view and stops paging. The result field carries the outcome from onSuccess to
 * onFinish.
 */
package com.ellatro.activity;

import android.text.TextUtils;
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
 * Handles the comment list request.
 */
class MyCommentHttpCallback extends HttpCallback {

	final MyCommentActivity activity;
	private final int requestType;
	private String result;

	MyCommentHttpCallback(MyCommentActivity activity, int requestType) {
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
	public void onSuccess(final String response) {
		super.onSuccess(response);
		if (!TextUtils.isEmpty(response)) {
			// A first load empties the list before the reply is parsed, so a first load with an
			// error result ends with an empty list.
			if (requestType == UserSession.REQUEST_INIT) {
				activity.comments.clear();
			}
			try {
				JSONObject object = new JSONObject(response);
				result = object.getString("result");
				if ("1".equals(result)) {
					// Refresh clears only after result "1", so a refresh that fails to parse or
					// returns an error keeps the rows already shown.
					if (requestType == UserSession.REQUEST_REFRESH) {
						activity.comments.clear();
					}
					JSONArray array = object.getJSONArray("messageList");
					// A full page means more may follow. If pageSize were 10, a reply of 10 items
					// would enable load-more, while a reply of 7 would hide the footer.
					if (array.length() == activity.pageSize) {
						activity.listView.setCanLoadMore(true);
						activity.listView.showFooterView();
					} else {
						activity.listView.setCanLoadMore(false);
						activity.listView.hideFooterView();
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						CommentItem comment = new CommentItem();
						comment.setId(jsonObject.getString("id"));
						comment.setHeadImage(jsonObject.getString("headimage"));
						comment.setThumb(jsonObject.getString("thumb"));
						comment.setContent(jsonObject.getString("content"));
						comment.setName(jsonObject.getString("nickname"));
						comment.setInputTime(CommonUtils.formatDate(jsonObject.getString("inputTime")));
						comment.setTitle(jsonObject.getString("title"));
						comment.setActivityContent(jsonObject.getString("activityContent"));
						activity.comments.add(comment);
					}
					return ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		// Only a failed first load shows a toast. Refresh and load-more just end their list
		// animation.
		if (requestType == UserSession.REQUEST_INIT) {
			CommonUtils.dismissProgress();
			ToastUtil.show(activity, activity.getString(R.string.text_net_exception));
		} else if (requestType == UserSession.REQUEST_REFRESH) {
			activity.listView.onRefreshComplete();
		} else {
			activity.listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
		if (requestType == UserSession.REQUEST_INIT) {
			CommonUtils.dismissProgress();
		} else if (requestType == UserSession.REQUEST_REFRESH) {
			activity.listView.onRefreshComplete();
		} else {
			activity.listView.onLoadMoreComplete();
		}
		if ("1".equals(result)) {
			activity.noResult.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
			// After a successful load-more, page rises by one to match the page + 1 that the
			// load-more listener asked for.
			if (requestType == UserSession.REQUEST_LOAD_MORE) {
				activity.page++;
			} else {
				// a first load or refresh shows page 1 again
				activity.page = 1;
			}
		} else {
			activity.listView.setCanLoadMore(false);
			activity.listView.hideFooterView();
			activity.adapter.notifyDataSetChanged();
			activity.noResult.setVisibility(View.VISIBLE);
		}
	}
}
