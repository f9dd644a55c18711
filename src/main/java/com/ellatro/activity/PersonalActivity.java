/*
 * Shows the signed-in user's profile and lets the user change the avatar and gender here, or open
 * other screens to edit single fields. onCreate binds the views through initViews, then
 * refreshUserInfo fills each row from UserSession, falling back to values stored through
 * CommonUtils. The avatar and gender rows share one picker dialog whose two buttons mean
 * camera/gallery or man/woman, depending on pickType. onActivityResult dispatches on request code:
 * camera shots go through a crop screen, while gallery images are decoded directly. Both paths
 * reach saveBitmap, which writes a JPEG into picturesDir and records it in imageFile for
 * uploadHeadImage to post as multipart data.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.eventbar.callback.BitmapCallback;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.DialogUtils;
import com.ellatro.eventbar.transform.ImagePaths;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.view.WebImageView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个人信息页面
 */
public class PersonalActivity extends Activity implements View.OnClickListener {

	/** 返回、标题栏 */
	private TextView backButton, titleText;

	/** 头像、姓名、性别、个人签名、手机号、邮箱、修改密码、公司、职位 */
	private RelativeLayout headerLayout, nameLayout, sexLayout, signatureLayout,
			mobileLayout, emailLayout, passwordLayout, companyLayout,
			positionLayout;

	/** 头像显示 */
	WebImageView headImageView;

	/** 昵称、性别、手机号、邮箱、个人签名 、公司、职位 */
	private TextView nicknameText, sexText, phoneText, emailText,
			signatureText, companyText, positionText, sexNotSetText;

	/** 选择对话框的布局 */
	private View pickerView;

	/** 打开相机 */
	private TextView openCameraView;

	/** 打开相册 */
	private TextView openGalleryView;

	/** 取消打开相机或者相册 */
	private TextView cancelView;

	/** 选择头像；修改昵称的请求码 */
	private static final int OPEN_AVATAR = 1;

	/** 选择性别；修改个人签名的请求码 */
	private static final int OPEN_SEX = 2;

	/** 修改手机号的请求码 */
	private static final int OPEN_PHONE = 3;

	/** 修改邮箱的请求码 */
	private static final int OPEN_EMAIL = 4;

	/** 修改公司的请求码 */
	private static final int OPEN_COMPANY = 6;

	/** 修改职位的请求码 */
	private static final int OPEN_POSITION = 7;

	/** 选择状态 */
	private int pickType = OPEN_AVATAR;

	/** 打开相册的请求码 */
	private static final int OPEN_GALLERY = 2023;

	/** 打开相机的请求码 */
	private static final int OPEN_CAMERA = 2024;

	/** 图片剪切的请求码 */
	private static final int OPEN_CROP = 2025;

	/** 图片回调函数 */
	private BitmapCallback pickListener;

	/** 图片文件 */
	private File selectedFile, picturesDir, imageFile;

	/** 相机拍摄图片的路径 */
	public String imagePath = null;

	/** 选择对话框 */
	private Dialog pickerDialog;

	/** 选择对话框的标题 */
	private TextView pickerTitleView;

	/** 头像 */
	Bitmap bitmap;

	/** file数组 */
	private ArrayList<File> items = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinfo);
		EventBarApplication.activities.add(this);
		// initViews must run first, because refreshUserInfo writes into the text views and
		// headImageView that it assigns.
		initViews();
		refreshUserInfo();
	}

	/**
	 * 刷新用户信息
	 */
	private void refreshUserInfo() {
		// Each field prefers the in-memory UserSession value and reads the persisted string only
		// when that value is null or empty. For example, an empty UserSession.email leads to
		// reading the "email" key; the signature uses "summary" and the avatar uses "head_image".
		String nickName;

		if (TextUtils.isEmpty(UserSession.nickName)) {
			nickName = CommonUtils.getString(getApplicationContext(), "nick_name");
		} else {
			nickName = UserSession.nickName;
		}

		String sex;

		if (TextUtils.isEmpty(UserSession.sex)) {
			sex = CommonUtils.getString(getApplicationContext(), "sex");
		} else {
			sex = UserSession.sex;
		}

		String mobilePhone;

		if (TextUtils.isEmpty(UserSession.mobilePhone)) {
			mobilePhone = CommonUtils.getString(getApplicationContext(), "mobile_phone");
		} else {
			mobilePhone = UserSession.mobilePhone;
		}

		String email;

		if (TextUtils.isEmpty(UserSession.email)) {
			email = CommonUtils.getString(getApplicationContext(), "email");
		} else {
			email = UserSession.email;
		}

		String company;

		if (TextUtils.isEmpty(UserSession.company)) {
			company = CommonUtils.getString(getApplicationContext(), "company");
		} else {
			company = UserSession.company;
		}

		String position;

		if (TextUtils.isEmpty(UserSession.position)) {
			position = CommonUtils.getString(getApplicationContext(), "position");
		} else {
			position = UserSession.position;
		}

		String signature;

		if (TextUtils.isEmpty(UserSession.summary)) {
			signature = CommonUtils.getString(getApplicationContext(), "summary");
		} else {
			signature = UserSession.summary;
		}

		String headImgUrl;

		if (TextUtils.isEmpty(UserSession.headImage)) {
			headImgUrl = CommonUtils.getString(getApplicationContext(), "head_image");
		} else {
			headImgUrl = UserSession.headImage;
		}

		// A value that is still empty after the fallback shows the mine_personal_noset text
		// instead.
		nicknameText
				.setText(TextUtils.isEmpty(nickName) ? getResources().getString(
						R.string.mine_personal_noset) : nickName);
		sexText.setText(TextUtils.isEmpty(sex) ? getResources().getString(
				R.string.mine_personal_noset) : sex);
		phoneText.setText(TextUtils.isEmpty(mobilePhone) ? getResources()
				.getString(R.string.mine_personal_noset) : mobilePhone);
		emailText.setText(TextUtils.isEmpty(email) ? getResources().getString(
				R.string.mine_personal_noset) : email);
		companyText.setText(TextUtils.isEmpty(company) ? getResources()
				.getString(R.string.mine_personal_noset) : company);
		positionText.setText(TextUtils.isEmpty(position) ? getResources()
				.getString(R.string.mine_personal_noset) : position);
		signatureText.setText(TextUtils.isEmpty(signature) ? getResources()
				.getString(R.string.mine_personal_noset) : signature);

		// With a URL, WebImageView loads it with user_icon as the given drawable; without one, the
		// default icon is set directly.
		if (!TextUtils.isEmpty(headImgUrl)) {
			headImageView.loadImage(this, headImgUrl, R.drawable.user_icon,
					20, true);
		} else {
			headImageView.setImageResource(R.drawable.user_icon);
		}
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		backButton = (TextView) findViewById(R.id.text_topbar_left);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.text_topbar_center);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.text_personal_info));

		headerLayout = (RelativeLayout) findViewById(R.id.mine_person_header);
		headerLayout.setOnClickListener(this);
		headImageView = (WebImageView) findViewById(R.id.img_user_head);

		// The picker layout is inflated once with no parent, and its three buttons are wired here.
		// The dialog is built from this same view later in onClick, so the avatar and gender
		// choices reuse these button instances.
		pickerView = LayoutInflater.from(this).inflate(
				R.layout.camera_picture_select_layout, null);
		pickerTitleView = (TextView) pickerView
				.findViewById(R.id.tv_dialog_title);

		openCameraView = (TextView) pickerView
				.findViewById(R.id.tv_open_camera1);
		openGalleryView = (TextView) pickerView
				.findViewById(R.id.tv_open_gallery1);
		cancelView = (TextView) pickerView.findViewById(R.id.tv_cancel1);
		openCameraView.setOnClickListener(this);
		openGalleryView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		sexLayout = (RelativeLayout) findViewById(R.id.mine_person_sex);
		sexLayout.setOnClickListener(this);
		// sexNotSetText and sexText below both look up mine_sex_noset, so they refer to the same
		// view.
		sexNotSetText = (TextView) findViewById(R.id.mine_sex_noset);

		nameLayout = (RelativeLayout) findViewById(R.id.mine_person_name);
		signatureLayout = (RelativeLayout) findViewById(R.id.mine_person_sigature);
		mobileLayout = (RelativeLayout) findViewById(R.id.mine_person_mobile);
		emailLayout = (RelativeLayout) findViewById(R.id.mine_person_email);
		passwordLayout = (RelativeLayout) findViewById(R.id.mine_person_pass);
		companyLayout = (RelativeLayout) findViewById(R.id.mine_person_company);
		positionLayout = (RelativeLayout) findViewById(R.id.mine_person_position);

		nicknameText = (TextView) findViewById(R.id.mine_nickname_notset);
		sexText = (TextView) findViewById(R.id.mine_sex_noset);
		phoneText = (TextView) findViewById(R.id.mine_number_notset);
		emailText = (TextView) findViewById(R.id.mine_email_notset);
		companyText = (TextView) findViewById(R.id.mine_company_notset);
		positionText = (TextView) findViewById(R.id.mine_position_notset);
		signatureText = (TextView) findViewById(R.id.mine_qianming_notset);

		nameLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
	}

	/**
	 * 当图片选择完毕的function
	 */
	public void onImagePicked(Bitmap bitmap) {
	}

	/**
	 * 图片剪切
	 */
	public void cropImage(Uri uri) {
		// The crop screen is asked for a 150x150 result with return-data true, so the cropped
		// bitmap comes back in the result extras under "data". It arrives as OPEN_CROP and is read
		// by saveCroppedBitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// 输出框的宽和高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, OPEN_CROP);
	}

	/**
	 * Saves and reports only when the extras hold a bitmap and a listener is set; otherwise the
	 * result is dropped silently. It relies on onActivityResult having set picturesDir just
	 * before.
	 */
	private void saveCroppedBitmap(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Bitmap bitmap = bundle.getParcelable("data");
			if (null != bitmap && pickListener != null) {
				saveBitmap(picturesDir, bitmap);
				pickListener.onLoaded(bitmap);
			}
		}
	}

	/**
	 * The callback is stored before launch so that onActivityResult can deliver the image. If no
	 * activity handles the pick, the listener is cleared and false is returned; true means only
	 * that the picker was started.
	 */
	public boolean openGallery(BitmapCallback callback) {
		pickListener = callback;
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, OPEN_GALLERY);
		} catch (ActivityNotFoundException e) {
			System.gc();
			pickListener = null;
			return false;
		}

		return true;
	}

	/**
	 * Replaces any earlier listener. Without an SD card it shows a toast and returns false without
	 * launching anything.
	 */
	public boolean openCamera(BitmapCallback callback) {
		if (pickListener != null) {
			pickListener = null;
		}
		pickListener = callback;
		if (!CommonUtils.isSdCardAvailable()) {
			Toast.makeText(PersonalActivity.this, R.string.no_sd_card,
					Toast.LENGTH_SHORT).show();
		} else {
			File imageDir = new File(ImagePaths.imageDir);
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}
			// Any earlier capture at the fixed ImagePaths.cameraImagePath is deleted first. The
			// camera writes to this path through EXTRA_OUTPUT, and the OPEN_CAMERA case reads the
			// same path back.
			File cameraImageFile = new File(ImagePaths.cameraImagePath);
			if (cameraImageFile.exists()) {
				cameraImageFile.delete();
			}
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraImageFile));
				startActivityForResult(intent, OPEN_CAMERA);
			} catch (Exception e) {
				pickListener = null;
				return false;
			}
			return true;
		}
		return false;
	}

	private void saveBitmap(File targetDir, Bitmap bitmap) {
		// The file is named after the current time in milliseconds plus ".jpg", so successive
		// saves do not overwrite one another. imageFile keeps the latest one for uploadHeadImage.
		String fileName = System.currentTimeMillis() + ".jpg";
		imageFile = new File(targetDir, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(imageFile);
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// The stream is closed before the background task starts, so the JPEG is completely
			// written by then.
			out.close();
			// PersonalRefreshTask runs on a new thread only when compress reports success;
			// otherwise a failure toast is shown.
			if (saved) {
				new Thread(new PersonalRefreshTask(this)).start();
			} else {
				Toast.makeText(getApplicationContext(), "图片保存失败!",
						10).show();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "图片保存失败!", 10).show();
		}
	}

	/**
	 * 上传头像
	 */
	protected void uploadHeadImage() {
		// Needs imageFile from an earlier saveBitmap. Network I/O happens on the calling thread,
		// and outcomes are posted to the main looper. The id comes from UserSession, falling back
		// to the stored "user_id".
		String fileName = imageFile.getName();
		String uId = UserSession.userId;
		String id = TextUtils.isEmpty(uId) ? CommonUtils.getString(this,
				"user_id") : uId;
		String actionUrl = "http://upload.portal.example/webapp/index.php?"
				+ "m=App&c=User&a=headImage";
		// Multipart framing: each part opens with "--", the boundary and CRLF, then headers, a
		// blank line, the body and a CRLF. The close adds a trailing "--". The boundary must match
		// the one declared in the Content-Type header below.
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			/* 允许Input、Output，不使用Cache */
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			/* 设置传送的method=POST */
			con.setRequestMethod("POST");
			/* 设置请求头 */
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);
			// 请求正文信息

			// 第一部分：
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// The first part is the plain form field "id" carrying the user id.
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"id\"" + end);
			ds.writeBytes(end);
			ds.writeBytes(id);
			ds.writeBytes(end);

			// 第二部分：
			ds.writeBytes(twoHyphens + boundary + end);
			/*
			 * filename是文件的名字，包含后缀名
			 */
			ds.writeBytes("Content-Disposition: form-data;"
					+ "name=\"headImage\";" + "filename=\"" + fileName + "\""
					+ end);
			// This blank line ends the file part's headers; the raw JPEG bytes follow.
			ds.writeBytes(end);
			// 取得文件的FileInputStream
			FileInputStream fStream = new FileInputStream(
					imageFile.getAbsolutePath());
			// 设置每次写入1024bytes
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			// Each pass writes only the bytes actually read, so a final partial chunk, such as 300
			// bytes left of 1024, is not padded.
			int length = -1;
			// 从文件读取数据至缓冲区
			while ((length = fStream.read(buffer)) != -1) {
				// 将资料写入DataOutputStream中
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			// The closing delimiter ends the multipart body.
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			/* close streams */
			fStream.close();
			ds.flush();
			/* 取得Response内容 */
			int code = con.getResponseCode();
			System.out.println("code:" + code);
			InputStream is = con.getInputStream();
			int ch;
			StringBuffer sb = new StringBuffer();
			// Each byte is appended as one char, so a byte above 127 becomes a single char rather
			// than being decoded as UTF-8.
			while ((ch = is.read()) != -1) {
				sb.append((char) ch);
			}
			String json = sb.toString();
			// Text before the first "{" is dropped. If there is no "{", indexOf gives -1,
			// substring throws, and the failure path runs.
			json = json.substring(json.indexOf("{"));
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				// The returned "headimage" is stored both in the session and under "head_image",
				// which are the two sources refreshUserInfo reads.
				UserSession.headImage = jsonObject
						.getString("headimage");
				CommonUtils.saveString(getApplicationContext(),
						"head_image",
						UserSession.headImage);
				// The success task is posted to the main looper because this method may run off
				// the UI thread.
				new Handler(Looper.getMainLooper())
						.post(new UploadSuccessTask(this));
			}
			ds.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether file, network or JSON, is reported through UploadFailureTask on
			// the main thread.
			new Handler(Looper.getMainLooper()).post(new UploadFailureTask(this));
		}
	}

	/**
	 * 重置性别
	 */
	private void updateSex(String sex) {
		// Sends the sex code, "1" or "2" as chosen in onClick, with the user id. The label has
		// already been changed before this request; PersonalResetPassCallback handles the reply.
		RequestParams requestParams = new RequestParams();
		requestParams.put("m", "App");
		requestParams.put("c", "User");
		requestParams.put("a", "userInfo");
		String uId = UserSession.userId;
		requestParams
				.put("id", TextUtils.isEmpty(uId) ? CommonUtils.getString(getApplicationContext(), "user_id")
						: uId);
		requestParams.put("sex", sex);
		EsignApplication.httpClient.post("http://www.portal.example/index.php", requestParams,
				new PersonalResetPassCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results return here, leaving the views and pickListener unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// picturesDir is reset on every result: it is the public Pictures directory when external
		// storage is mounted, otherwise the app's files directory. It is created if missing,
		// before any branch that saves.
		picturesDir = null;
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			picturesDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		} else {
			picturesDir = this.getFilesDir();
		}
		if (!picturesDir.exists()) {
			picturesDir.mkdirs();
		}

		String result;

		// Codes 1 to 7 come from the field-editing screens and carry a "result" string; 2023 to
		// 2025 carry images. The OPEN_AVATAR result goes to the nickname and the OPEN_SEX result
		// to the signature, matching how onClick launches those rows. Code 5 falls through to
		// default.
		switch (requestCode) {
		case OPEN_PHONE:
			result = data.getStringExtra("result");
			phoneText.setText(result);
			break;
		case OPEN_GALLERY:
			Bitmap bitmap = null;
			if (data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					String scheme = originalUri.getScheme();
					if (scheme != null) {
						// An empty scheme skips the gallery result entirely.
						if (scheme.length() < 1) {
							break;
						}
						// A file URI gives the path directly.
						if (scheme.equalsIgnoreCase("file")) {

							String path = originalUri.getPath();

							selectedFile = new File(path);
							bitmap = CommonUtils.decodeBitmap(
									selectedFile);
						}
						// A content URI is resolved by reading the MediaStore DATA column from the
						// first row of the query.
						if (scheme.equalsIgnoreCase("content")) {
							ContentResolver resolver = getContentResolver();
							Cursor cursor = resolver.query(originalUri,
									new String[] { MediaStore.Images.Media.DATA }, null, null, null);
							cursor.moveToFirst();
							String path = cursor.getString(0);
							cursor.close();

							selectedFile = new File(path);
							bitmap = CommonUtils.decodeBitmap(
									selectedFile);
						}
						// Both scheme branches end here, saving the decoded bitmap and handing it
						// to the listener stored by openGallery.
						saveBitmap(picturesDir, bitmap);
						pickListener.onLoaded(bitmap);
					}
				}

			}
			break;
		case OPEN_CAMERA:
			// The camera writes to the fixed path given by openCamera, so the intent data is not
			// read. The file goes to the crop screen, whose result returns as OPEN_CROP.
			File file = new File(ImagePaths.cameraImagePath);
			imagePath = file.getAbsolutePath();
			cropImage(Uri.fromFile(file));
			break;
		case OPEN_CROP:
			if (data != null) {
				saveCroppedBitmap(data);
			}
			break;
		case OPEN_AVATAR:
			result = data.getStringExtra("result");
			nicknameText.setText(result);
			break;
		case OPEN_EMAIL:
			 result = data.getStringExtra("result");
			emailText.setText(result);
			break;
		case OPEN_SEX:
			result = data.getStringExtra("result");
			signatureText.setText(result);
			break;
		case OPEN_COMPANY:
			 result = data.getStringExtra("result");
			companyText.setText(result);
			break;
		case OPEN_POSITION:
			 result = data.getStringExtra("result");
			positionText.setText(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh callback is made on every click but is passed on only when the camera or gallery
		// is opened.
		PersonalAvatarCallback personalAvatarCallback = new PersonalAvatarCallback(
				this);
		Intent intent;

		switch (v.getId()) {
		case R.id.text_topbar_left:
			finish();
			break;
		case R.id.mine_person_header:
			// pickType records which row opened the shared dialog; the two dialog buttons read it
			// to decide their meaning.
			pickType = OPEN_AVATAR;
			pickerTitleView.setText(R.string.person_set_header);
			openCameraView.setText(R.string.person_open_camara);
			openGalleryView.setText(R.string.person_open_gallery);
			// The dialog is created on first use and reused afterwards, for both the avatar and
			// the gender choice.
			if (pickerDialog == null) {
				pickerDialog = DialogUtils.createMenuDialog(this,
						pickerView);
			}
			pickerDialog.show();
			break;
		case R.id.mine_person_name:
			intent = new Intent(getApplicationContext(),
					ResetOtherActivity.class);
			// The "type" extra tells the editing screen which field to edit; its value pairs with
			// the request code used for the result.
			intent.putExtra("type", 1);
			startActivityForResult(intent, OPEN_AVATAR);
			break;
		case R.id.mine_person_sex:
			pickType = OPEN_SEX;
			pickerTitleView.setText(R.string.person_set_set);
			openCameraView.setText(R.string.person_sex_man);
			openGalleryView.setText(R.string.person_sex_woman);
			if (pickerDialog == null) {
				pickerDialog = DialogUtils.createMenuDialog(this,
						pickerView);
			}
			pickerDialog.show();
			break;
		case R.id.mine_person_sigature:
			intent = new Intent(getApplicationContext(),
					ResetOtherActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, OPEN_SEX);
			break;
		case R.id.mine_person_mobile:
			intent = new Intent(getApplicationContext(),
					ResetOtherActivity.class);
			intent.putExtra("type", 3);
			startActivityForResult(intent, OPEN_PHONE);
			break;
		case R.id.mine_person_email:
			intent = new Intent(getApplicationContext(),
					ResetOtherActivity.class);
			intent.putExtra("type", 4);
			startActivityForResult(intent, OPEN_EMAIL);
			break;
		case R.id.mine_person_pass:
			intent = new Intent(getApplicationContext(),
					ModifyPassActivity.class);
			intent.putExtra("type", 5);
			startActivityForResult(intent, 5);
			break;
		case R.id.mine_person_company:
			intent = new Intent(getApplicationContext(),
					ResetOtherActivity.class);
			intent.putExtra("type", 6);
			startActivityForResult(intent, OPEN_COMPANY);
			break;
		case R.id.mine_person_position:
			intent = new Intent(getApplicationContext(),
					ResetOtherActivity.class);
			intent.putExtra("type", 7);
			startActivityForResult(intent, OPEN_POSITION);
			break;
		case R.id.tv_open_camera1:
			// In gender mode the label is updated and "1" is sent; in avatar mode the camera
			// opens. The dialog is dismissed in every mode.
			if (pickType == OPEN_SEX) {
				sexNotSetText.setText(R.string.person_sex_man);
				// 设置男性
				updateSex("1");
			} else if (pickType == OPEN_AVATAR) {
				// 打开相机
				openCamera(personalAvatarCallback);
			}
			if (pickerDialog != null) {
				pickerDialog.dismiss();
			}
			break;
		case R.id.tv_open_gallery1:
			// Mirrors the first button: in gender mode "2" is sent; in avatar mode the gallery
			// opens.
			if (pickType == OPEN_SEX) {
				sexNotSetText.setText(R.string.person_sex_woman);
				// 设置女性
				updateSex("2");
			} else if (pickType == OPEN_AVATAR) {
				// 打开相册
				openGallery(personalAvatarCallback);
			}
			if (pickerDialog != null) {
				pickerDialog.dismiss();
			}
			break;
		case R.id.tv_cancel1:
			if (pickerDialog != null) {
				pickerDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
