package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.model.PersonItem;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.hdb.adapter.RegisterMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.obrovio.view.CustomListView;

public class RegisteListActivity extends Activity implements OnClickListener{
	
	private TextView title;
	private TextView titleView;
	private CustomListView listView;
	private List items = new ArrayList();
	private PersonItem item;
	private RegisterMoreAdapter adp;
	
	public void bindViews(){
		title = (TextView) findViewById(R.id.text_topbar_left);
		title.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.text_topbar_center);
		titleView.setText(getString(R.string.text_register_more));
		listView = (CustomListView) findViewById(R.id.register_listview);
		loadData();
	}
	
	public void loadData() {
		for (int i = 1; i < 10; i++) {
			item = new PersonItem();
			item.setName("王" + i + "哥");
			item.setPhone("090" + i);
			item.setImage("http://cul.china.com.cn/cswh/images/attachement/jpg/site449/20160902/0c82680210691933653a46.jpg");
			items.add(item);
		}
		adp = new RegisterMoreAdapter(this, items);
		listView.setAdapter(adp);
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
