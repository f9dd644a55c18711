/*
 * Lets the user pick a city from a lettered list, a keyword search or a location lookup. onCreate
 * builds the views, adds a floating letter overlay to the window, fills allCities with four header
 * rows and then every database city sorted by cityComparator, adds the hot and recent cities,
 * binds the list adapter and starts the Baidu location client. While the user scrolls, the overlay
 * shows the section of the first visible row and a delayed task hides it again. onStop and
 * onDestroy stop the location client, and onDestroy also removes the overlay.
 */
package com.ellatro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ellatro.eventbar.model.CityItem;
import com.ellatro.eventbar.db.CityDbHelper;
import com.ellatro.eventbar.db.RecentCityDbHelper;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.view.MyLetterListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

//城市选择界面Activity
public class CityChoseActivity extends Activity implements OnScrollListener {

	public static String currentCity;
	BaseAdapter cityAdapter;
	CitySearchAdapter searchAdapter;
	ListView cityListView;
	TextView overlayText;
	MyLetterListView letterListView;
	HashMap letterIndexMap;
	String[] letters;
	Handler handler;
	HideHintRunnable hideOverlayTask;
	ArrayList recentCityNames;
	/**
	 * Backs the main list: indexes 0 to 3 hold the header items from loadDefaultCities, then come
	 * the sorted database cities; onScroll reads it directly by list position.
	 */
	ArrayList allCities;
	ArrayList hotCities;
	ArrayList searchResults;
	int locateState;
	ListView searchResultList;
	private EditText searchInput;
	String locatedCity;
	boolean awaitingLocation;
	TextView noResultView;
	LocationClient locationClient;
	private BaiduLocationListener locationListener;
	private ArrayList dbCities;
	private RecentCityDbHelper dbHelper;
	/**
	 * Set once the overlay view exists in the window, so onScroll never writes to overlayText
	 * before it is created.
	 */
	private boolean overlayShown;
	private TextView titleView;
	private TextView leftButton;

	public CityChoseActivity() {
		// The comparator is built here so it already exists when loadAllCities and searchCities
		// sort their lists.
		locateState = 1;
		cityComparator = new CityInitialComparator(this);
		scrolling = false;
	}

	// 按照字母进行排列
	Comparator cityComparator;

	// 根据输入的关键字搜索城市
	final void searchCities(String searchKey) {
		// Each call appends its matches to searchResults and re-sorts the whole list, which the
		// search adapter shares. Both columns are matched with a substring LIKE, so the key "bei"
		// finds any row whose name or pinyin contains "bei".
		CityDbHelper cityDbHelper = new CityDbHelper(CityChoseActivity.this);
		try {
			cityDbHelper.prepareDatabase();
			SQLiteDatabase db = cityDbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery(
					"select * from city where name like ? or pinyin like ?",
					new String[] { "%" + searchKey + "%", "%" + searchKey + "%" });
			Log.e("info", "length = " + cursor.getCount());

			// 从数据库中把搜索到的所有数据加入到searchResults里面
			while (cursor.moveToNext()) {
				// Column 1 becomes the display name and column 2 the pinyin key, the same order
				// used for the header items.
				CityItem city = new CityItem(cursor.getString(1), cursor.getString(2));
				searchResults.add(city);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Still runs after an IOException, sorting whatever rows were collected before it.
		Collections.sort(searchResults, cityComparator);
	}

	/**
	 * Becomes true only through onScrollStateChanged; until then onScroll leaves the overlay
	 * alone.
	 */
	boolean scrolling;

	private void bindCityAdapter(List normalCityList, List hotCityList,
			List recentCityList) {
		// 绑定Adapter
		cityAdapter = new CityListAdapter(this, this, normalCityList, hotCityList, recentCityList);
		// Replaces the adapter set in initViews; the three lists are passed in as they stand, not
		// copied here.
		cityListView.setAdapter(cityAdapter);
	}

	// 获得排序后的字母
	@SuppressLint("DefaultLocale")
	final String getSectionLetter(String pinyin) {
		String sectionLetter;
		// Maps a pinyin key to its section label. A key starting with a letter gives that letter
		// in upper case, so "beijing" gives "B". The header codes "0", "2" and "3" give their
		// labels. Null, blank, "1" or any other key gives "#".
		if (pinyin == null) {
			sectionLetter = "#";
			return sectionLetter;
		}

		if (pinyin.trim().length() == 0) {
			sectionLetter = "#";
		} else {

			char firstChar = pinyin.trim().substring(0, 1).charAt(0);
			// The pattern checks only the single first character, so "3abc" is not treated as a
			// letter section.
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(String.valueOf(firstChar)).matches()) {
				sectionLetter = String.valueOf(firstChar).toUpperCase();
			} else {

				sectionLetter = pinyin.equals("0") ? "定位"
						: pinyin.equals("2") ? getString(R.string.textlocation_hot)
								: pinyin.equals("3") ? getString(R.string.textlocation_all) : "#";
			}
		}

		return sectionLetter;
	}

	// 初始化百度定位的配置
	final void configureLocation() {
		LocationClientOption locOption = new LocationClientOption();
		// Requests Baidu's bd09ll latitude/longitude coordinates, with full address data in the
		// result.
		locOption.setCoorType("bd09ll");
		// A scan span of 10000 ms asks for a fresh fix every ten seconds until the client is
		// stopped.
		locOption.setScanSpan(10000);
		locOption.setAddrType("all");
		locOption.setProdName("通过GPS定位我当前的位置");
		// Cache is disabled so every fix is a new reading, and GPS is tried before other sources.
		locOption.disableCache(true);
		locOption.setPriority(LocationClientOption.GpsFirst);
		// startLocation calls this before start(), so the options are in place for the first fix.
		locationClient.setLocOption(locOption);
	}

	// 加入列表头部的分类项，再加入数据库中的所有城市
	private void loadDefaultCities() {
		// The four header rows carry codes "0" to "3", which getSectionLetter turns into section
		// labels. The region row has an empty name and code "1", so it falls under "#".
		CityItem loc = new CityItem(getString(R.string.textlocation), "0");
		allCities.add(loc);
		CityItem region = new CityItem("", "1");
		allCities.add(region);
		CityItem hot = new CityItem(getString(R.string.textlocation_hot),"2");
		allCities.add(hot);
		CityItem all = new CityItem(getString(R.string.textlocation_all),"3");
		allCities.add(all);
		// The database cities are kept separately in dbCities and also appended after the headers.
		dbCities = loadAllCities();
		allCities.addAll(dbCities);
	}

	//最近访问的城市——》最近访问的城市展示
	private void loadRecentCities() {
		SQLiteDatabase recentCityDb = dbHelper.getReadableDatabase();
		// Takes the three most recent rows by date; column 1 holds the city name.
		Cursor recentCityCursor = recentCityDb.rawQuery(
				"select * from recentcity order by date desc limit 0, 3", null);
		while (recentCityCursor.moveToNext()) {
			recentCityNames.add(recentCityCursor.getString(1));
		}
		recentCityCursor.close();
		recentCityDb.close();
	}

	/**
	 * 输出从数据库中所有省和市的数据到 List<CityItem>
	 */
	private ArrayList loadAllCities() {
		CityDbHelper cityDbHelper = new CityDbHelper(CityChoseActivity.this);
		ArrayList result = new ArrayList();

		try {
			cityDbHelper.prepareDatabase();
			SQLiteDatabase db = cityDbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from city", null);

			// 从数据库中把所有数据加入到result里面
			while (cursor.moveToNext()) {
				CityItem city = new CityItem(cursor.getString(1), cursor.getString(2));
				result.add(city);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Collections.sort(result, cityComparator);
		return result;
	}

	@SuppressLint("InflateParams")
	private void showOverlay() {
		overlayShown = true;

		// 初始化覆盖图层
		LayoutInflater inflater = LayoutInflater.from(this);
		// The overlay starts invisible and only onScroll makes it show.
		overlayText = (TextView) inflater.inflate(R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// The view is not touchable and not focusable, so touches pass through to the list
		// beneath, and it is drawn translucent.
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_TOUCHABLE
						| LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Lives in the window manager rather than the layout, so onDestroy must remove it.
		windowManager.addView(overlayText, lp);
	}

	/**
	 * 控件初始化
	 */
	public void initViews() {
		
		leftButton=(TextView)findViewById(R.id.text_topbar_left);
		leftButton.setOnClickListener(new CityChoseBackListener(this));
		titleView=(TextView)findViewById(R.id.text_topbar_center);
		titleView.setText(getString(R.string.text_city_chose));
		cityListView = (ListView) findViewById(R.id.list_view);
		// The lists are created here, so initViews must run before any loading step in onCreate.
		allCities = new ArrayList();
		hotCities = new ArrayList();
		searchResults = new ArrayList();
		recentCityNames = new ArrayList();
		searchResultList = (ListView) findViewById(R.id.search_result);
		searchInput = (EditText) findViewById(R.id.sh);
		noResultView = (TextView) findViewById(R.id.tv_noresult);
		dbHelper = new RecentCityDbHelper(this);
		
		//搜索框监听搜索方法
		searchInput.addTextChangedListener(new CitySearchWatcher(this));

		
		//初始化右侧城市字母导航栏
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnTouchingLetterChangedListener(new CitySideBarListener(this));

		letterIndexMap = new HashMap();
		handler = new Handler();
		hideOverlayTask = new HideHintRunnable(this);
		awaitingLocation = true;

		cityListView.setOnItemClickListener(new CityChosenItemListener(this));
		
		//城市列表显示方法
		locateState = 1;
		// cityAdapter is not built yet at this point; bindCityAdapter sets the filled adapter
		// later in onCreate.
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnScrollListener(this);

		//搜索结果列表显示方法 
		searchAdapter = new CitySearchAdapter(this, this, searchResults);
		searchResultList.setAdapter(searchAdapter);
		searchResultList.setOnItemClickListener(new CitySearchResultClickListener(this));
	}

	/**
	 * 开启定位
	 */
	public void startLocation() {
		//声明LocationClient类
		locationClient = new LocationClient(getApplicationContext());
		//注册监听函数
		locationListener = new BaiduLocationListener(this);
		// The listener is registered and the options applied before start().
		locationClient.registerLocationListener(locationListener);
		//配置百度定位
		configureLocation();
		//开启定位
		locationClient.start();
	}

	/**
	 * 加入热点城市
	 */
	public void addHotCities() {
		// Eleven fixed hot cities, each tagged with the hot-section code "2".
		hotCities.add(new CityItem(getString(R.string.textlocation_beijing), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_shanghai), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_guangzhou), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_shenzhen), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_wuhan), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_tianjin), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_xian), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_nanjing), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_hangzhou), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_chengdu), "2"));
		hotCities.add(new CityItem(getString(R.string.textlocation_chongqing), "2"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_chose);
		// Registers this screen in the application's shared activity list.
		EventBarApplication.activities.add(this);
		// Order matters: views and lists first, then the overlay, then data, then binding, and
		// location last.
		initViews();
		showOverlay();
		loadDefaultCities();
		addHotCities();
		loadRecentCities();
		bindCityAdapter(allCities, hotCities, recentCityNames);
		startLocation();
	}

	@Override
	protected void onDestroy() {
		try {
			// Any exception from stopping the client is swallowed so that the overlay is still
			// removed.
			locationClient.stop();
		} catch (Exception e) {

		}
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
		super.onDestroy();
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrolling && overlayShown) {
			// The position is used as an index into allCities, so the first four rows show their
			// header name. Later rows show the upper-cased first letter of the converted pinyin,
			// for example "beijing" becomes "B".
			String name = ((CityItem) allCities.get(firstVisibleItem)).getName();
			String pinyin = ((CityItem) allCities.get(firstVisibleItem)).getPinyin();
			String overlayLetter = firstVisibleItem < 4 ? name : com.ellatro.eventbar.sortlist.CharacterParser.getInstance().toPinyin(pinyin).substring(0, 1).toUpperCase();
			overlayText.setText(overlayLetter);
			overlayText.setVisibility(View.VISIBLE);
			// Cancelling the pending hide before posting a new one restarts the one-second timer,
			// so the overlay hides one second after the last scroll event.
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 1000L);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only touch scrolling and flinging turn the flag on.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == OnScrollListener.SCROLL_STATE_FLING)
			scrolling = true;

	}

	@Override
	protected void onStop() {
		// Stops the periodic location requests when the screen is no longer visible.
		locationClient.stop();
		super.onStop();
	}
}
