package com.ellatro.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import backend.BackendServer;

import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.hdb.util.Encryptor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the stand-in backend runs in-process on the port that the JVM's proxy
 * settings name (surefire sets http.proxyHost / http.proxyPort), so the app's own URLs reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static BackendServer server;
	private static int phoneSeq = (int) (System.nanoTime() % 1000000);

	@Before
	public void startBackend() {
		if (server == null) {
			server = BackendServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
		}
		UserSession.isLoggedIn = false;
		UserSession.userId = null;
	}

	/** Runs the main looper until the condition holds: the app's requests answer on a worker thread. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** One call to the backend's m/c/a API, the way any client makes it. */
	protected static JSONObject call(String c, String a, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder("m=App&c=" + c + "&a=" + a);
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://www.events.example/index.php").openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			in.transferTo(bytes);
		}
		return new JSONObject(bytes.toString("UTF-8"));
	}

	protected static String newPhone() {
		return "139" + String.format("%08d", ++phoneSeq % 100000000);
	}

	/** Registers a user through the backend's SMS code and returns its id. */
	protected static String newUser(String phone, String password) throws Exception {
		call("Login", "sendSMS", "mobilephone", phone, "codeType", "1");
		return call("Login", "register", "messageCode", server.smsCode(phone),
				"mobilephone", Encryptor.encrypt(phone.getBytes("UTF-8")),
				"password", Encryptor.encrypt(password.getBytes("UTF-8"))).getString("id");
	}

	/** The session that a login leaves behind. */
	protected static String loggedInUser() throws Exception {
		UserSession.userId = newUser(newPhone(), "secret1");
		UserSession.isLoggedIn = true;
		return UserSession.userId;
	}

	/** Publishes an event for the user and returns its id; keyValues override the defaults. */
	protected static String publish(String userId, String title, String... keyValues) throws Exception {
		String[] fields = { "userId", userId, "title", title, "beginTime", "2030-05-01 10:00",
				"endTime", "2030-05-01 18:00", "city", "北京", "address", "朝阳区一号", "activityType", "2",
				"content", "内容", "sponsor", "主办方", "contact", "13900000000", "peopleMax", "50", "regNum", "1,2" };
		String[] all = new String[fields.length + keyValues.length];
		System.arraycopy(fields, 0, all, 0, fields.length);
		System.arraycopy(keyValues, 0, all, fields.length, keyValues.length);
		return call("Activity", "activityPub", all).getString("id");
	}

	/** The media store's file-scan call, which the camera intent needs and Robolectric's media store lacks. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle(); // the scanned file's content Uri
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
