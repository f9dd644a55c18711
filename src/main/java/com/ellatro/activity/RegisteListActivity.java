/*
 * Shows a paged list of the people registered for one event, whose id arrives in the "event_id"
 * intent extra. bindViews wires the list's refresh and load-more listeners and an adapter over
 * items, then requests page 1. loadData posts the query, and the request type it is given goes to
 * RegisteListHttpCallback, which receives the reply.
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
import com.ellatro.hdb.adapter.RegisterMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.obrovio.view.CustomListView;

public class RegisteListActivity extends Activity implements OnClickListener{
	
	private TextView backView;
	private TextView titleView;
	CustomListView listView;
	/**
	 * This raw list is handed to RegisterMoreAdapter at bind time, so the entries shown are the
	 * ones held here.
	 */
	List items = new ArrayList();
	RegisterMoreAdapter adapter;
	TextView noResult; // 无结果
	private String eventId;
	int page = 1;
	
	public void bindViews(){
		backView = (TextView) findViewById(R.id.text_topbar_left);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.text_topbar_center);
		titleView.setText(getString(R.string.text_register_more));
		listView = (CustomListView) findViewById(R.id.register_listview);
		noResult = (TextView) findViewById(R.id.no_result);
		// eventId must be read before the loadData call below, because loadData posts it as
		// activityId. If the extra is absent it is null.
		eventId = getIntent().getStringExtra("event_id");
		listView.setOnRefreshListener(new RegisteListRefreshListener(this));
		listView.setOnLoadListener(new RegisteListLoadMoreListener(this));
		adapter = new RegisterMoreAdapter(this, items);
		listView.setAdapter(adapter);
		// The first request uses page 1 and REQUEST_INIT, which marks it as the initial load
		// rather than a refresh or load-more.
		loadData(1, UserSession.REQUEST_INIT);
	}
	
	/**
	 * 获取活动的报名人, 一页 10 个
	 */
	final void loadData(int page, int requestType) {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Activity");
		params.put("a", "activityRegList");
		params.put("activityId", eventId);
		// Pages count from 1, since the first call passes 1.
		params.put("pagenum", page);
		EsignApplication.httpClient.post("http://www.events.example/index.php", params, new RegisteListHttpCallback(this, requestType));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId() ){
		case R.id.text_topbar_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_more);
		EventBarApplication.activities.add(this);
		bindViews();
	}
	
}
