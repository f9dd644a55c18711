/*
 * Handles one events request for HomeFragment, with behavior chosen by the request type. INIT
 * shows and dismisses a progress dialog, while REFRESH and LOAD_MORE end the list's refresh or
 * load-more state. onSuccess parses the JSON into EventItem rows in fragment.events and records
 * resultCode. onFinish reads that code to update the empty view, the adapter and, for load-more,
 * the page counter, so it depends on onSuccess having run first when a response arrives.
 */
package com.ellatro.eventbar.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeLoadCallback extends HttpCallback {
    /**
     * 0:系统失败 1:系统成功
     */
    private int resultCode = -1;
    final HomeFragment fragment;
    private final int requestType;

    HomeLoadCallback(final HomeFragment homeFragment, final int requestType) {
        super();
        this.fragment = homeFragment;
        this.requestType = requestType;
    }

    @Override
	public void onStart() {
		super.onStart();
		if (requestType == UserSession.REQUEST_INIT) {
			try {
				CommonUtils.showProgress(
						fragment.getString(R.string.text_loading_tip1),
						fragment.getActivity());
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		if (requestType == UserSession.REQUEST_INIT) {
			// INIT clears rows before parsing, so a failed or unparsable reply leaves the list
			// empty. REFRESH clears only after a result of 1, so a failed refresh keeps the old
			// rows.
			fragment.events.clear();
		}
		if (!TextUtils.isEmpty(t)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(t);
				resultCode = jsonObject.getInt("result");
				if (resultCode == 1) {
					if (requestType == UserSession.REQUEST_REFRESH) {
						fragment.events.clear();
					}
					JSONArray jsonArray = jsonObject.getJSONArray("activityList");
					// A page of exactly pageSize rows (10) enables load-more, while 7 rows hide
					// the footer. When the last page holds exactly 10, the next request returns
					// fewer rows and turns load-more off.
					if (jsonArray.length() == fragment.pageSize) {
						fragment.eventListView.setCanLoadMore(true);
						fragment.eventListView.showFooterView();
					} else {
						fragment.eventListView.setCanLoadMore(false);
						fragment.eventListView.hideFooterView();
					}
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each field is read with getString, which throws on a missing key;
							// rows already added stay in the list while resultCode becomes 0.
							JSONObject object = jsonArray.getJSONObject(i);
							fragment.eventItem = new EventItem();
							fragment.eventItem.setId(object.getString("id"));
							fragment.eventItem
									.setTitle(object.getString("title"));
							fragment.eventItem.setAddress(object
									.getString("address"));
							fragment.eventItem.setUrl(object.getString("url"));
							fragment.eventItem.setBeginTime(object
									.getString("beginTime"));
							fragment.eventItem.setFollowNum(object
									.getString("followNum"));
							fragment.eventItem.setThumb(object
									.getString("thumb"));
							fragment.eventItem.setIsFollow(object
									.getString("isFollow"));
							fragment.events.add(fragment.eventItem);
						}
					}
				}
			} catch (JSONException e) {
				resultCode = 0;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		// An INIT failure shows a network toast; refresh and load-more failures only end the
		// list's pending state.
		if (requestType == UserSession.REQUEST_INIT) {
			CommonUtils.dismissProgress();
			// getString throws if the fragment is detached when the request fails.
			try {
				ToastUtil.show(fragment.getActivity(),
						fragment.getString(R.string.text_net_exception));
			} catch (Exception e) {
			}
		} else if (requestType == UserSession.REQUEST_REFRESH) {
			fragment.eventListView.onRefreshComplete();
		} else {
			fragment.eventListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onFinish() {
		CommonUtils.dismissProgress();
		super.onFinish();
		try {
			if (requestType == UserSession.REQUEST_INIT) {
				CommonUtils.dismissProgress();
			} else if (requestType == UserSession.REQUEST_REFRESH) {
				fragment.eventListView.onRefreshComplete();
			} else {
				fragment.eventListView.onLoadMoreComplete();
			}
			// resultCode starts at -1 and stays there when the body is empty or no success
			// arrives. It becomes 0 on malformed JSON and otherwise holds the server's result
			// field; only 1 counts as success.
			if (resultCode == 1) {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.eventAdapter.notifyDataSetChanged();
				if (requestType == UserSession.REQUEST_LOAD_MORE) {
					// Advances pageNum only after a successful load-more, so a failed load-more
					// asks for the same page next time. For example, from page 2 a load-more
					// requests page 3, and on success pageNum becomes 3.
					fragment.pageNum = fragment.pageNum + 1;
				}
			}else {
				// Any result other than 1 disables load-more, even for refresh and load-more; the empty
				// view shows only when no rows are left.
				fragment.emptyView.setVisibility(fragment.events.isEmpty() ? View.VISIBLE : View.GONE);
				fragment.eventListView.setCanLoadMore(false);
				fragment.eventListView.hideFooterView();
				fragment.eventAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

}
