/*
 * Lists the user's events under three tabs, chosen by the type field: "1" sponsor, "2" wait-join,
 * "3" done. initViews binds the tabs and the list, sends the first request, then attaches a
 * JoinedEventAdapter over the events list along with refresh, load-more, delete and scroll
 * listeners. Each of those listeners receives this activity. Tapping a tab resets page to 1,
 * stores the new type, highlights that tab and reloads with REQUEST_INIT. onResume highlights the
 * tab again from the stored type. MyEventHttpCallback handles each reply with the request type.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.hdb.adapter.JoinedEventAdapter;

import java.util.ArrayList;

import org.obrovio.view.CustomListView;

/**
 * 我的活动
 *
 */
public class MyEventActivity extends Activity implements OnClickListener, OnItemClickListener {
	private TextView topBarLeft;
	private TextView topBarCenter;
	CustomListView listView;
	EventItem event;
	JoinedEventAdapter adapter;
	private TextView waitJoinTab; // 待参加
	private TextView waitDoneTab; // 已完成
	private TextView sponsorTab; // 发起
	private View waitDealView;
	private View waitDoneView;
	private View waitJoinView;
	TextView noResult; // 无结果
	String keyword; // 关键字
	/**
	 * The adapter is created on this same list object, so the list and the adapter must stay the
	 * same instance.
	 */
	ArrayList events = new ArrayList(); // 活动
	int page = 1; // 页号
	int pageSize = 10; // 分页大小
	/**
	 * This value is sent as the "Type" parameter and is read by onResume to choose which tab to
	 * highlight.
	 */
	String type = "1"; // 1 发起；2 待参加；3 已完成

	/**
	 * 点击已完成tab
	 */
	private void showWaitDoneTab() {
		waitDoneView.setVisibility(View.VISIBLE);
		waitJoinView.setVisibility(View.INVISIBLE);
		waitDealView.setVisibility(View.INVISIBLE);
		// The color resource is read as text and parsed, so it must be defined as a color string
		// that Color.parseColor accepts.
		waitDoneTab.setTextColor(Color.parseColor(getResources().getString(R.color.blue_guides)));
		waitJoinTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
		sponsorTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
	}

	/**
	 * 点击待参加tab
	 */
	private void showWaitJoinTab() {
		// For the wait-join tab the view made visible is waitDealView, and the other two views are
		// hidden.
		waitDealView.setVisibility(View.VISIBLE);
		waitJoinView.setVisibility(View.INVISIBLE);
		waitDoneView.setVisibility(View.INVISIBLE);
		waitJoinTab.setTextColor(Color.parseColor(getResources().getString(R.color.blue_guides)));
		sponsorTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
		waitDoneTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
	}

	/**
	 * 点击发起tab
	 */
	private void showSponsorTab() {
		// For the sponsor tab the view made visible is waitJoinView, and the other two views are
		// hidden.
		waitJoinView.setVisibility(View.VISIBLE);
		waitDealView.setVisibility(View.INVISIBLE);
		waitDoneView.setVisibility(View.INVISIBLE);
		sponsorTab.setTextColor(Color.parseColor(getResources().getString(R.color.blue_guides)));
		waitJoinTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
		waitDoneTab.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
	}

	public void initViews() {
		noResult = (TextView) findViewById(R.id.no_result);
		// 切换内容试图
		waitDealView = findViewById(R.id.view_wait_deal);
		waitDoneView = findViewById(R.id.view_wait_done);
		waitJoinView = findViewById(R.id.view_wait_join);
		// 切换按钮
		sponsorTab = (TextView) findViewById(R.id.text_event_sponsor);
		waitJoinTab = (TextView) findViewById(R.id.text_event_wait_join);
		waitDoneTab = (TextView) findViewById(R.id.text_event_wait_done);
		// 点击监听
		sponsorTab.setOnClickListener(this);
		waitDoneTab.setOnClickListener(this);
		waitJoinTab.setOnClickListener(this);
		// 顶部
		topBarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topBarLeft.setOnClickListener(this);
		topBarLeft.setBackgroundResource(R.drawable.topbar_back);
		topBarCenter = (TextView) findViewById(R.id.text_topbar_center);
		topBarCenter.setVisibility(View.VISIBLE);
		topBarCenter.setText(getString(R.string.text_mine_event));
		listView = (CustomListView) findViewById(R.id.event_listview);
		listView.hideFooterView();
		listView.setCanLoadMore(true);
		// Pull-to-refresh is turned off while load-more stays on.
		listView.setCanRefresh(false);
		listView.setOnItemClickListener(this);
		// The first request uses type "1" and page 1. keyword is never assigned in this class, so
		// it is null here. The request is sent before the adapter and listeners below are
		// attached.
		loadEvents(keyword, page, UserSession.REQUEST_INIT, type);
		// 刷新监听
		listView.setOnRefreshListener(new MyEventRefreshListener(this));
		// 加载更多监听
		listView.setOnLoadListener(new MyEventLoadMoreListener(this));
		adapter = new JoinedEventAdapter(this, events);
		listView.setAdapter(adapter);
		// 取消报名
		adapter.setListener(new MyEventDeleteListener(this));
		// 滚动监听
		listView.setOnScrollListener(new MyEventScrollListener(this));
	}

	/**
	 * 加载活动,待处理，待参加，已完成
	 * 
	 * @param keyword
	 *            关键字
	 * @param page
	 *            页号
	 */
	public void loadEvents(String keyword, int page, int requestType, String type) {
		// 请求参数
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "User");
		params.put("a", "myActivityReg");
		params.put("Type", type);
		params.put("keyword", keyword);
		// Unlike the other screens' loaders, this one reads UserSession.userId directly, with no
		// fallback to a saved id.
		params.put("userId", UserSession.userId);
		params.put("pagenum", page);
		EsignApplication.httpClient.post("http://www.events.example/index.php", params, new MyEventHttpCallback(this, requestType));
	}

	@Override
	public void onClick(View view) {
		// page is reset before the switch, so it goes back to 1 on every click, including the back
		// tap.
		page = 1; // 恢复默认
		switch (view.getId()) {
			case R.id.text_event_sponsor:
				type = "1"; // 发起
				showSponsorTab();
				loadEvents(keyword, page, UserSession.REQUEST_INIT, type);
				break;
			case R.id.text_event_wait_join:
				type = "2"; // 待参加
				showWaitJoinTab();
				loadEvents(keyword, page, UserSession.REQUEST_INIT, type);
				break;
			case R.id.text_event_wait_done:
				type = "3"; // 已完成
				showWaitDoneTab();
				loadEvents(keyword, page, UserSession.REQUEST_INIT, type);
				break;
			case R.id.text_topbar_left:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myevent);
		EventBarApplication.activities.add(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 恢复显示状态: 高亮列表所在的 tab
		if ("2".equals(type)) {
			showWaitJoinTab();
		} else if ("3".equals(type)) {
			showWaitDoneTab();
		} else {
			showSponsorTab();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}

}
