/*
 * Shows a paged list of events from the server, with a search box, pull-to-refresh, load-more and
 * a reload triggered by broadcast. All of these go through loadEvents, which posts the keyword,
 * user id and page number and hands the response to a HomeLoadCallback tagged with the request
 * type. The helper listeners and the callback share this fragment's package-private fields:
 * keyword and pageNum decide what is requested, and events backs eventAdapter. The callback
 * advances pageNum only after a successful load-more. onResume reloads page 1 each time the
 * fragment becomes visible.
 */
package com.ellatro.eventbar.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.activity.EventDetailActivity;
import com.ellatro.activity.EventSearchActivity;
import com.ellatro.activity.LoginActivity;
import com.ellatro.activity.R;
import com.ellatro.hdb.adapter.EventListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.obrovio.view.CustomListView;

public class HomeFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View rootView;
	EventListAdapter eventAdapter;
	EditText searchEdit;
	CustomListView eventListView;
	TextView emptyView;
	/**
	 * Rows shown by eventAdapter; only HomeLoadCallback adds or clears them.
	 */
	List events = new ArrayList();
	EventItem eventItem;
	String keyword = "";
	/**
	 * pageNum is the last page shown. pageSize is never sent; the callback compares each page's
	 * length with it to decide whether another page may exist.
	 */
	int pageNum = 1, pageSize = 10;
	BroadcastReceiver updateReceiver = new HomeUpdateReceiver(this);

	public HomeFragment() {
		super();
	}

	public void initViews() {
		// Registers the update receiver with the activity; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter("event_update");
		getActivity().registerReceiver(updateReceiver, filter);
		// HomeLoadCallback dismisses this progress dialog when the first load finishes.
		CommonUtils.showProgress(getString(R.string.loading),
				getActivity());
		emptyView = (TextView) rootView.findViewById(R.id.text_no_result);
		eventListView = (CustomListView) rootView
				.findViewById(R.id.event_listview);
		eventListView.setOnItemClickListener(this);
		searchEdit = (EditText) rootView.findViewById(R.id.edit_home_search);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchEdit.setOnEditorActionListener(new HomeEditorActionListener(this));
		eventAdapter = new EventListAdapter(getActivity(), events);
		eventListView.setAdapter(eventAdapter);
		eventListView.setOnRefreshListener(new HomeRefreshListener(this));
		eventListView.setOnLoadListener(new HomeLoadMoreListener(this));
	}

	/**
	 * The pageNum parameter shadows the field and is only sent, never stored. requestType travels
	 * to the callback, which uses it to decide whether to clear rows and whether to advance the
	 * field.
	 */
	public void loadEvents(final String keyword, int pageNum, int requestType) {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Index");
		params.put("a", "activityList");
		params.put("keyword", keyword);
		params.put("userId", UserSession.userId);
		params.put("pagenum", pageNum);
		EsignApplication.httpClient.post("http://www.events.example/index.php", params,
				new HomeLoadCallback(this, requestType));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_home_search:
			Intent intent = new Intent(getActivity(), EventSearchActivity.class);
			intent.putExtra("search_history_title", "home");
			startActivity(intent);
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, null);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		try {
			if (updateReceiver != null) {
				getActivity().unregisterReceiver(updateReceiver);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Network and login are checked first; only a logged-in user with a connection reaches the
		// detail screen.
		if (!CommonUtils.isNetworkAvailable(getActivity())) {
			ToastUtil
					.show(getActivity(), getString(R.string.text_nointent));
		} else {
			if (!UserSession.isLoggedIn) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				// Shifts the list position down by one before indexing events, so list position 1
				// maps to events index 0.
				position = position - 1;
				String isFollow = ((EventItem) events.get(position))
						.getIsFollow();
				Intent intent = new Intent(getActivity(),
						EventDetailActivity.class);
				// isFollow must be a decimal integer string, because parseInt throws on anything
				// else.
				intent.putExtra("event_isfollow", Integer.parseInt(isFollow));
				intent.putExtra("web_url",
						((EventItem) events.get(position)).getWebUrl());
				intent.putExtra("title",
						((EventItem) events.get(position)).getTitle());
				intent.putExtra("event_id",
						((EventItem) events.get(position)).getId());
				intent.putExtra("event_banner",
						((EventItem) events.get(position)).getPosterUrl());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResume() {
		try {
			// Hides the footer before reloading; the callback shows it again if the first page
			// comes back full.
			eventListView.hideFooterView();
			// Reloads from page 1; INIT clears events before adding that page.
			pageNum = 1;
			loadEvents(keyword, pageNum, UserSession.REQUEST_INIT);
		} catch (Exception e) {
		}
		super.onResume();
	}
}
