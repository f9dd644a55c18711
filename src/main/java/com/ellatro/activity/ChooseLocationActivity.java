/*
 * Lets the user pick a place on a Baidu map and returns it to the calling screen. onCreate builds
 * the top bar, the four category tabs and the map, then starts periodic location updates and
 * creates the reverse geocoder, POI search and suggestion search, with this activity receiving all
 * their results. Reverse-geocode results fill the shared poiList while reverseGeoEnabled is true.
 * A tab click runs a keyword nearby search, which clears that flag and replaces poiList with the
 * POI results. Tapping a row stores the chosen POI, and Save returns its coordinates, province,
 * city and address as result extras.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.view.PoiOverlay;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnGetGeoCoderResultListener,
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

	/**
	 * Each category has a tab label and a panel; the show*Tab methods make one panel visible,
	 * highlight its label and reset the selection.
	 */
	private TextView allTabView;
	private View allPanel;
	private TextView hotelTabView;
	private View hotelPanel;
	private TextView buildingTabView;
	private View buildingPanel;
	private TextView residentialTabView;
	private View residentialPanel;

	MapView mapView;
	BaiduMap baiduMap;
	BitmapDescriptor markerIcon;
	private LocationMode locationMode;
	/**
	 * Built at field initialisation with a reference to this activity; initMap registers it with
	 * the location client.
	 */
	public LocateListener locationListener = new LocateListener(this);
	boolean autoLocate = true;
	private LocationClient locationClient;

	GeoCoder geoCoder;
	PoiSearch poiSearch = null;
	private SuggestionSearch suggestionSearch = null;
	/**
	 * While true, reverse-geocode results replace the POI list. initMap sets it true and
	 * searchNearby sets it false, so after a tab search those results only update province and
	 * city.
	 */
	boolean reverseGeoEnabled = true;
	private TextView locationButton;
	EditText mapSearchEdit;
	/**
	 * Row position of the chosen POI, or -1 when nothing is chosen; Save refuses to finish while
	 * it is -1.
	 */
	int selectedIndex = -1;
	/**
	 * Centre used by searchNearby; onGetPoiResult overwrites it with the first POI of each
	 * successful search.
	 */
	double latitude;
	double longitude;
	private PoiInfo selectedPoi;
	/**
	 * Filled from the reverse-geocode address details and sent back unchanged on Save, so they can
	 * be null if no such result has arrived.
	 */
	private String province;
	private String city;

	private ListView resultList;
	PoiListAdapter resultAdapter;
	/**
	 * Backing rows for resultAdapter, holding PoiInfo objects; both search callbacks clear and
	 * refill it before notifying the adapter.
	 */
	List poiList = new ArrayList();
	private EditText searchInput = null;
	/**
	 * 搜索关键字输入窗口
	 */
	private AutoCompleteTextView suggestionInput = null;
	private ArrayAdapter suggestionAdapter = null;
	int pageNum = 0;
	/**
	 * Radius and page passed to every nearby search; pageNum stays 0 here, so only the first page
	 * is requested.
	 */
	int searchRadius = 500;
	private List suggestionList;
	int searchType;
	/**
	 * Two corner points fed to the builder below, so searchBounds is the fixed rectangle spanning
	 * them.
	 */
	LatLng boundsMin = new LatLng(39.92235, 116.380338);
	LatLng boundsMax = new LatLng(39.947246, 116.414977);
	LatLngBounds searchBounds = new LatLngBounds.Builder().include(boundsMin)
			.include(boundsMax).build();

	/**
	 * Must run before any tab method, because those methods dereference the panels and labels
	 * found here; it ends by showing the all tab as the default.
	 */
	private void initViews() {

		allPanel = findViewById(R.id.view_search_all);
		buildingPanel = findViewById(R.id.view_search_building);
		hotelPanel = findViewById(R.id.view_search_hotel);
		residentialPanel = findViewById(R.id.view_search_residential);
		locationButton = (TextView) findViewById(R.id.location_dialog);
		locationButton.setOnClickListener(this);

		mapSearchEdit = (EditText) findViewById(R.id.edit_map_search);

		allTabView = (TextView) findViewById(R.id.mine_search_all);
		hotelTabView = (TextView) findViewById(R.id.mine_search_hotel);
		residentialTabView = (TextView) findViewById(R.id.mine_search_residential);
		buildingTabView = (TextView) findViewById(R.id.mine_search_building);

		allTabView.setOnClickListener(this);
		hotelTabView.setOnClickListener(this);
		residentialTabView.setOnClickListener(this);
		buildingTabView.setOnClickListener(this);
		
		// Keyboard actions from the map search box go to a listener that holds this activity.
		mapSearchEdit.setOnEditorActionListener(new SearchEditorListener(this));

		showAllTab();
	}

	/**
	 * Opens a loading dialog that stays up until the first reverse-geocode result arrives, then
	 * wires the map, location client and three search objects to this activity.
	 */
	private void initMap() {
		reverseGeoEnabled = true;
		CommonUtils.showProgress(getResources().getString(R.string.loading), this);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.showZoomControls(true);

		locationMode = LocationMode.NORMAL;

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);

		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);

		// GPS on, coordinates in the bd09ll type the Baidu map uses, and a 1000 ms scan span so
		// fixes repeat every second.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setScanSpan(1000);
		option.setLocationNotify(true);
		locationClient.setLocOption(option);

		// With no custom icon, the configuration is built with a null bitmap and the NORMAL mode
		// set above.
		markerIcon = null;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, markerIcon));
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));

		// Location fixes start flowing to locationListener from here, after the map and its
		// location layer are configured.
		locationClient.start();

		/* 逆地理位置编码对象 */
		geoCoder = GeoCoder.newInstance();
		/* 注册监听函数 */
		geoCoder.setOnGetGeoCodeResultListener(this);

		/* 初始化附近地址列表 */
		resultList = (ListView) findViewById(R.id.map_list);
		resultList.setOnItemClickListener(this);
		resultAdapter = new PoiListAdapter(this);
		resultList.setAdapter(resultAdapter);
		// 创建POI检索实例
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		// 创建搜索建议实例
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
	}

	private void initTopBar() {
		TextView backView = (TextView) findViewById(R.id.text_topbar_left);
		TextView title = (TextView) findViewById(R.id.text_topbar_center);
		title.setText(getString(R.string.establish_event_address));

		backView.setBackgroundResource(R.drawable.topbar_back);
		backView.setOnClickListener(this);
		TextView saveBtn = (TextView) findViewById(R.id.text_topbar_right);

		// The colour resource is read as a string and parsed, the same way the tab methods colour
		// their labels.
		saveBtn.setTextColor(Color.parseColor(getResources().getString(
				R.color.blue_guides)));
		saveBtn.setPadding(30, 30, 30, 30);
		saveBtn.setText(getString(R.string.save));
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setOnClickListener(this);
	}

	/**
	 * Like the other three tab methods, hides the three other panels, paints this label blue and
	 * the rest black, and clears the selection so Save asks for a new pick.
	 */
	private void showResidentialTab() {
		selectedIndex = -1;
		residentialPanel.setVisibility(View.VISIBLE);
		hotelPanel.setVisibility(View.INVISIBLE);
		allPanel.setVisibility(View.INVISIBLE);
		buildingPanel.setVisibility(View.INVISIBLE);
		residentialTabView.setTextColor(Color.parseColor(getResources()
				.getString(R.color.blue_guides)));
		buildingTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		hotelTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		allTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));

	}

	private void showBuildingTab() {

		selectedIndex = -1;
		buildingPanel.setVisibility(View.VISIBLE);
		hotelPanel.setVisibility(View.INVISIBLE);
		allPanel.setVisibility(View.INVISIBLE);
		residentialPanel.setVisibility(View.INVISIBLE);

		buildingTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.blue_guides)));
		allTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		hotelTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		residentialTabView.setTextColor(Color.parseColor(getResources()
				.getString(R.color.black)));

	}

	private void showHotelTab() {
		selectedIndex = -1;
		hotelPanel.setVisibility(View.VISIBLE);
		buildingPanel.setVisibility(View.INVISIBLE);
		allPanel.setVisibility(View.INVISIBLE);
		residentialPanel.setVisibility(View.INVISIBLE);

		hotelTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.blue_guides)));
		buildingTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		allTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		residentialTabView.setTextColor(Color.parseColor(getResources()
				.getString(R.color.black)));

	}

	private void showAllTab() {
		selectedIndex = -1;
		allPanel.setVisibility(View.VISIBLE);
		buildingPanel.setVisibility(View.INVISIBLE);
		hotelPanel.setVisibility(View.INVISIBLE);
		residentialPanel.setVisibility(View.INVISIBLE);

		allTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.blue_guides)));
		buildingTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		hotelTabView.setTextColor(Color.parseColor(getResources().getString(
				R.color.black)));
		residentialTabView.setTextColor(Color.parseColor(getResources()
				.getString(R.color.black)));
	}

	/**
	 * Searches for the keyword around the current latitude/longitude within searchRadius, closest
	 * first. Results arrive in onGetPoiResult, and the flag is cleared first so a later reverse
	 * geocode does not overwrite them.
	 */
	public void searchNearby(String key) {

		reverseGeoEnabled = false;

		searchType = 2;
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		LatLng center = new LatLng(latitude, longitude);
		nearbySearchOption.keyword(key).sortType(PoiSortType.distance_from_near_to_far).location(center)
				.radius(searchRadius).pageNum(pageNum);

		poiSearch.searchNearby(nearbySearchOption);
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch (v.getId()) {
		case R.id.location_dialog:
			// The popup receives this activity both as context and as a listener, plus the map,
			// with an empty initial string.
			PoiSearchPopup popup = new PoiSearchPopup(this, this, "", baiduMap);

			popup.showAtLocation((View) findViewById(R.id.map_list),
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.mine_search_all:
			showAllTab();
			// The all tab searches with a fixed resource string; the other tabs use their own
			// label text as the keyword.
			searchNearby(getString(R.string.choose_location_search_all));
			break;
		case R.id.mine_search_hotel:
			showHotelTab();
			searchNearby(hotelTabView.getText().toString());
			break;
		case R.id.mine_search_residential:
			showResidentialTab();
			searchNearby(residentialTabView.getText().toString());
			break;
		case R.id.mine_search_building:
			showBuildingTab();
			searchNearby(buildingTabView.getText().toString());
			break;
		case R.id.text_topbar_left:
			finish();
			break;
		case R.id.text_topbar_right:
			// selectedPoi is only read once a row has been tapped since the last tab switch.
			if (selectedIndex != -1) {
				LatLng location = selectedPoi.location;
				String name = selectedPoi.name;
				double targetLatitude = location.latitude;
				double targetLongitude = location.longitude;
				String address = selectedPoi.address;
				intent = new Intent();
				intent.putExtra("latitude", targetLatitude);
				intent.putExtra("longitude", targetLongitude);
				intent.putExtra("province", province);
				intent.putExtra("city", city);
				// Name is appended directly after the address with no separator; for example,
				// address "12 Park Rd" and name "City Hall" give "12 Park RdCity Hall".
				intent.putExtra("address", address + name);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ToastUtil.show(getApplicationContext(),
						getString(R.string.please_choose_location));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_location);
		// Adds this instance to the application's shared activities list.
		EventBarApplication.activities.add(this);

		// Order matters: initViews must precede initMap only loosely, but it must run before
		// showAllTab's panels are touched, which happens inside it.
		initTopBar();
		initViews();
		initMap();

	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the map is torn down, so no fix lands on a destroyed map.
		// The three search objects are then released.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;

		poiSearch.destroy();
		suggestionSearch.destroy();
		geoCoder.destroy();

		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Pans the map to the geocoded point and shows its address as a long toast.
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(result
				.getLocation());
		baiduMap.animateMapStatus(update);
		Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != ERRORNO.NO_ERROR) {
			Toast.makeText(this, R.string.not_found_result, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(
					this,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result and a not-found result both end with the same toast and leave the list
		// unchanged.
		if (result == null || result.error == ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, R.string.not_fount, Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == ERRORNO.NO_ERROR) {
			// Old markers are cleared before the new overlay is added; the overlay then also
			// receives marker clicks and zooms to fit all results.
			baiduMap.clear();
			PoiOverlay overlay = new PoiMarkerOverlay(this, baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setPoiResult(result);
			overlay.addToMap();
			overlay.zoomToSpan();
			poiList.clear();
			List<PoiInfo> allPois = result.getAllPoi();
			// The first result becomes the new search centre and is reverse geocoded to refresh
			// province and city. Because searchNearby cleared reverseGeoEnabled, that geocode does
			// not replace the rows added below.
			LatLng location = allPois.get(0).location;
			latitude = location.latitude;
			longitude = location.longitude;
			LatLng locationLatLng = new LatLng(latitude, longitude);
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(locationLatLng));
			for (PoiInfo poi : allPois) {
				poiList.add(poi);
			}
			// 通知更新
			resultAdapter.notifyDataSetChanged();

			return;
		}
		// Builds "at" text, then each suggested city followed by a comma, then the found-result
		// text; for example, cities A and B give at + "A,B," + found.
		if (result.error == ERRORNO.AMBIGUOUS_KEYWORD) {
			String strInfo = getString(R.string.at);
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += getString(R.string.found_result);
			Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Province and city are kept from the last result that had address details, even when the
		// result carries an error.
		AddressComponent addressDetail = result == null ? null : result.getAddressDetail();
		if (addressDetail != null) {
			province = addressDetail.province;
			city = addressDetail.city;
		}
		// The loading dialog from initMap closes with the first result, whatever it holds.
		CommonUtils.dismissProgress();
		// Reverse-geocode results only refill the list before the first tab search; afterwards
		// they are ignored beyond the province and city update above.
		if (reverseGeoEnabled) {
			if (result == null || result.error != ERRORNO.NO_ERROR) {
				Toast.makeText(this, R.string.result_not_found,
						Toast.LENGTH_LONG).show();

				return;
			}
			result.getLocation();
			List<PoiInfo> nearbyPois = result.getPoiList();
			poiList.clear();
			// Copies the nearby POIs into poiList in order, so list positions match those of the
			// geocoder's POI list.
			for (int i = 0; i < nearbyPois.size(); i++) {
				poiList.add(nearbyPois.get(i));
			}
			resultAdapter.notifyDataSetChanged();
		} else {
			return;
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Missing suggestions leave the previous adapter in place.
		if (result == null || result.getAllSuggestions() == null) {
			return;
		}

		// Keeps only the non-null suggestion keys. A new adapter is built each time, so the
		// drop-down shows only the latest suggestions.
		suggestionList = new ArrayList();
		for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
			if (info.key != null) {
				suggestionList.add(info.key);
			}
		}
		suggestionAdapter = new ArrayAdapter(getApplicationContext(),
				android.R.layout.simple_dropdown_item_1line, suggestionList);
		suggestionInput.setAdapter(suggestionAdapter);
		suggestionAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is used directly as an index into poiList, so rows must follow
		// poiList order.
		selectedIndex = position;
		selectedPoi = (PoiInfo) poiList.get(position);
		resultAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MapView has its own pause and resume calls, forwarded from the matching activity
		// lifecycle methods.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

}
