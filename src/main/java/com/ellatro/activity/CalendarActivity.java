/*
 * Shows a collapsible week calendar above a paged list of events searched on the server, with a
 * filter dialog holding a hot-city grid and a type grid. The calendar title text first seeds
 * activityTime, and a TitleTextWatcher is attached to it. Grid taps set city and activityType, and
 * loadEvents sends these together with the keyword and page number. Opening the filter dialog also
 * starts a Baidu LocationClient with a CityLocationListener, and onDestroy stops it. Tapping an
 * event opens EventDetailActivity when the network is up and the user is logged in. Otherwise it
 * opens the login screen or shows a toast.
 */
package com.ellatro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ellatro.eventbar.calendarview.CalendarManager;
import com.ellatro.eventbar.calendarview.CalendarMode;
import com.ellatro.eventbar.calendarview.CollapseCalendarView;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.DialogUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.view.MyGridView;
import com.ellatro.hdb.adapter.CalendarEventAdapter;
import com.ellatro.hdb.adapter.CityAdapter;
import com.ellatro.hdb.adapter.CityChoseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.obrovio.view.CustomListView;

public class CalendarActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	CollapseCalendarView calendarView;
	private MyGridView  hotCityGrid, typeGrid;
	private View  filterView;
	private TextView backText, filterText;
	TextView titleText, noResultText, currentCityText;
	CustomListView eventListView;
	String activityTime,activityType,cityFromIntent;
	/**
	 * Shared by both grids, so this holds the last position tapped in either one.
	 */
	private int selectedPosition;
	private List cities = new ArrayList();
	private List types = new ArrayList();
	Dialog dialog;
	String city;
	private LocationClient locationClient = null;
	private CityLocationListener locationListener;
	List events = new ArrayList();
	EventItem event;
	CityAdapter cityAdapter;
	CityChoseAdapter typeAdapter;
	CalendarEventAdapter eventListAdapter;
	int pageNum = 1;
	int pageSize = 10;
	/**
	 * Starts empty. The first load therefore sends keyword "".
	 */
	String keyword = "";
	private CalendarManager calendarManager;

	/**
	 * Shows a progress indicator, then configures the client: bd09ll coordinates, a scan span of
	 * 10000 ms, and GPS priority. This must run before locationClient.start(), which startLocating
	 * keeps in that order.
	 */
	private void setLocationOption() {
		CommonUtils.showProgress(getString(R.string.textlocationing), this
				);
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setScanSpan(10000);
		locationClientOption.setAddrType("all");
		locationClientOption.setProdName("通过GPS定位我当前的位置");
		locationClientOption.disableCache(true);
		locationClientOption.setPriority(LocationClientOption.GpsFirst);
		locationClient.setLocOption(locationClientOption);
	}

	public void initView() {
		// The filter dialog is built before the calendar, and the calendar sets activityTime,
		// which the first loadEvents call below reads.
		initFilterDialog(); 
		initCalendar();
		noResultText = (TextView) findViewById(R.id.text_noresult);
		eventListView = (CustomListView) findViewById(R.id.event_listview_bycalendar);
		eventListView.setOnItemClickListener(this);
		// At this point city and activityType are still null, so the first request filters only on
		// activityTime and keyword "" for page 1.
		loadEvents(keyword, pageNum, UserSession.LOAD_INIT);
		eventListAdapter = new CalendarEventAdapter(this,
				events);
		eventListView.setAdapter(eventListAdapter);
		eventListView.hideFooterView();
		eventListView.setOnRefreshListener(new CalendarFirstPageListener(this));
		eventListView.setOnLoadListener(new CalendarNextPageListener(this));
	}

	/**
	 * city and activityType are sent only when non-empty. activityTime is always sent, even when
	 * null.
	 */
	public void loadEvents(String keyword, int pageNum, int loadMode) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("m", "App");
		requestParams.put("c", "Search");
		requestParams.put("a", "index");
		requestParams.put("keyword", keyword);
		requestParams.put("userId", UserSession.userId);
		if (!TextUtils.isEmpty(city))
			requestParams.put("city", city);
		if (!TextUtils.isEmpty(activityType)){
			requestParams.put("activityType", activityType);
		}
		requestParams.put("activityTime", activityTime);
		// The page number is sent as pagenum. pageSize is not sent.
		requestParams.put("pagenum", pageNum);
		EsignApplication.httpClient.post("http://www.appserver.example/index.php",
				requestParams, new ActivityListCallback(this, loadMode));
	}

	/**
	 * The order of adding matters, because onItemClick maps a grid position to
	 * cities.get(position). For example, position 2 picks the third string added.
	 */
	public void initCityGrid() {
		cities.add(getString(R.string.textlocation_beijing));
		cities.add(getString(R.string.textlocation_shanghai));
		cities.add(getString(R.string.textlocation_guangzhou));
		cities.add(getString(R.string.textlocation_shenzhen));
		cities.add(getString(R.string.textlocation_hangzhou));
		cities.add(getString(R.string.textlocation_suzhou));
		cityAdapter = new CityAdapter(this,
				cities);
		hotCityGrid.setAdapter(cityAdapter);

	}

	/**
	 * Twelve entries. Tapping position 0 still sets activityType to that non-empty string, so it
	 * is sent in the request like any other type.
	 */
	public void initTypeGrid() {
		types.add(getString(R.string.text_discovery_alltype));
		types.add(getString(R.string.text_discovery_sport));
		types.add(getString(R.string.text_discovery_exhibition));
		types.add(getString(R.string.text_discovery_education));
		types.add(getString(R.string.text_discovery_tourism));
		types.add(getString(R.string.text_discovery_train));
		types.add(getString(R.string.text_discovery_party));
		types.add(getString(R.string.text_discovery_literature));
		types.add(getString(R.string.text_discovery_charitable));
		types.add(getString(R.string.text_discovery_experience));
		types.add(getString(R.string.text_discovery_internet));
		types.add(getString(R.string.text_discovery_investment));
		typeAdapter = new CityChoseAdapter(this,
				types);
		typeGrid.setAdapter(typeAdapter);
		
	}

	public void initCalendar() {
		// Starts on today in WEEK mode, with selectable dates reaching 100 months back and 100
		// months ahead of today.
		calendarManager = new CalendarManager(
				LocalDate.now(), CalendarMode.WEEK,
				LocalDate.now().minusMonths(100), LocalDate.now().plusMonths(100));
		calendarView = (CollapseCalendarView) findViewById(R.id.calendar);
		calendarView.setManager(calendarManager);
		titleText = (TextView) calendarView.findViewById(R.id.title);
		// Read right after setManager, so activityTime starts as the title the manager produced.
		activityTime = titleText.getText().toString();
		cityFromIntent=getIntent().getStringExtra("event_city");
		titleText.addTextChangedListener(new TitleTextWatcher(this));
		
		backText = (TextView) calendarView.findViewById(R.id.text_back);
		backText.setOnClickListener(this);
		filterText = (TextView) calendarView.findViewById(R.id.text_shaixuan);
		filterText.setOnClickListener(this);
		calendarView.setListener(new CalendarDateListener(this));
	}


	/**
	 * Stops any earlier client before creating a new one, so opening the dialog again does not
	 * leave an older client running. The listener and options are set before start().
	 */
	public void startLocating() {
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		locationListener = new CityLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		setLocationOption();
		locationClient.start();

	}

	/**
	 * Inflated with no parent because it becomes the dialog's content later. The grids are looked
	 * up first, since initCityGrid and initTypeGrid set their adapters on them.
	 */
	@SuppressLint("InflateParams")
	public void initFilterDialog() {
		filterView = LayoutInflater.from(this).inflate(
				R.layout.calendar_dialog, null);
		TextView resetTextView = (TextView) filterView
				.findViewById(R.id.text_shaixuan_reset);
		resetTextView.setOnClickListener(new FilterResetClickListener(this));
		TextView searchTextView = (TextView) filterView
				.findViewById(R.id.text_shaixuan_search);
		searchTextView
				.setOnClickListener(new CategoryPickClickListener(this));
		hotCityGrid = (MyGridView) filterView
				.findViewById(R.id.gridview_hotcity);
		hotCityGrid.setOnItemClickListener(this);
		typeGrid = (MyGridView) filterView.findViewById(R.id.gridview_type);
		typeGrid.setOnItemClickListener(this);

		currentCityText = (TextView) filterView
				.findViewById(R.id.text_current_city);
		currentCityText.setOnClickListener(this);

		initCityGrid();
		initTypeGrid();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finish();
			break;
		case R.id.text_shaixuan:
			// The dialog is built once and reused. Each time it opens, the last LocationClient is
			// stopped and a new one created and started.
			if (dialog == null) {
				dialog = DialogUtils.createMenuDialog(
						this, filterView);
			}
			
			startLocating();
			dialog.show();
			break;
		// This view lives inside filterView, so it can only be tapped once the dialog above has
		// been created and shown.
		case R.id.text_current_city:
			dialog.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		EventBarApplication.activities.add(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// locationClient stays null until the filter dialog is first opened, hence the check.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The two grids and the event list all share this listener, so the parent id decides which
		// one was tapped.
		switch (parent.getId()) {
		case R.id.gridview_hotcity:
			try {
				// Picking a city only updates the highlight and the city field. No new request is
				// sent here.
				selectedPosition = position;
				cityAdapter.setSelectedPosition(selectedPosition);
				cityAdapter.notifyDataSetChanged();
				city = (String) cities.get(selectedPosition);
			} catch (Exception e) {

			}
			break;
		case R.id.gridview_type:
		try {
			selectedPosition = position;
			typeAdapter.setSelectedPosition(selectedPosition);
			typeAdapter.notifyDataSetChanged();
			activityType = (String) types.get(selectedPosition);
			} catch (Exception e) {

			}
			break;
		case R.id.event_listview_bycalendar:
			if (CommonUtils.isNetworkAvailable(this)) {
				if (UserSession.isLoggedIn) {
					// List positions are one ahead of events, so position 1 reads events.get(0).
					String isFollow = ((EventItem) events
							.get(position - 1)).getIsFollow();
					Intent intent = new Intent(this,
							EventDetailActivity.class);
					intent.putExtra("event_isfollow", isFollow);
					intent.putExtra("web_url",
							((EventItem) events
									.get(position - 1)).getWebUrl());
					intent.putExtra(
							"title",
							((EventItem) events
									.get(position - 1)).getTitle());
					intent.putExtra(
							"event_id",
							((EventItem) events
									.get(position - 1)).getId());
					startActivity(intent);
				} else {
					// Without a login the user is sent to LoginActivity, and no event details are
					// passed along.
					startActivity(new Intent(this, LoginActivity.class));
				}
			} else {
				ToastUtil.show(this,
						getString(R.string.text_nointent));
			}
			break;		
		}
	}

}
