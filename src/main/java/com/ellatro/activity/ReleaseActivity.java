/*
 * Lists the current user's events under three tabs, with status codes 1 unreleased, 2 released and
 * 3 done. Tapping a tab highlights its label, saves the code as "event_status", stores it in
 * status and reloads page 1. onResume does the same for the released tab, so returning to the
 * screen always resets to tab 2. loadEvents and deleteEvent post with a user id taken from
 * UserSession, or from the stored "user_id" when that is empty. Deletion goes through
 * confirmDelete's dialog first.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.model.ReleaseEventItem;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.hdb.adapter.MyReleaseAdapter;

import java.util.ArrayList;

import org.obrovio.view.CustomListView;

public class ReleaseActivity extends Activity implements OnClickListener {

	private TextView topbarLeft, topbarCenter,topbarRight;
	private View unreleaseView,releasedView,doneView;
	CustomListView listView;
	MyReleaseAdapter adapter;
	TextView noDataView;

	/**
	 * This list is given to MyReleaseAdapter, and deleteEvent indexes into it by list position.
	 */
	ArrayList<ReleaseEventItem> events = new ArrayList<ReleaseEventItem>();

	int page = 1;
	int pagesize = 10;
	// selected tab: 1 unreleased, 2 released, 3 done
	int status = 2;

	/**
	 * The status and page given are posted as they are; the status field is not read here, so
	 * callers pass the tab code explicitly. The action value goes to ReleaseEventListRequest,
	 * which receives the reply. TextUtils.isEmpty treats both null and "" as empty, so either
	 * falls back to the stored id.
	 */
	final void loadEvents(int status, int page, int action) {
		String userID = UserSession.userId;
		if (TextUtils.isEmpty(userID)) {
			userID = CommonUtils.getString(ReleaseActivity.this, "user_id");
		}
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "User");
		params.put("a", "myActivity");
		params.put("id", userID);
		params.put("status", status);
		params.put("pagenum", page);
		EsignApplication.httpClient.post("http://www.eventapi.example/index.php", params,
				new ReleaseEventListRequest(this, action));
	}
	
	/**
	 * Each show*Tab method makes exactly one indicator VISIBLE and the other two INVISIBLE, which
	 * keeps their layout space so the tab row does not shift. It colours only the chosen label
	 * blue. Color.parseColor reads the colour resource as a string, so the resource must be in a
	 * form such as "#RRGGBB" or parseColor throws IllegalArgumentException.
	 */
	private void showDoneTab(){
		doneView.setVisibility(View.VISIBLE);
		unreleaseView.setVisibility(View.INVISIBLE);
		releasedView.setVisibility(View.INVISIBLE);
		doneTab.setTextColor(Color.parseColor(getResources().getString(R.color.blue_guides)));
		unreleasedTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
		releasedTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
	}
	
	private void showReleasedTab(){
		releasedView.setVisibility(View.VISIBLE);
		unreleaseView.setVisibility(View.INVISIBLE);
		doneView.setVisibility(View.INVISIBLE);
		releasedTab.setTextColor(Color.parseColor(getResources().getString(R.color.blue_guides)));
		unreleasedTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
		doneTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
	}
	
	private void showUnreleasedTab(){
		unreleaseView.setVisibility(View.VISIBLE);
		releasedView.setVisibility(View.INVISIBLE);
		doneView.setVisibility(View.INVISIBLE);
		unreleasedTab.setTextColor(Color.parseColor(getResources().getString(R.color.blue_guides)));
		releasedTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
		doneTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
	}
	/**
	 * These are declared after the show*Tab methods but assigned in bindViews, so those methods
	 * throw NullPointerException if called before bindViews.
	 */
	private TextView unreleasedTab, releasedTab,doneTab;
	public void bindViews() {
		noDataView = (TextView) findViewById(R.id.no_result);
		unreleaseView = findViewById(R.id.view_unrelease);
		releasedView  = findViewById(R.id.view_released);
		doneView      = findViewById(R.id.view_done);
		unreleasedTab = (TextView) findViewById(R.id.text_event_unrelease);
		releasedTab   = (TextView) findViewById(R.id.text_event_released);
		doneTab   = (TextView) findViewById(R.id.text_event_done);
		unreleasedTab.setOnClickListener(this);
		releasedTab.setOnClickListener(this);
		doneTab.setOnClickListener(this);
		
		topbarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeft.setOnClickListener(this);
		topbarLeft.setBackgroundResource(R.drawable.topbar_back);
		topbarCenter = (TextView) findViewById(R.id.text_topbar_center);
		topbarCenter.setVisibility(View.VISIBLE);
		topbarCenter.setText(getString(R.string.text_mine_release));
		topbarRight = (TextView) findViewById(R.id.text_topbar_right);
		// The create-event button is hidden while GONE, though its listener stays attached for the
		// onClick case below.
		topbarRight.setVisibility(View.GONE);
		topbarRight.setBackgroundResource(R.drawable.establish_event_right);
		topbarRight.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.release_listview);
		listView.setCanLoadMore(true);
		listView.hideFooterView();
		listView.setCanRefresh(false);
		listView.setOnRefreshListener(new ReleaseRefreshListener(this));

		listView.setOnLoadListener(new ReleaseLoadMoreListener(this));

		adapter = new MyReleaseAdapter(this, events);
		// ReleaseEventItemListener receives item actions from the adapter and holds this activity,
		// giving it a route to confirmDelete.
		adapter.setListener(new ReleaseEventItemListener(this));
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new ReleaseScrollListener(this));
	}

	/**
	 * Builds a two-button dialog. The confirm button gets the position through
	 * ReleaseDeleteClickListener and cancel gets ReleaseCancelClickListener, so nothing is posted
	 * from here.
	 */
	protected void confirmDelete(final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.DialogStyle)
				.setTitle(getString(R.string.text_clear_tip1))
				.setMessage(getString(R.string.mine_event_deleter1));
		dialog.setPositiveButton(getString(R.string.text_topbar_sure),
				new ReleaseDeleteClickListener(this, position));
		dialog.setNegativeButton(getString(R.string.text_search_cancel),
				new ReleaseCancelClickListener(this));
		dialog.show();

	}

	protected void deleteEvent(int position) {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "User");
		params.put("a", "activityDel");
		String userID = UserSession.userId;
		if (TextUtils.isEmpty(userID)) {
			userID = CommonUtils.getString(ReleaseActivity.this, "user_id");
		}
		params.put("userId", userID);
		// position must be a valid index into events, or get throws IndexOutOfBoundsException. The
		// same position goes to DeleteEventRequest along with the request.
		params.put("id", events.get(position).getId());
		EsignApplication.httpClient.post("http://www.eventapi.example/index.php", params,
				new DeleteEventRequest(this, position));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.text_event_unrelease:
			showUnreleasedTab();
			// The saved preference and the status field are both updated before the asynchronous
			// request, so they reflect the chosen tab whatever the reply turns out to be.
			CommonUtils.saveInt(getApplicationContext(),"event_status",1);
			status = 1;
			loadEvents(1, 1, UserSession.TYPE_FIRST_LOAD);
			break;
		case R.id.text_event_released:
			showReleasedTab();
			CommonUtils.saveInt(getApplicationContext(),"event_status",2);
			status = 2;
			loadEvents(2, 1, UserSession.TYPE_FIRST_LOAD);
			break;
		case R.id.text_event_done:
			showDoneTab();
			CommonUtils.saveInt(getApplicationContext(),"event_status",3);
			status = 3;
			loadEvents(3, 1, UserSession.TYPE_FIRST_LOAD);
			break;
		case R.id.text_topbar_left:
			finish();
			break;
		case R.id.text_topbar_right:
			intent = new Intent(getApplicationContext(), EstablishEventActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_release);
		EventBarApplication.activities.add(this);
		bindViews();

	}
	/**
	 * This runs after onCreate and on every return to the foreground. The first load therefore
	 * happens here rather than in onCreate, and any tab chosen before leaving is replaced by the
	 * released tab.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showReleasedTab();
		CommonUtils.saveInt(getApplicationContext(),"event_status",2);
		status = 2;
		loadEvents(2, 1, UserSession.TYPE_FIRST_LOAD);

	}
	
}
