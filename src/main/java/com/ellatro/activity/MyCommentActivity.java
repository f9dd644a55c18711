/*
 * Lists the user's comments in a CustomListView with pull-to-refresh and load-more turned on.
 * initViews attaches a CommentAdapter over the comments list. It also registers refresh and
 * load-more listeners, each of which receives this activity. onResume calls loadComments for page
 * 1 with REQUEST_INIT, which posts the "myMessage" request. MyCommentHttpCallback receives this
 * activity and the request type.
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
import com.ellatro.hdb.adapter.CommentAdapter;

import java.util.ArrayList;

import org.obrovio.view.CustomListView;

/**
 * 我的评论
 * 
 */
public class MyCommentActivity extends Activity implements OnClickListener, OnItemClickListener {
	private TextView topBarLeft; // 顶部左边
	private TextView topBarCenter; // 顶部中间
	CustomListView listView; // 评论列表
	CommentAdapter adapter;
	TextView noResult; // 无结果
	/**
	 * The adapter is built on this same list object in initViews, so changes made to the list are
	 * what the adapter has to show.
	 */
	ArrayList comments = new ArrayList(); // 评论
	/**
	 * The page parameter of loadComments hides this field, so the request sends the argument, not
	 * this value.
	 */
	int page = 1;
	int pageSize = 10; // 请求分页下载量

	/**
	 * 获取评论数据
	 */
	final void loadComments(int page, int requesType) {
		String userId = UserSession.userId;
		if (TextUtils.isEmpty(userId)) {
			// If the session holds no user id (null or empty), the id saved under "user_id" is
			// used instead.
			userId = CommonUtils.getString(this, "user_id");
		}
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "User");
		params.put("a", "myMessage");
		params.put("userId", userId);
		params.put("pagenum", page);
		// The request type goes to the callback along with this activity.
		EsignApplication.httpClient.post("http://www.events.example/index.php", params, new MyCommentHttpCallback(this, requesType));
	}

	public void initViews() {
		noResult = (TextView) findViewById(R.id.no_result);
		topBarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topBarLeft.setOnClickListener(this);
		topBarLeft.setBackgroundResource(R.drawable.topbar_back);
		topBarCenter = (TextView) findViewById(R.id.text_topbar_center);
		topBarCenter.setVisibility(View.VISIBLE);
		topBarCenter.setText(getString(R.string.text_mine_comment));
		listView = (CustomListView) findViewById(R.id.comment_listview);
		listView.setOnItemClickListener(this);
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		// 刷新监听
		listView.setOnRefreshListener(new MyCommentRefreshListener(this));
		// 加载更多监听
		listView.setOnLoadListener(new MyCommentLoadMoreListener(this));
		adapter = new CommentAdapter(this, comments);
		listView.setAdapter(adapter);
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
		setContentView(R.layout.activity_mycomment);
		EventBarApplication.activities.add(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate. The list is therefore loaded when the screen
		// first appears and again each time the user returns to it, always from page 1.
		loadComments(1, UserSession.REQUEST_INIT);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}

}
