/*
 * Lists the user's notices in a CustomListView with refresh and load-more listeners, each of which
 * receives this activity. initViews attaches a NoticeAdapter over the notices list and then calls
 * loadNotices for page 1 with REQUEST_INIT. Since that call is made from onCreate, the automatic
 * load happens once per activity instance, not on every resume. loadNotices falls back to the
 * saved "user_id" when the session id is empty. MyNoticeHttpCallback receives this activity and
 * the request type.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.hdb.adapter.NoticeAdapter;

import java.util.ArrayList;

import org.obrovio.view.CustomListView;

/**
 * 我的通知
 *
 */
public class MyNoticeActivity extends Activity implements OnClickListener, OnItemClickListener {
	private TextView topBarLeft; // 顶部左边
	private TextView topBarCenter; // 顶部中间
	CustomListView listView; // 列表视图
	TextView noResult; // 无结果
	/**
	 * The adapter is built on this same list object in initViews, so the list must not be swapped
	 * for a new one.
	 */
	ArrayList notices = new ArrayList(); // 通知
	NoticeAdapter adapter;
	/**
	 * The page parameter of loadNotices hides this field; the request sends the argument passed
	 * in.
	 */
	int page = 1;

	/**
	 * 获取通知数据
	 */
	final void loadNotices(int page, int requestType) {
		String userId = UserSession.userId;
		// If the session holds no user id (null or empty), the id saved under "user_id" is used
		// instead.
		if (TextUtils.isEmpty(userId)) {
			userId = CommonUtils.getString(this, "user_id");
		}
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "User");
		params.put("a", "myNotice");
		params.put("userId", userId);
		params.put("pagenum", page);
		EsignApplication.httpClient.post("http://www.events.example/index.php", params, new MyNoticeHttpCallback(this, requestType));
	}

	public void initViews() {
		noResult = (TextView) findViewById(R.id.no_result);
		topBarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topBarLeft.setOnClickListener(this);
		topBarLeft.setBackgroundResource(R.drawable.topbar_back);
		topBarCenter = (TextView) findViewById(R.id.text_topbar_center);
		topBarCenter.setVisibility(View.VISIBLE);
		topBarCenter.setText(getString(R.string.text_mine_notice));
		listView = (CustomListView) findViewById(R.id.notice_listview);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new MyNoticeRefreshListener(this));
		listView.setOnLoadListener(new MyNoticeLoadMoreListener(this));
		adapter = new NoticeAdapter(this, notices);
		listView.setAdapter(adapter);
		// The first load is started only after the adapter is set on the list.
		loadNotices(1, UserSession.REQUEST_INIT);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_topbar_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynotice);
		EventBarApplication.activities.add(this);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}

}
