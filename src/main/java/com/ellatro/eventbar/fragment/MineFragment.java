/*
 * The user's own tab. It shows either a login prompt or the user's profile block, judged from
 * UserSession's in-memory flag and then the stored "user_is_login" value. On every resume while
 * logged in, it posts a user-center request, and UserInfoCallback fills this fragment's
 * package-visible views from the answer. Clicks open other activities. Five entries first require
 * a network connection and then send users who are not logged in to LoginActivity.
 */
package com.ellatro.eventbar.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.EstablishEventActivity;
import com.ellatro.activity.LoginActivity;
import com.ellatro.activity.MainActivity;
import com.ellatro.activity.MyCommentActivity;
import com.ellatro.activity.MyEventActivity;
import com.ellatro.activity.MyNoticeActivity;
import com.ellatro.activity.PersonalActivity;
import com.ellatro.activity.R;
import com.ellatro.activity.RegisterActivity;
import com.ellatro.activity.ReleaseActivity;
import com.ellatro.activity.SettingActivity;
import com.ellatro.activity.SponsorActivity;

public class MineFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	// 用户信息
	private RelativeLayout headLayout;

	private TextView loginText;
	
	private RelativeLayout afterLoginLayout;

	/** 动态 */
	private TextView dynamicText;
	/** 我的活动 */
	private RelativeLayout eventLayout;

	/** 我的收藏 */
	private RelativeLayout sponsorLayout;
	/** 我的评论 */
	private RelativeLayout commentLayout;
	/** 发布活动*/
	private TextView releaseText;
	
	/**我的消息*/
	private RelativeLayout noticeLayout;
	/**设置*/
	private RelativeLayout settingLayout;

	/**
	 * Package-visible so UserInfoCallback can fill these views once the request finishes.
	 */
	TextView userNameText;
	TextView loginTypeText;
	WebImageView headImage;
	TextView mobileRelateText;

	/**
	 * Shared with UserInfoCallback for strings, preferences and the progress dialog. It is
	 * refreshed in onResume.
	 */
	MainActivity activity;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the hosting activity to be a MainActivity.
		activity = (MainActivity) getActivity();
		rootView = inflater.inflate( R.layout.fragment_mine, null);
		// Must run after rootView is inflated, because every view lookup goes through it.
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		activity = (MainActivity) getActivity();
		// The in-memory flag is checked first. The stored preference is the fallback when it is
		// false.
		boolean isLogin = UserSession.isLoggedIn;

		if (!isLogin) {
			isLogin = CommonUtils.getBoolean(activity, "user_is_login");
		}
		if (isLogin) {
			loginText.setVisibility( View.GONE);
			// The profile header is made clickable only on the logged-in path.
			headLayout.setOnClickListener( this);
			afterLoginLayout.setVisibility( View.VISIBLE);
			// Requests the profile again on every resume while logged in.
			loadUserInfo();
		} else {
			loginText.setVisibility( View.VISIBLE);
			afterLoginLayout.setVisibility( View.GONE);
		}
	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		String userId = UserSession.userId;
		// Falls back to the stored "user_id" when the session holds no id.
		if (TextUtils.isEmpty( userId)) {
			userId = CommonUtils.getString( activity, "user_id");
		}

		RequestParams params = new RequestParams();
		// The fixed m, c and a values and the user id form the request. The callback keeps this
		// fragment so it can update the views.
		params.put( "m", "App");
		params.put( "c", "User");
		params.put( "a", "userCenter");
		params.put( "id", userId);
		EsignApplication.httpClient.post( "http://www.eventhub.example/index.php", params,
				new UserInfoCallback( this));
	}

	public void initViews() {
		// Wires every clickable entry except the profile header, which onResume wires only after
		// login.
		mobileRelateText = (TextView) rootView
				.findViewById( R.id.mine_login_relate_moblie);
		mobileRelateText.setOnClickListener( this);

		headLayout = (RelativeLayout) rootView.findViewById( R.id.re_head);
		loginText = (TextView) rootView.findViewById( R.id.text_mine_login);
		afterLoginLayout = (RelativeLayout) rootView
				.findViewById( R.id.mine_after_login);
		userNameText = (TextView) rootView.findViewById( R.id.mine_user_name);
		headImage = (WebImageView) rootView.findViewById( R.id.img_mine_head);
		loginTypeText = (TextView) rootView.findViewById( R.id.mine_login_type);
		loginText.setOnClickListener( this);

		eventLayout = (RelativeLayout) rootView.findViewById( R.id.re_event);
		sponsorLayout = (RelativeLayout) rootView
				.findViewById( R.id.re_sponsor);
		commentLayout = (RelativeLayout) rootView
				.findViewById( R.id.re_comment);
		dynamicText = (TextView) rootView.findViewById( R.id.text_mine_dynamic);
		dynamicText.setOnClickListener( this);
		releaseText = (TextView) rootView
				.findViewById( R.id.text_mine_event_release);
		releaseText.setOnClickListener( this);

		commentLayout.setOnClickListener( this);
		sponsorLayout.setOnClickListener( this);
		eventLayout.setOnClickListener( this);

		noticeLayout = (RelativeLayout) rootView.findViewById( R.id.re_notice);
		noticeLayout.setOnClickListener( this);
		settingLayout = (RelativeLayout) rootView.findViewById( R.id.re_setting);
		settingLayout.setOnClickListener( this);

	}

	@Override
	public void onClick( View v) {
		switch (v.getId()) {
		case R.id.text_mine_login:
			Intent intent = new Intent( activity, LoginActivity.class);
			startActivity( intent);
			break;
		case R.id.mine_login_relate_moblie:
			Intent releaseMobileIntent = new Intent( activity,
					RegisterActivity.class);
			releaseMobileIntent.putExtra( "is_release_mobile", true);
			startActivity( releaseMobileIntent);
			break;
		case R.id.re_head:
			Intent personal = new Intent( activity, PersonalActivity.class);
			startActivity( personal);
			break;
		case R.id.re_event:
			// Without a network connection a toast is shown. Otherwise a logged-in user opens the
			// entry's screen, and anyone else goes to LoginActivity. Four more entries repeat this
			// pattern.
			if (!CommonUtils.isNetworkAvailable( getActivity())) {
				ToastUtil.show( getActivity(),
						getString( R.string.text_nointent));
			} else {
				boolean isLogin = UserSession.isLoggedIn
						|| CommonUtils.getBoolean( activity, "user_is_login");
				if (isLogin) {
					Intent myEventIntent = new Intent( activity,
							MyEventActivity.class);
					startActivity( myEventIntent);
				} else {
					Intent loginIntent = new Intent( getActivity(),
							LoginActivity.class);
					startActivity( loginIntent);
				}
			}
			break;
		case R.id.re_sponsor:
			if (!CommonUtils.isNetworkAvailable( getActivity())) {
				ToastUtil.show( getActivity(),
						getString( R.string.text_nointent));
			} else {
				boolean isLogin = UserSession.isLoggedIn
						|| CommonUtils.getBoolean( activity, "user_is_login");
				if (isLogin) {
					Intent collectionIntent = new Intent( activity,
							SponsorActivity.class);
					startActivity( collectionIntent);
				} else {
					Intent loginIntent = new Intent( getActivity(),
							LoginActivity.class);
					startActivity( loginIntent);
				}
			}

			break;
		case R.id.re_comment:
			if (!CommonUtils.isNetworkAvailable( getActivity())) {
				ToastUtil.show( getActivity(),
						getString( R.string.text_nointent));
			} else {
				boolean isLogin = UserSession.isLoggedIn
						|| CommonUtils.getBoolean( activity, "user_is_login");
				if (isLogin) {
					Intent commentIntent = new Intent( activity,
							MyCommentActivity.class);
					startActivity( commentIntent);
				} else {
					Intent loginIntent = new Intent( getActivity(),
							LoginActivity.class);
					startActivity( loginIntent);
				}
			}

			break;
		case R.id.text_mine_dynamic:
			if (!CommonUtils.isNetworkAvailable( getActivity())) {
				ToastUtil.show( getActivity(),
						getString( R.string.text_nointent));
			} else {
				boolean isLogin = UserSession.isLoggedIn
						|| CommonUtils.getBoolean( activity, "user_is_login");
				if (isLogin) {
					Intent dynamicIntent = new Intent( activity,
							ReleaseActivity.class);
					startActivity( dynamicIntent);
				} else {
					Intent loginIntent = new Intent( getActivity(),
							LoginActivity.class);
					startActivity( loginIntent);
				}
			}

			break;
		case R.id.text_mine_event_release:
			if (!CommonUtils.isNetworkAvailable( getActivity())) {
				ToastUtil.show( getActivity(),
						getString( R.string.text_nointent));
			} else {
				boolean isLogin = UserSession.isLoggedIn
						|| CommonUtils.getBoolean( activity, "user_is_login");
				// Here the target is chosen first and started once, with the same outcome as the
				// other checked entries.
				Intent releaseEvent;
				if (isLogin) {
					releaseEvent = new Intent( getActivity(),
							EstablishEventActivity.class);
				} else {
					releaseEvent = new Intent( getActivity(),
							LoginActivity.class);
				}
				startActivity( releaseEvent);
			}
			break;
		case R.id.re_notice:
			// Notices and settings open without any network or login check.
			Intent noticeIntent = new Intent( activity,
					MyNoticeActivity.class);
			startActivity( noticeIntent);
			break;
		case R.id.re_setting:
			Intent settingIntent = new Intent( activity,
					SettingActivity.class);
			startActivity( settingIntent);
			break;
		}
	}
}
