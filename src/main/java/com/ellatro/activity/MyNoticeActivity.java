package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.model.NoticeItem;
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
	private CustomListView listView; // 列表视图
	private TextView noResult; // 无结果
	private ArrayList notices = new ArrayList(); // 通知
	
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
		// 模拟数据
		for(int i = 0; i < 100; i++) {
			NoticeItem notice = new NoticeItem();
			notice.setTitle("标题：" + i);
			notice.setTime("2011-11-1" + i);
			notice.setContent("内容" + i);
			notices.add(notice);
		}
		NoticeAdapter adapter = new NoticeAdapter(this, notices);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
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
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		
	}

}
