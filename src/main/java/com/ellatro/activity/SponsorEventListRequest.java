/*
 * Loads one page of events into SponsorActivity's sponsors list, for a first load, a refresh or a
 * load-more as chosen by type. onSuccess clears the list for a first load or refresh, parses
 * "activityList" into SponsorItem rows and uses pageSize to decide whether more pages exist.
 * onFinish stops the matching list indicator and notifies sponsorAdapter. It then advances or
 * resets pageNum, or shows the no-result view.
 */
package com.ellatro.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.model.SponsorItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SponsorEventListRequest extends HttpCallback {
    final SponsorActivity activity;
    /**
     * Taken from the reply's "result" field; null when the reply was empty or unparseable or the
     * request failed.
     */
    private String result;
    /**
     * One of UserSession's TYPE_FIRST_LOAD, TYPE_REFRESH or TYPE_LOAD_MORE; any other value is
     * handled like a load-more for the list indicators.
     */
    private final int type;

    SponsorEventListRequest(SponsorActivity sponsorActivity, int type) {
        this.activity = sponsorActivity;
        this.type = type;
    }

    public void onStart() {
        super.onStart();
        if (this.type == UserSession.TYPE_FIRST_LOAD) {
            CommonUtils.showProgress(this.activity.getString(R.string.loading), this.activity);
        }
    }

    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        if (this.type == UserSession.TYPE_FIRST_LOAD || this.type == UserSession.TYPE_REFRESH) {
            // The list is cleared before parsing, so a refresh with an empty or non-"1" reply
            // leaves no rows.
            this.activity.sponsors.clear();
        }
        try {
            JSONArray jsonArray;
            int i;
            JSONObject jsonObject;
            SponsorItem sponsorItem;
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject responseJson = new JSONObject(jsonString);
                this.result = responseJson.getString("result");
                if ("1".equals(this.result)) {
                    jsonArray = responseJson.getJSONArray("activityList");
                    // A full page suggests more data. With a pageSize of 20, a 20-item reply keeps
                    // load-more on, while 12 items turn it off and hide the footer.
                    if (jsonArray.length() == this.activity.pageSize) {
                        this.activity.sponsorList.setCanLoadMore(true);
                        this.activity.sponsorList.showFooterView();
                    } else {
                        this.activity.sponsorList.setCanLoadMore(false);
                        this.activity.sponsorList.hideFooterView();
                    }
                    // A missing field throws out of the loop, keeping the rows added before it.
                    for (i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        sponsorItem = new SponsorItem();
                        sponsorItem.setId(jsonObject.getString("id"));
                        sponsorItem.setTitle(jsonObject.getString("title"));
                        sponsorItem.setThumb(jsonObject.getString("thumb"));
                        sponsorItem.setIsReg(jsonObject.getString("isReg"));
                        sponsorItem.setStatus(jsonObject.getString("status"));
                        sponsorItem.setActivityType(jsonObject.getString("activityType"));
                        this.activity.sponsors.add(sponsorItem);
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
        // Only the first load shows a network-error toast.
        if (this.type == UserSession.TYPE_FIRST_LOAD) {
            CommonUtils.dismissProgress();
            ToastUtil.show(this.activity, this.activity.getString(R.string.text_net_exception));
        } else if (this.type == UserSession.TYPE_REFRESH) {
            this.activity.sponsorList.onRefreshComplete();
        } else {
            this.activity.sponsorList.onLoadMoreComplete();
        }
    }

    public void onFinish() {
        super.onFinish();
        // Dismissed for every type, so a dialog shown by onStart always closes.
        CommonUtils.dismissProgress();
        if (this.type == UserSession.TYPE_FIRST_LOAD) {
            CommonUtils.dismissProgress();
        } else if (this.type == UserSession.TYPE_REFRESH) {
            this.activity.sponsorList.onRefreshComplete();
        } else {
            this.activity.sponsorList.onLoadMoreComplete();
        }
        if ("1".equals(this.result)) {
            this.activity.noResultView.setVisibility(View.GONE);
            // The adapter is only notified here and never attached.
            this.activity.sponsorAdapter.notifyDataSetChanged();
            if (this.type == UserSession.TYPE_LOAD_MORE) {
                // pageNum advances only after a successful load-more, so a failed one asks for the
                // same page again.
                this.activity.pageNum = this.activity.pageNum + 1;
                return;
            }
            // a first load or refresh shows page 1 again
            this.activity.pageNum = 1;
            return;
        }
        // Any result other than "1", including null, stops paging and shows the no-result view;
        // rows cleared by a first load or refresh stay cleared.
        this.activity.sponsorList.setCanLoadMore(false);
        this.activity.sponsorList.hideFooterView();
        this.activity.sponsorAdapter.notifyDataSetChanged();
        this.activity.noResultView.setVisibility(View.VISIBLE);
    }
}
