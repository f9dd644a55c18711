/*
 * Lists events the current user sponsors, filtered by three tabs: all, ongoing and finished. A tab
 * tap sets statusFilter, highlights that tab and requests page 1 through requestSponsors, whose
 * response goes to SponsorEventListRequest along with a request type. The list shows the sponsors
 * array through MySponsorAdapter, and the load-more, refresh, scroll and item listeners each get
 * this activity to reach that shared state. onResume resets to the ongoing tab and reloads it, so
 * coming back to the screen drops any other tab choice.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.hdb.adapter.MySponsorAdapter;

import java.util.ArrayList;

import org.obrovio.view.CustomListView;

public class SponsorActivity extends Activity implements View.OnClickListener {

	private TextView topbarLeft;
	private TextView titleView;
	CustomListView sponsorList;

	private TextView allTab;
	private TextView finishedTab;
	private View finishedIndicator;
	private View allIndicator;
	private View ingIndicator;
	private TextView ingTab;
	MySponsorAdapter sponsorAdapter;
	/**
	 * Passed to MySponsorAdapter in initViews; the request handler and listeners receive this
	 * activity and can reach it.
	 */
	ArrayList sponsors = new ArrayList();
	/**
	 * Paging state for the listeners; requestSponsors takes its page number as an argument rather
	 * than reading pageNum.
	 */
	int pageSize = 10;
	int pageNum = 1;
	/**
	 * Status sent to the server: empty for all, 1 for ongoing, 2 for finished, as onClick sets it.
	 */
	String statusFilter = "1";
	TextView noResultView;

	/**
	 * Posts a myActivityConcern query to the User controller for one page of events with the given
	 * status. requestType is not sent; it goes only to the SponsorEventListRequest that handles
	 * the response.
	 */
	final void requestSponsors(String status, int pageNum, int requestType) {
		String userId = UserSession.userId;

		// Falls back to the stored user_id when the in-memory session has no id.
		if (TextUtils.isEmpty(userId)) {
			userId = CommonUtils.getString(this, "user_id");
		}

		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "User");
		params.put("a", "myActivityConcern");

		params.put("userId", userId);
		params.put("status", status);
		params.put("pagenum", pageNum);
		EsignApplication.httpClient.post("http://www.eventapp.example/index.php", params,
				new SponsorEventListRequest(this,requestType));
	}

	/**
	 * Each show*Tab method shows only its own indicator and paints its label blue_guides, the
	 * other two black; colours are read as strings and parsed, so the resources must be in a form
	 * Color.parseColor accepts, such as #RRGGBB.
	 */
	private void showFinishedTab() {
		finishedIndicator.setVisibility(View.VISIBLE);
		allIndicator.setVisibility(View.INVISIBLE);
		ingIndicator.setVisibility(View.INVISIBLE);

		finishedTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.blue_guides)));
		allTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		ingTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
	}

	private void showIngTab() {
		ingIndicator.setVisibility(View.VISIBLE);
		allIndicator.setVisibility(View.INVISIBLE);
		finishedIndicator.setVisibility(View.INVISIBLE);

		ingTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.blue_guides)));
		allTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		finishedTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
	}

	public void initViews() {
		noResultView = (TextView) findViewById(R.id.no_result);
		allIndicator = findViewById(R.id.view_all);
		ingIndicator = findViewById(R.id.view_ing);
		finishedIndicator = findViewById(R.id.view_finished);

		allTab = (TextView) findViewById(R.id.sponsor_all);
		ingTab = (TextView) findViewById(R.id.sponsor_ing);
		finishedTab = (TextView) findViewById(R.id.sponsor_finished);
		allTab.setOnClickListener(this);
		ingTab.setOnClickListener(this);
		finishedTab.setOnClickListener(this);

		topbarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeft.setOnClickListener(this);
		topbarLeft.setBackgroundResource(R.drawable.topbar_back);
		titleView = (TextView) findViewById(R.id.text_topbar_center);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.text_mine_sponsor));

		sponsorList = (CustomListView) findViewById(R.id.sponsor_listview);
		// Paging happens through load-more only; pull-to-refresh is turned off.
		sponsorList.setCanLoadMore(true);
		sponsorList.setCanRefresh(false);

		sponsorList.setOnRefreshListener(new SponsorRefreshListener(this));
		sponsorList.setOnLoadListener(new SponsorLoadMoreListener(this));

		sponsorAdapter = new MySponsorAdapter(this, sponsors);
		sponsorList.setAdapter(sponsorAdapter);
		sponsorAdapter.setListener(new SponsorEventItemListener(this));

		sponsorList.setOnScrollListener(new SponsorScrollListener(this));

	}

	public void showAllTab() {
		allIndicator.setVisibility(View.VISIBLE);
		ingIndicator.setVisibility(View.INVISIBLE);
		finishedIndicator.setVisibility(View.INVISIBLE);

		allTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.blue_guides)));
		ingTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		finishedTab.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sponsor_all:
			// An empty status requests events in every state.
			statusFilter = "";
			this.showAllTab();
			requestSponsors(statusFilter, 1, UserSession.TYPE_FIRST_LOAD);
			break;
		case R.id.sponsor_ing:
			statusFilter = "1";
			this.showIngTab();
			requestSponsors(statusFilter, 1, UserSession.TYPE_FIRST_LOAD);
			break;
		case R.id.sponsor_finished:
			statusFilter = "2";
			this.showFinishedTab();
			requestSponsors(statusFilter, 1, UserSession.TYPE_FIRST_LOAD);
			break;
		case R.id.text_topbar_left:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsor);
		EventBarApplication.activities.add(this);
		initViews();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return, so the ongoing tab and page 1 reload each time.
		this.showIngTab();
		statusFilter = "1";
		requestSponsors("1", 1, UserSession.TYPE_FIRST_LOAD);
	}

}
