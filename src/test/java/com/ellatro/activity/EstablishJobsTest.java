/*
 * Checks publishing and editing an event through EstablishEventActivity and its two child screens,
 * the place picker and the background picker, plus the field checks run on submit and the time
 * comparisons. The helpers simulate Android's start-for-result: child starts the requested screen
 * and remembers its intent and controller in static fields, and back destroys the child and hands
 * its result to the parent. These helpers are shared with the place-picker tests. The device
 * location and place list are set before each test and cleared after it.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ellatro.eventbar.transform.UserSession;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing and editing an event through EstablishEventActivity and its two child screens. */
public class EstablishJobsTest extends AppTestCase {

	/**
	 * HOTEL and TOWER lie within tens of metres of HERE, while HOME and FAR are kilometres away,
	 * which decides what the picker lists.
	 */
	static final LatLng HERE = new LatLng(39.9087, 116.3975);
	static final PoiInfo HOTEL = new PoiInfo("国贸酒店", "建国门外大街1号", "北京市", "北京市", new LatLng(39.9090, 116.3980));
	static final PoiInfo TOWER = new PoiInfo("华贸写字楼", "建国路89号", "北京市", "北京市", new LatLng(39.9083, 116.3969));
	static final PoiInfo HOME = new PoiInfo("望京小区", "望京西路", "北京市", "北京市", new LatLng(39.9960, 116.4700));
	static final PoiInfo FAR = new PoiInfo("外滩酒店", "中山东一路", "上海市", "上海市", new LatLng(31.2400, 121.4900));

	/** The device's fix and the places the map stand-ins answer from; no background chosen yet. */
	@Before
	public void device() {
		handDevice();
	}

	static void handDevice() {
		// Clears the chosen background, so submit begins by asking for one.
		UserSession.eventImageUrl = null;
		LocationClient.setLocation(new BDLocation(HERE.latitude, HERE.longitude, 30, "北京"));
		PoiSearch.setPlaces(Arrays.asList(HOTEL, TOWER, HOME, FAR));
	}

	/** Other tests find no fix and no places. */
	@After
	public void forgetDevice() {
		LocationClient.setLocation(null);
		PoiSearch.setPlaces(Arrays.asList());
	}

	@Test
	public void publishFromMineThenReleaseHomeSearchAndDetailShowIt() throws Exception {
		String me = loggedInUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_mine).performClick();
		idle();
		main.findViewById(R.id.text_mine_event_release).performClick();
		Intent start = shadowOf(main).getNextStartedActivity();
		ActivityController<EstablishEventActivity> form = Robolectric.buildActivity(EstablishEventActivity.class, start).setup();
		EstablishEventActivity f = form.get();

		// the place first, then the background: the place must survive the background's result
		f.findViewById(R.id.establish_event_address).performClick();
		ChooseLocationActivity loc = child(f, ChooseLocationActivity.class).get();
		ListView places = loc.findViewById(R.id.map_list);
		waitFor(() -> places.getCount() == 2);
		clickRow(places, 0);
		loc.findViewById(R.id.text_topbar_right).performClick();
		back(form);
		assertEquals("建国门外大街1号国贸酒店", text(f, R.id.establish_event_address));

		f.findViewById(R.id.establish_background).performClick();
		SetEventBgActivity bg = child(f, SetEventBgActivity.class).get();
		// Row 2, the third background, is checked later as drawable bg3.
		clickRow(bg.findViewById(R.id.set_recommend_bg), 2);
		bg.findViewById(R.id.establish_submit).performClick();
		waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the upload toast the background screen finishes on a two-second delay, so the
		// clock is advanced before back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		back(form);
		assertEquals(R.drawable.bg3, shadowOf(f.backgroundImage.getDrawable()).getCreatedFromResId());
		assertEquals(UserSession.eventImageUrl, f.backgroundImage.getTag());
		assertEquals("建国门外大街1号国贸酒店", text(f, R.id.establish_event_address));

		f.findViewById(R.id.establish_event_type).performClick();
		// Row 1 of the type dialog shows "会议展览", which the server stores as type "3".
		clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.event_type_list), 1);
		assertEquals("会议展览", text(f, R.id.establish_event_type));
		// pickTime fixes the date at 2030-06-01, so only the hour and minute vary.
		pickTime(f, R.id.establish_start_time, 11, 0);
		pickTime(f, R.id.establish_end_time, 12, 30);
		assertEquals("2030-06-01 12:30", text(f, R.id.establish_event_endtime));
		String title = "发布会" + me;
		int[] boxes = { R.id.establish_event_title, R.id.establish_event_des, R.id.establish_event_sponsor,
				R.id.establish_event_number, R.id.establish_event_joinnumber };
		String[] values = { title, "新品发布", "主办方", "13800138000", "80" };
		for (int i = 0; i < boxes.length; i++) {
			set(f, boxes[i], values[i]).run();
		}
		((CheckBox) f.findViewById(R.id.join_email)).performClick();
		f.findViewById(R.id.establish_submit).performClick();
		waitFor(() -> f.isFinishing());
		assertEquals("活动发布成功", ShadowToast.getTextOfLatestToast());

		// A finished publish starts ReleaseActivity, which is built from that intent to see the
		// new event at the top.
		ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(f).getNextStartedActivity()).setup().get();
		waitFor(() -> listShows(release.findViewById(R.id.release_listview), title));
		String id = release.events.get(0).getId();
		JSONObject e = call("Activity", "activityInfo", "id", id).getJSONObject("activityInfo");
		// Longitude and latitude come from HOTEL's LatLng(39.9090, 116.3980) with trailing zeros
		// dropped, giving "116.398" and "39.909".
		assertEquals(me + "|2030-06-01 11:00|2030-06-01 12:30|3|北京市|北京市|116.398|39.909|[\"1\",\"2\",\"3\"]",
				String.join("|", e.getString("userId"), e.getString("beginTime"), e.getString("endTime"), e.getString("activityType"),
						e.getString("prov"), e.getString("city"), e.getString("lon"), e.getString("lat"), e.getJSONArray("regNum").toString()));
		assertEquals(UserSession.eventImageUrl, e.getString("thumb"));

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> listShows(home.findViewById(R.id.event_listview), title));
		EventSearchActivity search = Robolectric.buildActivity(EventSearchActivity.class,
				new Intent().putExtra("search_keyword", title)).setup().get();
		waitFor(() -> listShows(search.findViewById(R.id.search_listview), title));
		EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
				new Intent().putExtra("event_id", id)).setup().get();
		waitFor(() -> title.equals(detail.eventTitle));
		// The detail page loads the event's page by id.
		assertTrue(shadowOf(detail.webView).getLastLoadedUrl().endsWith("/event/" + id + ".html"));
	}

	@Test
	public void editLoadsTheEventAndSavesAChangeWithTheBoxesAsRegNum() throws Exception {
		String me = loggedInUser();
		// The event is published with type 5 and regNum "1,2,3", so the form must load those
		// values.
		String id = publish(me, "旧标题", "activityType", "5", "prov", "北京市", "lon", "116.398", "lat", "39.909",
				"regNum", "1,2,3", "thumb", "http://www.events.example/files/old.jpg");
		EstablishEventActivity f = Robolectric.buildActivity(EstablishEventActivity.class,
				new Intent().putExtra("isModify", true).putExtra("event_id", id)).setup().get();
		waitFor(() -> "旧标题".equals(text(f, R.id.establish_event_title)));
		assertEquals("旅游户外|2030-05-01 10:00|朝阳区一号|13900000000|50", String.join("|", text(f, R.id.establish_event_type),
				text(f, R.id.establish_event_starttime), text(f, R.id.establish_event_address),
				text(f, R.id.establish_event_number), text(f, R.id.establish_event_joinnumber)));
		// regNum "1,2,3" ticks email, and qq stays unticked.
		assertTrue(((CheckBox) f.findViewById(R.id.join_email)).isChecked());
		assertFalse(((CheckBox) f.findViewById(R.id.join_qq)).isChecked());

		((TextView) f.findViewById(R.id.establish_event_title)).setText("新标题");
		// Toggling email off and qq and position on turns "1,2,3" into ["1","2","4","6"], so qq is
		// 4 and position is 6.
		for (int box : new int[] { R.id.join_email, R.id.join_qq, R.id.join_position }) {
			f.findViewById(box).performClick();
		}
		f.findViewById(R.id.establish_submit).performClick();
		waitFor(() -> f.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(ReleaseActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		JSONObject e = call("Activity", "activityInfo", "id", id).getJSONObject("activityInfo");
		assertEquals("新标题|5|朝阳区一号|116.398|39.909|[\"1\",\"2\",\"4\",\"6\"]", String.join("|", e.getString("title"),
				e.getString("activityType"), e.getString("address"), e.getString("lon"), e.getString("lat"), e.getJSONArray("regNum").toString()));
	}

	@Test
	public void submitChecksEachFieldInTheCodesOrder() {
		EstablishEventActivity f = Robolectric.buildActivity(EstablishEventActivity.class).setup().get();
		// Pairs of the toast expected on submit and a step that supplies that field; each step
		// exposes the next check, so the order follows the checks in the form. The 2020 start time
		// passes the empty check and fails the future check later, and "1380013800x" passes the
		// empty check but fails the format check.
		Object[] steps = { "请设置活动背景", (Runnable) () -> UserSession.eventImageUrl = "http://www.events.example/files/1.jpg",
				"活动标题不能为空", set(f, R.id.establish_event_title, "讲座"),
				"开始时间不能为空", set(f, R.id.establish_event_starttime, "2020-06-01 13:00"),
				"结束时间不能为空", set(f, R.id.establish_event_endtime, "2030-06-01 12:30"),
				"开始时间必须晚于当前时间", set(f, R.id.establish_event_starttime, "2030-06-01 13:00"),
				"开始时间必须早于结束时间", set(f, R.id.establish_event_endtime, "2030-06-01 14:00"),
				"活动类型不能为空", set(f, R.id.establish_event_type, "会议展览"),
				"活动地点不能为空", set(f, R.id.establish_event_address, "建国路89号"),
				"活动描述不能为空", set(f, R.id.establish_event_des, "讲座内容"),
				"主办方不能为空", set(f, R.id.establish_event_sponsor, "主办方"),
				"咨询电话不能为空", set(f, R.id.establish_event_number, "1380013800x"),
				"咨询电话格式不正确", set(f, R.id.establish_event_number, "010-88886666"),
				"活动人数不能为空", (Runnable) () -> {
					((TextView) f.findViewById(R.id.establish_event_joinnumber)).setText("30");
					// Unticking the name box here leads the next submit to the check that sign-ups
					// include the name.
					f.findViewById(R.id.join_name).performClick();
				},
				"报名信息必须包含姓名", (Runnable) () -> {
					f.findViewById(R.id.join_name).performClick();
					f.findViewById(R.id.join_mobile).performClick();
				},
				"报名信息必须包含手机号", (Runnable) () -> { } };
		for (int i = 0; i < steps.length; i += 2) {
			// Resetting makes the toast read afterwards come from this submit only; if none is
			// shown, the read is null and fails the match.
			ShadowToast.reset();
			f.findViewById(R.id.establish_submit).performClick();
			assertEquals(steps[i], ShadowToast.getTextOfLatestToast());
			((Runnable) steps[i + 1]).run();
		}
	}

	@Test
	public void timesParseOnTheTwentyFourHourClockOfThePicker() throws Exception {
		EstablishEventActivity f = Robolectric.buildActivity(EstablishEventActivity.class).setup().get();
		// Parsed in the default time zone, as the form parses its own strings.
		long tenAm = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-06-01 10:00").getTime();
		assertTrue(f.isFutureTime(tenAm, "2030-06-01 12:30"));
		// isFutureTime is strict, so equal times are not in the future.
		assertFalse(f.isFutureTime(tenAm, "2030-06-01 10:00"));
		assertTrue(f.isEarlier("2030-06-01 11:00", "2030-06-01 12:30"));
		// "01:30" is 1:30 AM on the 24-hour clock, so 12:30 is not earlier; a 12-hour parse would
		// make 12:30 half past midnight and earlier.
		assertFalse(f.isEarlier("2030-06-01 12:30", "2030-06-01 01:30"));
		assertFalse(f.isEarlier("2030-06-01 12:30", "2030-06-01 12:30"));
	}

	private static Runnable set(Activity a, int id, String value) {
		// The text is set when the runnable runs, not when it is built, which lets the steps array
		// be built first.
		return () -> ((TextView) a.findViewById(id)).setText(value);
	}

	// ---- helpers shared by the publish and edit job tests ----

	private static Intent requested;

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the parent started for a result, started the way Android would. */
	static <T extends Activity> ActivityController<T> child(Activity parent, Class<T> type) {
		IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
		// Checks that the parent asked for the expected screen before building it.
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		requested = next.intent;
		childController = Robolectric.buildActivity(type, next.intent).setup();
		return (ActivityController<T>) childController;
	}

	/**
	 * The open child's controller, kept for back to destroy it.
	 */
	private static ActivityController<? extends Activity> childController;

	/** The child has finished: it is destroyed and its result reaches the parent, which resumes. */
	static void back(ActivityController<? extends Activity> parent) {
		Activity c = childController.get();
		// The child must already have finished itself, for example after a confirm tap.
		assertTrue(c.isFinishing());
		childController.pause().stop().destroy();
		parent.pause();
		// The parent is paused before the result is delivered and resumed after it, as Android
		// does.
		shadowOf(parent.get()).receiveResult(requested, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		parent.resume();
	}

	static void clickRow(AbsListView list, int position) {
		// getView with a null convert view builds a detached row, which is enough for the click
		// listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Whether a row of the list shows the text. */
	static boolean listShows(AbsListView list, String text) {
		// A null adapter ends the loop at once and gives false.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	private static boolean shows(View v, String text) {
		// Depth-first search that stops at the first TextView whose text matches exactly.
		boolean found = v instanceof TextView && text.equals(((TextView) v).getText().toString());
		for (int i = 0; !found && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found = shows(((ViewGroup) v).getChildAt(i), text);
		}
		return found;
	}

	/** The date-time picker, set to 2030-06-01 at the hour given, confirmed with "设置". */
	static void pickTime(Activity form, int row, int hour, int minute) {
		form.findViewById(row).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) d.findViewById(R.id.datepicker)).updateDate(2030, 5, 1);
		TimePicker t = d.findViewById(R.id.timepicker);
		t.setHour(hour);
		t.setMinute(minute);
		// The positive button writes the date and time into the row.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
