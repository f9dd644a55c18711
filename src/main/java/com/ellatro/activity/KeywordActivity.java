/*
 * A search entry screen that shows a fixed set of hot keywords and the saved search history as two
 * tappable grids. On every resume, initHotKeywords refills the static hotKeywords list from string
 * resources and loadSearchHistory parses the stored search_history string into a list of maps.
 * Tapping an entry in either grid opens EventSearchActivity with that word as search_keyword. The
 * clear link asks for confirmation in a dialog, and its positive button is handled by
 * ClearHistoryListener.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.view.MyGridView;
import com.ellatro.hdb.adapter.HotKeywordAdapter;
import com.ellatro.hdb.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeywordActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView clearButton;
	private TextView cancelButton;
	private MyGridView historyGrid;
	private MyGridView hotGrid;
	private SearchHistoryAdapter historyAdapter;
	private HotKeywordAdapter hotAdapter;
	Map keywordMap;
	/**
	 * Replaced on each loadSearchHistory call; each entry is a Map whose search_history_title
	 * value is the keyword.
	 */
	public static List searchHistory;
	EditText keywordInput;
	/**
	 * Cleared and refilled by initHotKeywords, so after each call it holds exactly the twelve
	 * resource strings.
	 */
	public static List hotKeywords = new ArrayList();
	String keyword;
	
	public void initView() {
		// This screen joins the shared activities list here in initView rather than in onCreate.
		EventBarApplication.activities.add(this);
		cancelButton = (TextView) findViewById(R.id.text_keywords_search_cancel);
		cancelButton.setOnClickListener(this);
		clearButton = (TextView) findViewById(R.id.text_keywords_serach_clear);
		clearButton.setOnClickListener(this);
		historyGrid = (MyGridView) findViewById(R.id.keywords_search_history);
		historyGrid.setOnItemClickListener(this);
		hotGrid = (MyGridView) findViewById(R.id.keywords_search_hot);
		hotGrid.setOnItemClickListener(this);
		keywordInput = (EditText) findViewById(R.id.edit_keywords_search);
		keywordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		keywordInput.setOnEditorActionListener(new KeywordSearchListener(this));
	}
	
	public void initHotKeywords() {
		// Clearing first stops repeated resumes from appending the same twelve keywords again.
		hotKeywords.clear();
		hotKeywords.add(getString(R.string.text_hot_finance));
		hotKeywords.add(getString(R.string.text_hot_ct));
		hotKeywords.add(getString(R.string.text_hot_itfinance));
		hotKeywords.add(getString(R.string.text_hot_data));
		hotKeywords.add(getString(R.string.text_hot_free));
		hotKeywords.add(getString(R.string.text_hot_fh));
		hotKeywords.add(getString(R.string.text_hot_art));
		hotKeywords.add(getString(R.string.text_hot_business));
		hotKeywords.add(getString(R.string.text_hot_highb));
		hotKeywords.add(getString(R.string.text_hot_life));
		hotKeywords.add(getString(R.string.text_hot_fashion));
		hotKeywords.add(getString(R.string.text_hot_sl));
		hotAdapter = new HotKeywordAdapter(this, hotKeywords);
		hotGrid.setAdapter(hotAdapter);
	}
	
	public void loadSearchHistory() {	
		// The whole history is stored as one string under search_history and converted to a list
		// of maps by CommonUtils.toMapList.
		searchHistory = CommonUtils.toMapList(CommonUtils.getString(this,"search_history"));
		Log.i("data", searchHistory.size() + "-------000");
		if (searchHistory ==null) {
			return ;
		} else {
			historyAdapter = new SearchHistoryAdapter(this, searchHistory);
			historyGrid.setAdapter(historyAdapter);
			for (int i = 0; i < searchHistory.size(); i++) {
				if (keyword != null && keyword.contains((CharSequence) ((Map) searchHistory.get(i)).get("search_history_title"))) {
					break;
				}
			}
		}
	}
	
	/**
	 * 清除搜搜索历史记录
	 */
	public void showClearDialog() {
		try {
			// The dialog is themed with DialogStyle; the cancel button has a null listener, so it
			// only dismisses the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle)
					.setTitle(getString(R.string.text_clear_tip1)).setMessage(getString(R.string.text_clear_tip2));
			builder.setPositiveButton(getString(R.string.text_clear_tip3), new ClearHistoryListener(this));
			builder.setNegativeButton(getString(R.string.text_search_cancel), null);
			builder.show();
		} catch (Exception exception) {
			;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.text_keywords_serach_clear:
				Log.i("data", "mSearchData---" + searchHistory.size());
				// With an empty history a toast is shown instead of the confirmation dialog.
				if (searchHistory.size() == 0) {
					ToastUtil.show(this, getString(R.string.text_clear_tip4));
				} else {
					showClearDialog();
				}
				break;
			case R.id.text_keywords_search_cancel:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyword);
		initView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String keyWord = null;
		Intent intent = new Intent(this, EventSearchActivity.class);
		// The grid's id picks the source list, and position indexes it directly with no offset,
		// unlike the event result list.
		switch (parent.getId()) {
			case R.id.keywords_search_history:
				keyWord = (String) ((Map) searchHistory.get(position)).get("search_history_title");
				break;
			case R.id.keywords_search_hot:
				keyWord = (String) hotKeywords.get(position);
				break;
		}
		Log.i("data", keyWord);
		// EventSearchActivity prefers this extra over its own input field, so the search runs on
		// the tapped word.
		intent.putExtra("search_keyword", keyWord);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		try {
			// Both run on every resume so that history changes made while away show up on return;
			// any exception here is caught.
			initHotKeywords();
			loadSearchHistory();
		} catch (Exception exception) {
			;
		}
		super.onResume();
	}
}
