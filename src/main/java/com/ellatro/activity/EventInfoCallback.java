/*
 * Loads an existing event into the event-editing screen. onSuccess parses the server reply into
 * private fields. onFinish, when the parsed status is "0", writes those fields to the activity's
 * views and fields, stores the image URL in UserSession and in saved settings, and ticks the
 * registration checkboxes. A progress dialog is shown in onStart and dismissed in onFailure and in
 * onFinish. Any status other than "0" changes nothing beyond that.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import com.ellatro.eventbar.http.HttpCallback;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventInfoCallback extends HttpCallback {
	/**
	 * status is assigned only in onSuccess. If the body is empty, it keeps its earlier value (null
	 * on a new instance), and onFinish then fills nothing.
	 */
	private String status;
	private String title;
	private String thumb;
	private String beginTime;
	private String endTime;
	private String userId;
	private String content;
	/**
	 * Holds the registration field codes as strings, one per entry of the regNum array.
	 */
	private ArrayList regNums;
	private String peopleMax;
	private String sponsor;
	private String contact;
	private String province;
	private String city;
	private String longitude;
	private String latitude;
	private String activityType;
	private String activityId;
	final EstablishEventActivity activity;

	EventInfoCallback(EstablishEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showProgress(this.activity.getString(R.string.loading), activity);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// A null or empty body skips parsing completely.
		if (!TextUtils.isEmpty(t)) {
			try {
				JSONObject jsonObject = new JSONObject(t);
				// getString throws JSONException when the key is missing; the catch below handles
				// it.
				status = jsonObject.getString("status");
				if ("0".equals(status)) {
					// 成功
					JSONObject resultObject = jsonObject.getJSONObject("activityInfo");
					activityId = resultObject.getString("id");
					title = resultObject.getString("title");
					userId = resultObject.getString("userId");
					thumb = resultObject.getString("thumb");
					beginTime = resultObject.getString("beginTime");
					endTime = resultObject.getString("endTime");
					province = resultObject.getString("prov");
					city = resultObject.getString("city");
					// The address is written to the activity's presetAddress during parsing. The
					// other values wait in fields until onFinish.
					this.activity.presetAddress = resultObject.getString("address");
					longitude = resultObject.getString("lon");
					latitude = resultObject.getString("lat");
					activityType = resultObject.getString("activityType");
					content = resultObject.getString("content");
					sponsor = resultObject.getString("sponsor");
					contact = resultObject.getString("contact");
					peopleMax = resultObject.getString("peopleMax");
					JSONArray array = resultObject.getJSONArray("regNum");
					regNums = new ArrayList();
					// Entries are stored as strings, and onFinish parses them back to ints.
					for (int i = 0; i < array.length(); i++) {
						String regNum = array.getString(i);
						regNums.add(regNum);
					}
				}
			} catch (JSONException e) {
				// status may already be "0" when a later key fails. Resetting it keeps onFinish
				// from applying partly read values.
				status = null;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
		// This is true only when onSuccess read status "0" and parsed to the end without an error.
		if ("0".equals(status)) {
			UserSession.eventImageUrl = thumb;
			// The URL is kept both in UserSession and in saved settings under "event_image", so
			// ImageLoadRunnable can find it in either place.
			CommonUtils.saveString(activity.getApplicationContext(), "event_image", thumb);
			this.activity.backgroundImage.loadImage(activity.getApplicationContext(), thumb);
			this.activity.startTimeView.setText(beginTime);
			this.activity.endTimeView.setText(endTime);
			this.activity.titleInput.setText(title);
			this.activity.addressView.setText(this.activity.presetAddress);
			this.activity.descInput.setText(content);
			this.activity.sponsorInput.setText(sponsor);
			this.activity.contactInput.setText(contact);
			this.activity.joinNumberInput.setText(peopleMax);
			this.activity.activityTypeId = activityType;
			this.activity.province = province;
			this.activity.city = city;
			this.activity.longitude = longitude;
			this.activity.latitude = latitude;
			// 活动类型名称设置
			switch (Integer.parseInt(activityType)) {
			case 1:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_1));
				break;
			case 2:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_2));
				break;
			case 3:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_3));
				break;
			case 4:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_4));
				break;
			case 5:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_5));
				break;
			case 6:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_6));
				break;
			case 7:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_7));
				break;
			case 8:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_8));
				break;
			case 9:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_9));
				break;
			case 10:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_10));
				break;
			case 11:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_11));
				break;
			case 12:
				this.activity.typeView.setText(activity.getResources().getString(R.string.event_type_12));
				break;

			}
			// Each code from 1 to 6 ticks one checkbox, e.g. regNum ["1","3"] ticks name and
			// email. Other codes are ignored, and no box is ever unticked here.
			for (int i = 0; i < regNums.size(); i++) {
				int reg = Integer.parseInt((String) regNums.get(i));
				switch (reg) {
				case 1:// 姓名
					this.activity.joinNameCheck.setChecked(true);
					break;
				case 2:// 手机
					this.activity.joinMobileCheck.setChecked(true);
					break;
				case 3:// 邮箱
					this.activity.joinEmailCheck.setChecked(true);
					break;
				case 4:// QQ
					this.activity.joinQqCheck.setChecked(true);
					break;
				case 5:// 公司
					this.activity.joinCompanyCheck.setChecked(true);
					break;
				case 6:// 职位
					this.activity.joinPositionCheck.setChecked(true);
					break;
				}
			}
		} else if ("1".equals(status)) {
			// 失败时不做处理
		}
	}
}
