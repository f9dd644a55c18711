/*
 * Shows the discovery screen: a fixed twelve-cell grid of event categories, a city label, and
 * shortcuts to the search, calendar, brands, keyword and city screens, while a location client
 * reports the device position. initViews runs from onCreateView, fills the grid and calls
 * startLocation. startLocation builds a LocationClient and a DiscoveryLocationListener and
 * configures them through configureLocation. The listener writes longitude, latitude and cityName
 * back into this fragment and updates the static cityView, and onClick reads those fields when it
 * opens the search and calendar screens. onItemClick turns a grid position into a category type,
 * and onDestroy unregisters the listener and stops the client.
 */
package com.ellatro.eventbar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ellatro.eventbar.model.DiscoveryItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.view.MyGridView;
import com.ellatro.activity.BrandsActivity;
import com.ellatro.activity.CalendarActivity;
import com.ellatro.activity.CityChoseActivity;
import com.ellatro.activity.EventSearchActivity;
import com.ellatro.activity.KeywordActivity;
import com.ellatro.activity.R;
import com.ellatro.hdb.adapter.DiscoveryAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View rootView;
	@SuppressWarnings("rawtypes")
	private List typeItems = new ArrayList();
	private MyGridView gridView;
	private DiscoveryAdapter typeAdapter;
	private TextView topbarLeftText, topbarCenterText, moreText;
	private RelativeLayout locationLayout, calendarLayout;
	private EditText searchEdit;
	/**
	 * Scratch reference reused by the fill loop; each pass assigns a new DiscoveryItem, so the
	 * twelve list entries are distinct objects.
	 */
	private DiscoveryItem typeItem;
	/**
	 * Static so DiscoveryLocationListener can write the located or chosen city name into it; it
	 * points at the label of the most recently created view.
	 */
	public static TextView cityView;

	private LocationClient locationClient;
	private DiscoveryLocationListener locationListener;
	/**
	 * 经度
	 */
	double longitude;
	/**
	 * 纬度
	 */
	double latitude;

	/**
	 * Set by DiscoveryLocationListener once a fix has a city; it stays null until then, so a
	 * calendar click before such a fix sends a null event_city extra.
	 */
	String cityName;

	public DiscoveryFragment() {
		super();
	}

	/**
	 * Shows a progress dialog that DiscoveryLocationListener dismisses when a fix arrives, then
	 * applies the options to locationClient, so startLocation must assign the client before
	 * calling this.
	 */
	private void configureLocation() {// 配置项
		CommonUtils.showProgress(getString(R.string.textlocationing),
				getActivity());
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 坐标类型
		option.setScanSpan(10000);// 扫描间隔时间
		option.setAddrType("all");
		option.setProdName("通过GPS定位我当前的位置");
		option.disableCache(true);// 禁止启用缓存定位
		option.setPriority(1); // 设置定位优先级
		locationClient.setLocOption(option);
	}

	public void initViews() {
		topbarLeftText = (TextView) rootView.findViewById(R.id.text_topbar_left);
		topbarLeftText.setVisibility(View.GONE);
		topbarCenterText = (TextView) rootView
				.findViewById(R.id.text_topbar_center);
		topbarCenterText.setText(getString(R.string.text_discovery));
		locationLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_location);
		locationLayout.setOnClickListener(this);
		calendarLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_calendar);
		calendarLayout.setOnClickListener(this);
		searchEdit = (EditText) rootView
				.findViewById(R.id.edit_discovery_search);
		searchEdit.setOnClickListener(this);
		gridView = (MyGridView) rootView.findViewById(R.id.discovery_listview);
		moreText = (TextView) rootView.findViewById(R.id.text_more);
		moreText.setOnClickListener(this);
		cityView = (TextView) rootView.findViewById(R.id.text_discovery_city);
		cityView.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		// Grid position i carries type i + 1, so position 0 is type 1 and position 11 is type 12.
		// onItemClick depends on this mapping. A recreated view starts from an empty list.
		typeItems.clear();
		for (int i = 0; i < 12; i++) {
			// A new object each pass keeps the twelve entries separate even though the same field
			// holds them in turn.
			typeItem = new DiscoveryItem();
			switch (i) {
			case 0:
				typeItem.setTitle(getString(R.string.text_discovery_alltype));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_more));
				typeItem.setType(1);
				break;
			case 1:
				typeItem.setTitle(getString(R.string.text_discovery_sport));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_sport));
				typeItem.setType(2);
				break;
			case 2:
				typeItem.setTitle(getString(R.string.text_discovery_exhibition));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_exhibition));
				typeItem.setType(3);
				break;
			case 3:
				typeItem.setTitle(getString(R.string.text_discovery_education));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_education));
				typeItem.setType(4);
				break;
			case 4:
				typeItem.setTitle(getString(R.string.text_discovery_tourism));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_tourism));
				typeItem.setType(5);
				break;
			case 5:
				typeItem.setTitle(getString(R.string.text_discovery_train));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_train));
				typeItem.setType(6);
				break;
			case 6:
				typeItem.setTitle(getString(R.string.text_discovery_party));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_party));
				typeItem.setType(7);
				break;
			case 7:
				typeItem
						.setTitle(getString(R.string.text_discovery_literature));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_literature));
				typeItem.setType(8);
				break;
			case 8:
				typeItem
						.setTitle(getString(R.string.text_discovery_charitable));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_charitable));
				typeItem.setType(9);
				break;
			case 9:
				typeItem
						.setTitle(getString(R.string.text_discovery_experience));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_experience));
				typeItem.setType(10);
				break;
			case 10:
				typeItem.setTitle(getString(R.string.text_discovery_internet));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_internet));
				typeItem.setType(11);
				break;
			case 11:
				typeItem
						.setTitle(getString(R.string.text_discovery_investment));
				typeItem.setIcon(getResources().getDrawable(
						R.drawable.discovery_investment));
				typeItem.setType(12);
				break;
			}
			typeItems.add(typeItem);
		}
		typeAdapter = new DiscoveryAdapter(getActivity(), typeItems);
		gridView.setAdapter(typeAdapter);
		// Runs on every onCreateView and builds a new client and listener each time; startLocation
		// stops the one before.
		startLocation();
	}

	// 开始定位
	public void startLocation() {
		// Assignment order matters: configureLocation uses this client, and onDestroy unregisters
		// this listener and stops the client.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		locationClient = new LocationClient(getActivity());
		locationListener = new DiscoveryLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		configureLocation();
		// Starts the client only after the listener is registered and the options are set, so the
		// first fix already reaches this listener under these options.
		locationClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_location:
			// longitude and latitude stay 0.0 until the listener receives a fix, so an early click
			// sends the strings "0.0" to the search screen.
			Log.i("data", "经度------" + longitude + "纬度------" + latitude);
			Intent searchIntent = new Intent(getActivity(), EventSearchActivity.class);
			searchIntent.putExtra("event_lon", String.valueOf(longitude));
			searchIntent.putExtra("event_lat", String.valueOf(latitude));
			startActivity(searchIntent);
			break;
		case R.id.relative_calendar:
			Intent calendarIntent = new Intent(getActivity(), CalendarActivity.class);
			calendarIntent.putExtra("event_city", cityName);
			startActivity(calendarIntent);
			break;
		case R.id.edit_discovery_search:
			// The search box takes no typing here: a click hides the soft keyboard if an input
			// method is active and opens KeywordActivity instead.
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						searchEdit.getApplicationWindowToken(), 0);
			}
			startActivity(new Intent(getActivity(), KeywordActivity.class));
			break;
		case R.id.text_more:
			startActivity(new Intent(getActivity(), BrandsActivity.class));
			break;
		case R.id.text_discovery_city:
			startActivity(new Intent(getActivity(), CityChoseActivity.class));
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the layout root gets no LayoutParams from container; the matching
		// lint warning is suppressed above.
		rootView = inflater.inflate(R.layout.fragment_discovery, null);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Swallows any exception, for example when locationClient is still null because no view
		// was ever created, so super.onDestroy still runs.
		try {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// position indexes typeItems directly, which holds the twelve items in grid order. The
			// item's type and title go to the search screen with an empty keyword and isshowsearch
			// set to "no". Any exception, such as an out-of-range position, is swallowed and
			// nothing opens.
			int eventType = ((DiscoveryItem) typeItems.get(position))
					.getType();
			String eventTitle = ((DiscoveryItem) typeItems.get(position))
					.getTitle();
			Intent intent = new Intent(getActivity(), EventSearchActivity.class);
			intent.putExtra("event_type", eventType);
			intent.putExtra("isshowsearch", "no");
			intent.putExtra("search_keyword", "");
			intent.putExtra("title", eventTitle);
			startActivity(intent);
		} catch (Exception e) {
		}
	}
}
