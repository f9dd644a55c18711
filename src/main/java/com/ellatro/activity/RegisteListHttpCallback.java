package com.ellatro.activity;

import com.ellatro.eventbar.model.PersonItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名人列表的回调
 */
class RegisteListHttpCallback extends PagedListCallback {

	final RegisteListActivity activity;

	RegisteListHttpCallback(RegisteListActivity activity, int requestType) {
		super(activity, activity.listView, activity.items, activity.adapter, activity.noResult, "regList", requestType);
		this.activity = activity;
	}

	@Override
	Object parse(JSONObject item) throws JSONException {
		PersonItem person = new PersonItem();
		person.setName(item.getString("userName"));
		person.setPhone(item.getString("mobilePhone"));
		person.setImage(item.getString("headimage"));
		return person;
	}

	@Override
	void pageLoaded(boolean loadMore) {
		activity.page = loadMore ? activity.page + 1 : 1;
	}
}
