/*
 * Gives account tests shared helpers on top of AppTestCase. Each test starts with the static
 * UserSession profile fields set to null. Activities are built through Robolectric's full setup
 * with the intent a caller would send, and clicks run the main looper so their toasts can be read.
 * profile and canLogin ask the backend through AppTestCase.call, and canLogin encrypts both
 * credentials with Encryptor first.
 */
package com.ellatro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.hdb.util.Encryptor;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account job tests share: screens started as their callers start them, typing, clicks, toasts. */
abstract class AccountCase extends AppTestCase {

	/**
	 * These fields are static, so without this step values from an earlier test would carry into
	 * the next one.
	 */
	@Before
	public void freshProfile() {
		UserSession.nickName = UserSession.headImage = UserSession.sex = UserSession.email = null;
		UserSession.mobilePhone = UserSession.company = UserSession.position = UserSession.summary = null;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity a) {
		// Each call takes the next started intent off Robolectric's queue, giving null when none
		// is left.
		return shadowOf(a).getNextStartedActivity();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a view; the toast it ends with is the next one shown. */
	static void click(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// Idling the main looper runs the work the click posted before returning. Answers that
		// arrive from a worker thread still need waitToast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void waitToast(int id) {
		// Polls through waitFor until the latest toast's text equals the string resource, failing
		// after its time limit.
		waitFor(() -> str(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// Registers the package with the shadow package manager, so the app sees it as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The profile the server holds for a user. */
	static JSONObject profile(String id) throws Exception {
		// Reads the userInfo object from the userCenter answer for that id.
		return call("User", "userCenter", "id", id).getJSONObject("userInfo");
	}

	static boolean canLogin(String phone, String password) throws Exception {
		// Status 0 in the login answer counts as success; any other status is false.
		return call("Login", "login", "mobilephone", Encryptor.encrypt(phone.getBytes("UTF-8")),
				"password", Encryptor.encrypt(password.getBytes("UTF-8"))).getInt("status") == 0;
	}
}
