/*
 * Shows a paged list of events matching a keyword, filtered by the event type, city and
 * coordinates taken from the launching intent. initView reads those intent extras and wires up the
 * result list, its refresh and load-more listeners, and the done action of the keyword field.
 * onResume then picks the keyword, chooses which bar to show and issues a first-page search.
 * search posts the request and hands the reply to a SearchResultCallback along with the search
 * mode. The events list backs the adapter, and tapping a row opens its detail page for a logged-in
 * user or the login screen otherwise.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.model.EventItem;
import com.ellatro.hdb.adapter.CalendarEventAdapter;

import java.util.ArrayList;
import java.util.List;

import org.obrovio.view.CustomListView;

public class EventSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	CalendarEventAdapter adapter;
	/**
	 * Raw list handed to the adapter in onResume; onItemClick casts its entries back to EventItem.
	 */
	List events = new ArrayList();
	EventItem event;
	private String searchKeyword;//关键字
	private String title;
	private int eventType;
	private String city;
	private String lon;//经度
	private String lat;//维度
	private TextView cancelButton;
	private RelativeLayout topBar;
	private LinearLayout searchBar;
	EditText keywordInput;
	CustomListView resultList;
	String keyword;
	/**
	 * Sent as pagenum by search; onResume resets it to 1 before each first-page load.
	 */
	int page = 1;
	int pageSize = 10;
	private TextView topbarCenter, topbarLeft;
	TextView noResultText;
	
	/**
	 * 初始化基本信息
	 */
	public void initView() {
		topBar = (RelativeLayout) findViewById(R.id.top);
		searchBar = (LinearLayout) findViewById(R.id.linear_search);
		try {
			// event_type falls back to 1 when absent, while the string extras stay null if the
			// caller did not supply them.
			eventType = getIntent().getIntExtra("event_type", 1);
			city = getIntent().getStringExtra("event_city");
			searchKeyword = getIntent().getStringExtra("search_keyword");
			title = getIntent().getStringExtra("title");
			lon = getIntent().getStringExtra("event_lon");
			lat = getIntent().getStringExtra("event_lat");
			
			Log.i("data", "活动类型---------" + lon + "活动城市--------" + lat);
		} catch (Exception exception) {
			;
		}
		
		noResultText = (TextView) findViewById(R.id.text_event_noresult);
		cancelButton = (TextView) findViewById(R.id.text_search_cancel);
		cancelButton.setOnClickListener(this);
		topbarCenter = (TextView) findViewById(R.id.text_topbar_center);
		topbarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeft.setOnClickListener(this);
		
		resultList = (CustomListView) findViewById(R.id.search_listview);
		resultList.setOnItemClickListener(this);
		//刷新监听
		resultList.setOnRefreshListener(new LoadFirstPageListener(this));
		//加载监听
		resultList.setOnLoadListener(new SearchLoadMoreListener(this));
		keywordInput = (EditText) findViewById(R.id.edit_keyword_search);
		// IME_ACTION_DONE gives the keyboard a done key, whose action reaches
		// SearchEditorActionListener.
		keywordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	/**
	 * 搜索
	 * 
	 * @param searchText
	 * @param pageIndex
	 * @param searchMode
	 */
	public void search(String searchText, int pageIndex, int searchMode) {
		// The screens here all post to the same index.php endpoint and tell requests apart by
		// their m, c and a values, which are App, Search and index for this one.
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Search");
		params.put("a", "index");
		params.put("keyword", searchText);
		params.put("activityType" ,eventType);
		// city, lon and lat go out exactly as read from the intent, so they can be null when the
		// extras were missing.
		params.put("city", city);
		try {
			params.put("lon", lon);
			params.put("lat", lat);
		} catch (Exception exception) {
			;
		}
		// searchMode is not sent to the server; it goes to the callback so it knows what kind of
		// load produced the reply.
		params.put("pagenum", pageIndex);
		EsignApplication.httpClient.post("http://www.eventsite.example/index.php", params, new SearchResultCallback(this, searchMode));
	}
	
	@Override
	public void onClick(View view) {
		// The top-bar arrow and the search-bar cancel link both close the screen; onResume shows
		// only one of the two bars at a time.
		switch (view.getId()) {
			case R.id.text_topbar_left:
				finish();
				break;
			case R.id.text_search_cancel:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_search);
		// Registers in the application-wide activities list that every screen here also joins.
		EventBarApplication.activities.add(this);
		initView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			switch (parent.getId()) {
				case R.id.search_listview:
					// With no network a toast is shown and nothing is opened.
					if (!CommonUtils.isNetworkAvailable(this)) {
						ToastUtil.show(this, getString(R.string.text_nointent));
						break;
					}
					if (UserSession.isLoggedIn) {
						// Row positions are shifted by one against events, so tapping position 1
						// reads events.get(0).
						String isFollow = ((EventItem) events.get(position - 1)).getIsFollow();
						Intent intent = new Intent(this, EventDetailActivity.class);
						intent.putExtra("event_isfollow", isFollow);
						intent.putExtra("web_url", ((EventItem) events.get(position - 1)).getWebUrl());//网址
						intent.putExtra("event_id", ((EventItem) events.get(position - 1)).getId());
						intent.putExtra("title", ((EventItem) events.get(position - 1)).getTitle());
						startActivity(intent);
					} else {
						// A logged-out user goes to LoginActivity instead of the detail page.
						startActivity(new Intent(this, LoginActivity.class));
					}
					break;
			}
		} catch (Exception exception) {
			;
		}
	}
	
	@Override
	protected void onResume() {
		try {
			// A search_keyword passed in the intent, as KeywordActivity does, takes priority over
			// the trimmed text in the input field.
			if (TextUtils.isEmpty(searchKeyword)) {
				keyword = keywordInput.getText().toString().trim();
			} else {
				keyword = searchKeyword;
			}
			
			// Only the exact value "no" shows the titled top bar; any other value, including a
			// missing extra, shows the search bar.
			if ("no".equals(getIntent().getStringExtra("isshowsearch"))) {
				topBar.setVisibility(View.VISIBLE);
				searchBar.setVisibility(View.GONE);
			} else {
				topBar.setVisibility(View.GONE);
				searchBar.setVisibility(View.VISIBLE);
			}
			topbarCenter.setText(title);
			keywordInput.setText(keyword);
			keywordInput.setSelection(keyword.length());
			// Every resume restarts at page 1 and runs a new first-load search, so coming back
			// from a detail page reloads the results.
			page = 1;
			search(keyword, page, UserSession.MODE_FIRST_LOAD);
			// A new adapter is built over the same events list on every resume.
			adapter = new CalendarEventAdapter(this, events);
			resultList.setAdapter(adapter);
			resultList.hideFooterView();
		} catch (Exception exception) {
			;
		}
		super.onResume();
	}
}
