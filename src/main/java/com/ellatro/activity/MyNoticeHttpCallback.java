package com.ellatro.activity;

import com.ellatro.eventbar.model.NoticeItem;
import com.ellatro.eventbar.transform.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的通知列表的回调
 */
class MyNoticeHttpCallback extends PagedListCallback {

	final MyNoticeActivity activity;

	MyNoticeHttpCallback(MyNoticeActivity activity, int requestType) {
		super(activity, activity.listView, activity.notices, activity.adapter, activity.noResult, "noticeList", requestType);
		this.activity = activity;
	}

	@Override
	Object parse(JSONObject item) throws JSONException {
		NoticeItem notice = new NoticeItem();
		notice.setTitle(item.getString("title"));
		notice.setTime(CommonUtils.formatDate(item.getString("inputTime")));
		notice.setContent(item.getString("content"));
		return notice;
	}

	@Override
	void pageLoaded(boolean loadMore) {
		activity.page = loadMore ? activity.page + 1 : 1;
	}
}
