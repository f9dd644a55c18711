/*
 * Groups static helpers that the app calls from many screens: preference storage in one private
 * file (including lists of maps kept as a JSON array), a single tracked progress dialog,
 * connectivity and input checks, timestamp formatting, bitmap loading, rounding and downscaling,
 * storage paths, version lookup with an update check, and installed-package checks. No instance is
 * created; the only state is the static progress dialog field. saveList and toMapList form a pair:
 * what one writes under a key, the other parses back.
 */
package com.ellatro.eventbar.transform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.ellatro.activity.R;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 类説明:通用工具类(偏好设置、加载对话框、网络、校验、日期、图片、安装检查)
 */
public class CommonUtils {

	/** 应用唯一的偏好设置文件 */
	private static final String PREFS_NAME = "eventbar";

	/**
	 * Static, so the dialog stays tracked across screens until dismissProgress runs.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * Every getter and setter goes through this one file, so keys share a single namespace across
	 * the app.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		// A missing key reads as an empty string, not null.
		return prefs(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously before returning.
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		// A missing key reads as false.
		return prefs(context).getBoolean(key, false);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/** 把 List<Map> (如搜索历史) 以 JSON 数组保存 */
	public static void saveList(Context context, String key, List list) {
		JSONArray array = new JSONArray();
		for (Object map : list) {
			// Each element must be a Map; JSONObject turns its entries into fields, and a non-Map
			// element throws ClassCastException.
			array.put(new JSONObject((Map) map));
		}
		// The whole array replaces whatever string was stored under key.
		saveString(context, key, array.toString());
	}

	/** saveList 保存的 JSON 还原为 List<Map>; 空或无效时为空列表 */
	public static List toMapList(String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			// An empty or missing value throws here and goes straight to the catch.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				// A parse error part-way keeps the maps already added, because the catch only ends
				// the loop.
				JSONObject object = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = object.keys(); keys.hasNext();) {
					String key = keys.next();
					// getString turns non-string values into text, so numbers come back as
					// strings.
					map.put(key, object.getString(key));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			// 没有历史记录
		}
		return list;
	}

	/** 保存本机设备名 */
	public static void saveDevice(Context context, String device) {
		// Stored under the fixed key "device".
		saveString(context, "device", device);
	}

	// 加载对话框: 同一时间只有一个
	public static void showProgress(String message, Context context) {
		// Closes any earlier dialog first, so it is not left open and untracked.
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		// Outside taps cannot close it, but the Back key still can.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public static void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when nothing was showing, so the next call starts fresh.
		progressDialog = null;
	}

	public static void showUpdateDialog(Activity activity, String url, String updateInfo) {
		// The positive button hands url and activity to DownloadClickListener; the negative one
		// uses EmptyClickListener.
		new AlertDialog.Builder(activity).setMessage(updateInfo)
				.setPositiveButton(activity.getString(R.string.text_topbar_sure), new DownloadClickListener(url, activity))
				.setNegativeButton(activity.getString(R.string.text_search_cancel), new EmptyClickListener())
				.show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 手机号: 1 开头的 11 位数字 */
	public static boolean isMobileNumber(String phone) {
		// matches needs the whole string to fit, so "12345678901" passes and "+8612345678901"
		// fails.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 服务端的秒级时间戳显示为 yyyy-MM-dd HH:mm, 其他文本原样显示 */
	public static String formatDate(String time) {
		// Only strings of nine or more digits are taken as seconds. Shorter numbers and formatted
		// text pass through unchanged, and null returns null.
		if (time == null || !time.matches("\\d{9,}")) {
			return time;
		}
		// Seconds times 1000 gives milliseconds. Locale.CHINA fixes the format conventions, while
		// the time zone is the device default.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000));
	}

	/** rounded 时裁成圆角(radius 为 0 时裁成圆形) */
	public static Bitmap applyTransform(Bitmap source, int radius, boolean rounded) {
		// A null or non-rounded source is returned as is, not copied.
		if (source == null || !rounded) {
			return source;
		}
		int w = source.getWidth(), h = source.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// A radius of 0 or less uses half the shorter side, giving a circle on square images; for
		// example, 200x100 gets 50.
		float r = radius > 0 ? radius : Math.min(w, h) / 2f;
		// The shader paints the source inside the rounded rectangle; the corners outside it stay
		// transparent in the ARGB_8888 output.
		new Canvas(output).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		return output;
	}

	/** 微信分享的缩略图 */
	public static Bitmap resizeBitmap(Bitmap bitmap) {
		// Always 120x120 pixels, which stretches non-square images.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 120, 120, true);
	}

	/**
	 * Performs a blocking HTTP read, which Android does not allow on the main thread.
	 */
	public static Bitmap loadBitmap(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null when the bytes are not an image.
				return BitmapFactory.decodeStream(in);
			} finally {
				// The stream and the connection are closed even when decoding throws.
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	public static Bitmap decodeBitmap(File file) {
		return BitmapFactory.decodeFile(file.getPath());
	}

	/** 按 2 的倍数缩小, 长边不超过 800 */
	public static Bitmap loadScaledBitmap(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Doubles sample until the long side fits; for example, 3000 px goes 1500, then 750, so
		// sample is 4. A file that cannot be decoded leaves outWidth at -1, so the loop keeps
		// sample at 1 and the second decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / sample > 800) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSdcardPath() {
		// The trailing slash lets callers append file names directly.
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives an empty name.
			return "";
		}
	}

	/** 检查版本更新: 服务器上的版本比本应用的 versionCode 新时弹出更新对话框 */
	public static void checkUpdate(Activity activity) {
		int versionCode = 0;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 取不到版本号时按 0 比较
		}
		// Posts an empty parameter set and passes the local version code and activity to
		// VersionCheckCallback.
		EsignApplication.httpClient.post(ApiUrls.checkUpdateUrl, new RequestParams(),
				new VersionCheckCallback(versionCode, activity));
	}

	public static boolean isQqInstalled(Context context) {
		return isInstalled(context, "com.tencent.mobileqq");
	}

	public static boolean isWeixinInstalled(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	/** 分享到微博需要装有微博客户端 */
	public static boolean canShareToWeibo(Context context) {
		return isInstalled(context, "com.sina.weibo");
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra info, since only the package's existence matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
