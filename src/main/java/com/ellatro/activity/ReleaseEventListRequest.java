/*
 * Loads one page of released events into ReleaseActivity, for a first load, a refresh or a
 * load-more as chosen by type. onSuccess clears the list for a first load or refresh, parses
 * "activityList" into ReleaseEventItem rows and uses the page size to decide whether more pages
 * exist. onFinish then stops the matching list indicator, attaches or notifies the adapter, and
 * advances or resets the page counter. The result field carries the outcome from onSuccess to
 * onFinish.
 */
package com.ellatro.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.model.ReleaseEventItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReleaseEventListRequest extends HttpCallback {
    final ReleaseActivity activity;
    /**
     * Set from the reply's "result" field; null when the reply was empty or unparseable or the
     * request failed.
     */
    private String result;
    /**
     * Expected to be one of UserSession's TYPE_FIRST_LOAD, TYPE_REFRESH or TYPE_LOAD_MORE. Any
     * other value is treated as a load-more for the list indicators but still resets page to 1.
     */
    private final int type;

    ReleaseEventListRequest(ReleaseActivity releaseActivity, int type) {
        this.activity = releaseActivity;
        this.type = type;
    }

    public void onStart() {
        super.onStart();
        // Only the first load shows a blocking dialog; refresh and load-more end through the
        // list's own completion calls.
        if (this.type == UserSession.TYPE_FIRST_LOAD) {
            CommonUtils.showProgress(this.activity.getString(R.string.loading), this.activity);
        }
    }

    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        if (this.type == UserSession.TYPE_FIRST_LOAD || this.type == UserSession.TYPE_REFRESH) {
            // The list is cleared before parsing, so a refresh whose reply is empty or not "1"
            // leaves it empty, and onFinish then shows the no-data view.
            this.activity.events.clear();
        }
        try {
            ReleaseEventItem eventItem;
            JSONArray jsonArray;
            int i;
            JSONObject jsonObject;
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject responseJson = new JSONObject(jsonString);
                this.result = responseJson.getString("result");
                if ("1".equals(this.result)) {
                    jsonArray = responseJson.getJSONArray("activityList");
                    // A full page means more may follow. With a pagesize of 10, a reply of 10
                    // items enables load-more and a reply of 7 disables it.
                    if (jsonArray.length() == this.activity.pagesize) {
                        this.activity.listView.setCanLoadMore(true);
                        this.activity.listView.showFooterView();
                    } else {
                        this.activity.listView.setCanLoadMore(false);
                        this.activity.listView.hideFooterView();
                    }
                    // A missing field in any item throws and ends the loop, but the items already
                    // added stay in the list.
                    for (i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        eventItem = new ReleaseEventItem();
                        eventItem.setActivityType(jsonObject.getString("activityType"));
                        eventItem.setAddress(jsonObject.getString("address"));
                        eventItem.setBeginTime(CommonUtils.formatDate(jsonObject.getString("beginTime")));
                        eventItem.setCity(jsonObject.getString("city"));
                        eventItem.setEndTime(CommonUtils.formatDate(jsonObject.getString("endTime")));
                        eventItem.setId(jsonObject.getString("id"));
                        eventItem.setPeopleMax(jsonObject.getString("peopleMax"));
                        eventItem.setPeopleNow(jsonObject.getString("peopleNow"));
                        eventItem.setProv(jsonObject.getString("prov"));
                        eventItem.setThumb(jsonObject.getString("thumb"));
                        eventItem.setTitle(jsonObject.getString("title"));
                        eventItem.setUserId(jsonObject.getString("userId"));
                        eventItem.setStatus(jsonObject.getString("status"));
                        this.activity.events.add(eventItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        CommonUtils.dismissProgress();
        // Only the first load shows a network-error toast; refresh and load-more just stop their
        // indicators.
        if (this.type == UserSession.TYPE_FIRST_LOAD) {
            ToastUtil.show(this.activity, this.activity.getString(R.string.text_net_exception));
        } else if (this.type == UserSession.TYPE_REFRESH) {
            this.activity.listView.onRefreshComplete();
        } else {
            this.activity.listView.onLoadMoreComplete();
        }
    }

    public void onFinish() {
        super.onFinish();
        // This dismiss runs for every type, so the dialog from onStart is always closed here.
        CommonUtils.dismissProgress();
        if (this.type == UserSession.TYPE_FIRST_LOAD) {
            CommonUtils.dismissProgress();
        } else if (this.type == UserSession.TYPE_REFRESH) {
            this.activity.listView.onRefreshComplete();
        } else {
            this.activity.listView.onLoadMoreComplete();
        }
        if ("1".equals(this.result)) {
            this.activity.noDataView.setVisibility(View.GONE);
            if (this.type == UserSession.TYPE_FIRST_LOAD) {
                // The first load attaches the adapter; later loads only notify it that events
                // changed.
                this.activity.listView.setAdapter(this.activity.adapter);
            } else {
                this.activity.adapter.notifyDataSetChanged();
            }
            if (this.type == UserSession.TYPE_LOAD_MORE) {
                // page holds the last page loaded. After page 2 loads, ReleaseLoadMoreListener
                // asks for page 3, and a failed load-more leaves page unchanged, so the same page
                // is requested again.
                this.activity.page = this.activity.page + 1;
            } else {
                // a first load or refresh shows page 1 again
                this.activity.page = 1;
            }
        } else {
            // Any other result, including null from an empty or unparseable reply, stops paging
            // and shows the empty view.
            this.activity.listView.setCanLoadMore(false);
            this.activity.listView.hideFooterView();
            this.activity.adapter.notifyDataSetChanged();
            this.activity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
