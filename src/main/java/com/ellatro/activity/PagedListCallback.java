package com.ellatro.activity;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obrovio.view.CustomListView;

/**
 * 分页列表(评论、报名人、通知)的回调: 一页 10 条; 首次加载和刷新换掉列表, 加载更多接在后面,
 * 没有结果时显示无结果
 */
abstract class PagedListCallback extends HttpCallback {

	private static final int PAGE_SIZE = 10;

	private final Activity activity;
	private final CustomListView listView;
	private final List items;
	private final BaseAdapter adapter;
	private final TextView noResult;
	private final String listKey;
	private final int requestType;
	private String result; // 只有 "1" 算成功

	PagedListCallback(Activity activity, CustomListView listView, List items, BaseAdapter adapter,
			TextView noResult, String listKey, int requestType) {
		this.activity = activity;
		this.listView = listView;
		this.items = items;
		this.adapter = adapter;
		this.noResult = noResult;
		this.listKey = listKey;
		this.requestType = requestType;
	}

	/** 服务器的一条变成列表的一项 */
	abstract Object parse(JSONObject item) throws JSONException;

	/** 加载成功: 加载更多前进一页, 首次加载和刷新回到第 1 页 */
	abstract void pageLoaded(boolean loadMore);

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
			items.clear();
		}
		try {
			JSONObject object = new JSONObject(response);
			result = object.getString("result");
			if ("1".equals(result)) {
				JSONArray array = object.getJSONArray(listKey);
				// 满一页才能加载更多
				listView.setCanLoadMore(array.length() == PAGE_SIZE);
				if (array.length() == PAGE_SIZE) {
					listView.showFooterView();
				} else {
					listView.hideFooterView();
				}
				for (int i = 0; i < array.length(); i++) {
					items.add(parse(array.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		if (requestType == UserSession.REQUEST_INIT) {
			ToastUtil.show(activity, activity.getString(R.string.text_net_exception));
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
		if (requestType == UserSession.REQUEST_REFRESH) {
			listView.onRefreshComplete();
		} else if (requestType == UserSession.REQUEST_LOAD_MORE) {
			listView.onLoadMoreComplete();
		}
		if ("1".equals(result)) {
			noResult.setVisibility(View.GONE);
			pageLoaded(requestType == UserSession.REQUEST_LOAD_MORE);
		} else {
			listView.setCanLoadMore(false);
			listView.hideFooterView();
			noResult.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}
}
