/*
 * Handles a form that either publishes a new event or edits an existing one. initViews wires the
 * views and, in edit mode, sends a request to load the existing event. Clicks open the background
 * picker, the location picker, the type dialog or the date-time pickers. Both pickers return
 * through onActivityResult with request code 0, and the result code tells them apart. On submit,
 * validateInput checks each field in a fixed order and stores the trimmed values in fields.
 * submitEvent then posts those values with the chosen registration fields. onResume reloads the
 * background image from the session or from stored preferences.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.DateTimePickerDialog;
import com.ellatro.eventbar.transform.DialogUtils;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.view.WebImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EstablishEventActivity extends Activity implements OnClickListener {
	// 点击按钮
	private TextView leftButton;
	private TextView centerTitle;
	private TextView submitButton;
	// 页面元素
	private LinearLayout startTimeLayout;
	private LinearLayout endTimeLayout;
	// 活动背景图片
	WebImageView backgroundImage;

	// 事件内容
	EditText titleInput;
	TextView startTimeView;
	TextView endTimeView;
	TextView typeView;
	TextView addressView;
	EditText descInput;
	EditText sponsorInput;
	EditText contactInput;
	EditText joinNumberInput;
	// 参加的类型
	CheckBox joinNameCheck;
	CheckBox joinMobileCheck;
	CheckBox joinEmailCheck;
	CheckBox joinQqCheck;
	CheckBox joinCompanyCheck;
	CheckBox joinPositionCheck;
	// 默认显示的时间为空
	private String defaultDate = "";
	// 类型
	private String eventType;
	// 数值
	private String title;
	private String startTime;
	private String endTime;
	private String address;
	private String content;
	private String sponsor;
	private String contact;
	// 经纬度
	String longitude;
	String latitude;
	// 预设的地址
	String presetAddress;
	// 地区名字
	String province;
	String city;
	// 活动类型
	String activityTypeId;
	// 最多参加的人数
	private String joinNumber;
	/**
	 * Not read anywhere in this class.
	 */
	private String blankText = "";
	// 是否为编辑模式
	boolean modifyMode;
	// 活动ID
	private String eventId;

	/**
	 * Eleven string resource ids for the event type names.
	 */
	int[] eventTypeNames = new int[] { R.string.event_type_sport,
			R.string.event_type_meeting, R.string.event_type_education,
			R.string.event_type_travel, R.string.event_type_training,
			R.string.event_type_entertaining, R.string.event_type_wenyi,
			R.string.event_type_cishan, R.string.event_type_saling,
			R.string.event_type_net, R.string.event_type_invest };

	/**
	 * 控件初始化
	 * 
	 */
	private void initViews() {
		leftButton = (TextView) findViewById(R.id.text_topbar_left);
		leftButton.setOnClickListener(this);
		leftButton.setBackgroundResource(R.drawable.topbar_back);

		centerTitle = (TextView) findViewById(R.id.text_topbar_center);
		centerTitle.setText(R.string.establish_event_top);

		backgroundImage = (WebImageView) findViewById(R.id.establish_background);
		backgroundImage.setOnClickListener(this);

		startTimeLayout = (LinearLayout) findViewById(R.id.establish_start_time);
		endTimeLayout = (LinearLayout) findViewById(R.id.establish_end_time);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);

		typeView = (TextView) findViewById(R.id.establish_event_type);
		typeView.setOnClickListener(this);

		titleInput = (EditText) findViewById(R.id.establish_event_title);
		startTimeView = (TextView) findViewById(R.id.establish_event_starttime);
		endTimeView = (TextView) findViewById(R.id.establish_event_endtime);

		addressView = (TextView) findViewById(R.id.establish_event_address);
		addressView.setOnClickListener(this);

		descInput = (EditText) findViewById(R.id.establish_event_des);
		sponsorInput = (EditText) findViewById(R.id.establish_event_sponsor);
		contactInput = (EditText) findViewById(R.id.establish_event_number);
		joinNumberInput = (EditText) findViewById(R.id.establish_event_joinnumber);

		joinNameCheck = (CheckBox) findViewById(R.id.join_name);
		joinMobileCheck = (CheckBox) findViewById(R.id.join_mobile);
		joinEmailCheck = (CheckBox) findViewById(R.id.join_email);
		joinQqCheck = (CheckBox) findViewById(R.id.join_qq);
		joinCompanyCheck = (CheckBox) findViewById(R.id.join_company);
		joinPositionCheck = (CheckBox) findViewById(R.id.join_position);

		submitButton = (TextView) findViewById(R.id.establish_submit);
		submitButton.setOnClickListener(this);

		// Name and mobile start checked because validateInput rejects the form when either is
		// cleared.
		joinNameCheck.setChecked(true);
		joinMobileCheck.setChecked(true);

		// Edit mode and the event id come from the launching intent; the id is used only for
		// loading and editing.
		modifyMode = getIntent().getBooleanExtra("isModify", false);
		eventId = getIntent().getStringExtra("event_id");

		if (modifyMode) {
			loadEventInfo();
		}
	}

	//提交活动方法
	/**
	 * 发布活动
	 * 
	 * @param regType
	 *            选择的参加活动类型
	 */
	private void submitEvent(final String regType) {
		// Uses the session image URL first and the stored "event_image" preference as a fallback.
		String bgImage = UserSession.eventImageUrl;
		if (TextUtils.isEmpty(bgImage)) {
			bgImage = CommonUtils.getString(
					getApplicationContext(), "event_image");
		}
		String userId = UserSession.userId;
		if (TextUtils.isEmpty(userId)) {
			userId = CommonUtils.getString(this, "user_id");
		}
		RequestParams params = new RequestParams();
		// The "a" action chooses edit, which also needs the event id, or publish.
		if (modifyMode) {
			params.put("id", eventId);
			params.put("a", "activityEdit");
		} else {
			params.put("a", "activityPub");
		}
		params.put("m", "App");
		params.put("c", "Activity");
		params.put("userId", userId);
		// These values come from validateInput, so it must succeed before this method is called.
		// Location, province and city come from onActivityResult.
		params.put("title", title);
		params.put("beginTime", startTime);
		params.put("endTime", endTime);
		params.put("thumb", bgImage);
		params.put("prov", province);
		params.put("city", city);
		params.put("lon", longitude);
		params.put("lat", latitude);
		params.put("address", address);
		params.put("activityType", activityTypeId);
		params.put("content", content);
		params.put("sponsor", sponsor);
		params.put("contact", contact);
		params.put("peopleMax", joinNumber);
		// regType is the comma list built by getJoinTypes, for example "1,2,4".
		params.put("regNum", regType);
		// The result is handled by ReleaseResultCallback.
		EsignApplication.httpClient.post("http://www.eventsite.example/index.php", params,
				new ReleaseResultCallback(this));
	}

	/**
	 * 裁剪坐标，最多保留小数点后6位
	 */
	private String trimCoordinate(String coordinate) {
		// Keeps at most six digits after the dot. For "116.4073952" the index is 3 and the
		// fraction has 7 digits, so the string is cut to "116.407395". The default value -1.0
		// passes through unchanged.
		int index = coordinate.indexOf(".");
		if (coordinate.substring(index + 1).length() > 6)
			coordinate = coordinate.substring(0, index + 7);
		return coordinate;
	}

	/**
	 * 获取活动的信息
	 * 
	 */
	private void loadEventInfo() {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Activity");
		params.put("a", "activityInfo");
		// The reply is handled by EventInfoCallback.
		params.put("id", eventId);
		// 活动信息
		EsignApplication.httpClient.post("http://www.eventsite.example/index.php", params,
				new EventInfoCallback(this));
	}

	/**
	 * 参加事件类型
	 */
	private String getJoinTypes() {
		// Always starts with codes 1 and 2, the name and mobile fields that validation requires.
		// Each further checked box adds its code, so email plus company gives "1,2,3,5".
		String result = "1,2";
		if (joinEmailCheck.isChecked())
			result += ",3";
		if (joinQqCheck.isChecked())
			result += ",4";
		if (joinCompanyCheck.isChecked())
			result += ",5";
		if (joinPositionCheck.isChecked())
			result += ",6";
		return result;
	}

	/**
	 * 事件类型选择显示
	 */
	private void showEventTypeDialog() {
		// The picker is inflated with the application context rather than the activity.
		View typePicker = View.inflate(getApplicationContext(),
				R.layout.item_event_type, null);
		ListView typeListView = (ListView) typePicker
				.findViewById(R.id.event_type_list);
		typeListView.setAdapter(new EventTypeAdapter(this));
		Dialog pickerDialog = DialogUtils.createNormalMenuDialog(this, typePicker);
		// The item listener receives both this activity and the dialog it was opened from.
		typeListView.setOnItemClickListener(new EventTypePickerListener(this,
				pickerDialog));
		pickerDialog.show();
	}

	//进行输入验证
	/**
	 * 检查输入框是否通过验证
	 */
	private boolean validateInput() {
		// Stops at the first failing check and shows one toast for it. Each passing check stores
		// its trimmed value in the matching field for submitEvent.
		boolean result = false;
		String bgImage = UserSession.eventImageUrl;
		if (TextUtils.isEmpty(bgImage)) {
			bgImage = CommonUtils.getString(getApplicationContext(), "event_image");
		}
		if (TextUtils.isEmpty(bgImage)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.check_bg_set));
			return false;
		}
		// 活动标题
		title = titleInput.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_name_cannot_empty));
			return false;
		}
		//开始时间
		startTime = startTimeView.getText().toString().trim();
		if (TextUtils.isEmpty(startTime)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_starttime_cannot_empty));
			return false;
		}
		//结束时间
		endTime = endTimeView.getText().toString().trim();
		if (TextUtils.isEmpty(endTime)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_endtime_cannot_empty));
			return false;
		}
		//判断当前时间、开始时间与结束时间的先后
		if (!isFutureTime((new Date()).getTime(), startTime)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.check_current_time_prious_or_after));
			return false;
		}
		// The comparison is strict, so equal start and end times are rejected.
		if (!this.isEarlier(startTime, endTime)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.check_time_prious_or_after));
			return false;
		}
		//活动类型
		eventType = typeView.getText().toString().trim();
		if (TextUtils.isEmpty(eventType)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_type_cannot_empty));
			return false;
		}
		//活动地点
		address = addressView.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_address_cannot_empty));
			return false;
		}
		//活动详细信息
		content = descInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_des_cannot_empty));
			return false;
		}
		//主办方
		sponsor = sponsorInput.getText().toString().trim();
		if (TextUtils.isEmpty(sponsor)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_sponsor_cannot_empty));
			return false;
		}
		//联系方式
		contact = contactInput.getText().toString().trim();
		if (TextUtils.isEmpty(contact)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_zixun_cannot_empty));
			return false;
		}
		// Only 11-character contacts that start with "1" go through the mobile-number check; any
		// other non-empty contact is accepted.
		if (contact.length() == 11 && contact.startsWith("1")
				&& !CommonUtils.isMobileNumber(contact)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_zixun_not_valid));
			return false;
		}
		//活动人数
		joinNumber = joinNumberInput.getText().toString().trim();
		// The participant limit is checked only for being non-empty, not for being numeric.
		if (TextUtils.isEmpty(joinNumber)) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_joinnum_cannot_empty));
			return false;
		}
		//参加名字
		if (!joinNameCheck.isChecked()) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_joinername_cannot_empty));
			return false;
		}
		//参加类型
		if (!joinMobileCheck.isChecked()) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.establish_joinernum_cannot_empty));
			return false;
		}
		result = true;
		return result;
	}
	//判断开始时间是否晚于当前时间
	public boolean isFutureTime(long curTime, String startTime) {
		// Times use the "yyyy-MM-dd HH:mm" pattern in the default time zone, and the result is
		// true only when the start is after curTime.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		boolean isFuture = false;
		try {
			if (curTime < formatter.parse(startTime).getTime()) {
				isFuture = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isFuture;
	}
	//判断开始时间是否早于结束时间
	public boolean isEarlier(String startTime, String endTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		boolean isEarlier = false;
		try {
			// Both strings are parsed with the same pattern; if either fails to parse, the result
			// stays false.
			if (formatter.parse(startTime).getTime() < formatter.parse(endTime)
					.getTime()) {
				isEarlier = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isEarlier;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the background picker and the location picker use request code 0, so the result
		// code decides the branch.
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			//返回图片
			case 2026:
				// Result 2026 brings a bitmap, which is shown at once. ImageLoadRunnable then runs
				// three seconds later.
				Bitmap photo = (Bitmap) data.getParcelableExtra("bitmap");
				backgroundImage.setImageBitmap(photo);
				new Handler().postDelayed(new ImageLoadRunnable(
						this), 3000L);
				break;
			//选择保存的背景
			case 2027:
				// Result 2027 reads a saved drawable id from preferences, where -1 means none was
				// saved.
				int clickedId = CommonUtils.getInt(
						getApplicationContext(), "bg_saved", -1);
				if (clickedId != -1) {
					backgroundImage.setImageResource(clickedId);
				}
				break;
			}
			break;
		}
		// This branch handles the location picker's RESULT_OK, which is separate from the 2026 and
		// 2027 codes above. Missing coordinates default to -1.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			double longitudeValue = data.getDoubleExtra("longitude", -1D);
			double latitudeValue = data.getDoubleExtra("latitude", -1D);
			province = data.getStringExtra("province");
			// A non-empty presetAddress takes precedence over the address the picker returned.
			if (TextUtils.isEmpty(presetAddress)) {
				address = data.getStringExtra("address");
			} else {
				address = presetAddress;
			}
			city = data.getStringExtra("city");
			addressView.setText(address);
			// Coordinates are stored as trimmed strings because submitEvent sends them as text.
			longitude = trimCoordinate(String.valueOf(longitudeValue));
			latitude = trimCoordinate(String.valueOf(latitudeValue));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.establish_background:
			startActivityForResult(new Intent(
					getApplicationContext(),
					SetEventBgActivity.class), 0);
			break;

		case R.id.establish_event_type:
			showEventTypeDialog();
			break;

		case R.id.establish_event_address:
			startActivityForResult(new Intent(getApplicationContext(),
					ChooseLocationActivity.class), 0);
			break;
		case R.id.text_topbar_left:
			finish();
			break;

		case R.id.establish_start_time:
			// Both pickers start from the empty defaultDate and write the chosen value into the
			// same view they are given.
			DateTimePickerDialog startPicker = new DateTimePickerDialog(this,
					defaultDate);
			startPicker.show(startTimeView, startTimeView);
			break;

		case R.id.establish_end_time:
			DateTimePickerDialog endPicker = new DateTimePickerDialog(this,
					defaultDate);
			endPicker.show(endTimeView, endTimeView);
			break;

		case R.id.establish_submit:
			// Nothing is sent unless every check passes.
			if (!validateInput())
				return;
			String regType = getJoinTypes();
			submitEvent(regType);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_establish_event);
		// Registers this screen in the application's shared activity list.
		EventBarApplication.activities.add(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a new background set by the picker shows once the
		// session or preference value changes.
		String bgUrl = UserSession.eventImageUrl;
		if (TextUtils.isEmpty(bgUrl)) {
			bgUrl = CommonUtils.getString(getApplicationContext(),
					"event_image");
		}
		if (TextUtils.isEmpty(bgUrl))
			backgroundImage.setBackgroundResource(R.drawable.message_creategroup_image_named);
		backgroundImage.loadImage(getApplicationContext(), bgUrl);
	}
}
