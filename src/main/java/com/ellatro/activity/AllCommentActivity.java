/*
 * Wires a pull-to-refresh list to an EventCommentAdapter built over the comments field, then
 * requests the first page of comments from the server. The refresh listener, the load-more
 * listener and the HTTP callback are each given this activity. loadComments hands its requestType
 * argument on to the callback, so the code that handles a response receives both the activity and
 * the kind of request that produced it.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.hdb.adapter.EventCommentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.obrovio.view.CustomListView;

/**
 * Shows the comments of the event (extra event_id) in a CustomListView, page by page from the server.
 */
public class AllCommentActivity extends Activity implements OnClickListener {
	CustomListView commentListView;
	private TextView topbarLeftText, topbarCenterText;
	EventCommentAdapter commentAdapter;
	List comments = new ArrayList();
	TextView noResult; // 无结果
	private String eventId;
	/**
	 * The current page number, starting at 1. The first request at initView passes 1 directly
	 * rather than reading this field.
	 */
	int page = 1;

	public void initView() {
		EventBarApplication.activities.add(this);
		topbarLeftText = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeftText.setOnClickListener(this);
		topbarCenterText = (TextView) findViewById(R.id.text_topbar_center);
		topbarCenterText.setText(getString(R.string.text_comment));
		commentListView = (CustomListView) findViewById(R.id.comment_listview);
		noResult = (TextView) findViewById(R.id.no_result);
		// Read before the first request below. When the extra is absent this is null, and that
		// null is what gets put as activityId.
		eventId = getIntent().getStringExtra("event_id");
		commentListView.setOnRefreshListener(new AllCommentRefreshListener(this));
		commentListView.setOnLoadListener(new AllCommentLoadMoreListener(this));
		commentAdapter = new EventCommentAdapter(this, comments);
		// The adapter is built over the same comments list object that this activity holds as a
		// field.
		commentListView.setAdapter(commentAdapter);
		// The initial load always asks for page 1 with REQUEST_INIT, whatever the page field
		// holds.
		loadComments(1, UserSession.REQUEST_INIT);

	}

	/**
	 * 获取活动的评论, 一页 10 条
	 */
	final void loadComments(int page, int requestType) {
		// The m, c and a parameters name the action, and activityId names the event. eventId must
		// already be read from the intent, so initView has to run before any call.
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Activity");
		params.put("a", "activityMessageList");
		params.put("activityId", eventId);
		// The page argument is sent, not the page field. For example, loadComments(2, t) asks for
		// page 2.
		params.put("pagenum", page);
		// The requestType is passed into the callback together with this activity.
		EsignApplication.httpClient.post("http://www.events.example/index.php", params, new AllCommentHttpCallback(this, requestType));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_topbar_left:
			AllCommentActivity.this.finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_comment_all);
		EventBarApplication.activities.add(this);
		initView();
	}

}
