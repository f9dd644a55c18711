package com.ellatro.activity;

import android.view.View;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.model.NoticeItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的通知列表的回调
 */
class MyNoticeHttpCallback extends HttpCallback {

	final MyNoticeActivity activity;
	private final int requestType;
	private String result; // 只有 "1" 算成功

	MyNoticeHttpCallback(MyNoticeActivity activity, int requestType) {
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
			activity.notices.clear();
		}
		try {
			JSONObject object = new JSONObject(response);
			result = object.getString("result");
			if ("1".equals(result)) {
				JSONArray array = object.getJSONArray("noticeList");
				// 满一页才能加载更多
				activity.listView.setCanLoadMore(array.length() == activity.pageSize);
				if (array.length() == activity.pageSize) {
					activity.listView.showFooterView();
				} else {
					activity.listView.hideFooterView();
				}
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					NoticeItem notice = new NoticeItem();
					notice.setTitle(item.getString("title"));
					notice.setTime(CommonUtils.formatDate(item.getString("inputTime")));
					notice.setContent(item.getString("content"));
					activity.notices.add(notice);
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
			activity.listView.onRefreshComplete();
		} else if (requestType == UserSession.REQUEST_LOAD_MORE) {
			activity.listView.onLoadMoreComplete();
		}
		if ("1".equals(result)) {
			activity.noResult.setVisibility(View.GONE);
			// page 只在加载更多成功后前进, 首次加载和刷新回到第 1 页
			activity.page = requestType == UserSession.REQUEST_LOAD_MORE ? activity.page + 1 : 1;
		} else {
			activity.listView.setCanLoadMore(false);
			activity.listView.hideFooterView();
			activity.noResult.setVisibility(View.VISIBLE);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
