/*
 * Lets the user pick an event background from a grid of twelve bundled drawables, a camera shot or
 * a gallery image. The grid, gallery and crop paths all end in saveBitmapToFile, which writes a
 * JPEG into picturesDir, records it in savedFile, shows a progress indicator and starts a
 * SetEventBgBitmapRunnable thread with the bitmap to upload. Camera shots go through the system
 * crop activity first; gallery images are saved straight away. uploadThumb sends savedFile to the
 * server and posts success or failure back to the main thread. onCreate runs initViews and
 * initPicturesDir, and saving relies on picturesDir being set.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.eventbar.callback.BitmapCallback;
import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ImagePaths;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.view.InnerGridView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SetEventBgActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView submitView;
	private TextView cameraView;
	private TextView galleryView;
	private TextView topbarLeft;
	private TextView titleView;

	InnerGridView recommendGrid;
	ScrollView scrollView;
	/**
	 * Drawable id of the chosen grid tile; stays -1 until onItemClick runs.
	 */
	private int selectedBgRes = -1;
	/**
	 * Grid tiles in display order; onItemClick indexes this by tap position, so tapping the third
	 * tile selects R.drawable.bg3.
	 */
	int[] bgResources = new int[] { R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
			R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
			R.drawable.bg11, R.drawable.bg12 };
	private BgImageAdapter gridAdapter;
	/**
	 * Grid position of the chosen tile, -1 for none; submit shows a prompt instead of saving while
	 * it is -1.
	 */
	int selectedIndex = -1;

	private File picturesDir;
	int screenWidth;
	private String imagePath;
	private Bitmap previewBitmap;
	private Bitmap scaledBitmap;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


	/**
	 * Most recently written JPEG; uploadThumb takes the upload's file name and path from here, so
	 * a save has to come first.
	 */
	private File savedFile;

	/**
	 * Starts the camera app with its output pointed at ImagePaths.cameraImagePath and returns
	 * whether it launched. It returns false with no SD card, and also when starting the intent
	 * throws, in which case the callback is dropped. An older image at that path is deleted first,
	 * so afterwards the file holds only the new capture.
	 */
	public boolean captureFromCamera(BitmapCallback callback) {

		pickCallback = callback;
		boolean result = false;

		if (!CommonUtils.isSdCardAvailable()) {
			Toast.makeText(this, getString(R.string.no_sd_card),
					Toast.LENGTH_SHORT).show();
		} else {
			File targetDirectory = new File(ImagePaths.imageDir);
			if (!targetDirectory.exists()) {
				targetDirectory.mkdirs();
			}

			File cameraImage = new File(ImagePaths.cameraImagePath);
			if (cameraImage.exists()) {
				cameraImage.delete();
			}

			try {
				Intent imageCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				imageCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraImage));

				startActivityForResult(imageCapture, REQUEST_CODE_CAMERA);

				result = true;
			} catch (Exception e) {
				pickCallback = null;
			}
		}

		return result;
	}

	/**
	 * Request codes that match each onActivityResult call to the gallery pick, the camera capture
	 * or the crop launch.
	 */
	private static final int REQUEST_CODE_GALLERY = 2023;
	private static final int REQUEST_CODE_CAMERA = 2024;
	private static final int PHOTO_CROP = 2025;

	/**
	 * Set by captureFromCamera and pickFromGallery; handleCropResult saves a cropped image only
	 * while this is non-null.
	 */
	BitmapCallback pickCallback;

	/**
	 * Dispatches on the request code only for RESULT_OK; cancelled or failed results do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {

		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		String filePath = null;
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case REQUEST_CODE_GALLERY:
				if (imageReturnedIntent != null) {
					Uri imageUri = imageReturnedIntent.getData();
					if (imageUri != null) {
						scaledBitmap = null;
						String scheme = imageUri.getScheme();
						if (scheme != null && scheme.length() >= 1) {
							File sourceFile = null;
							// A file URI already carries the path; a content URI needs a
							// MediaStore lookup of its DATA column.
							if (scheme.equalsIgnoreCase("file")) {
								String path = imageUri.getPath();
								sourceFile = new File(path);
								scaledBitmap = CommonUtils
										.loadScaledBitmap(sourceFile);
								previewBitmap = CommonUtils
										.decodeBitmap(sourceFile);

							}

							else if (scheme.equalsIgnoreCase("content")) {
								ContentResolver cr = getContentResolver();
								// Queries only the DATA column and reads the first row's value as
								// the image's file path.
								Cursor cursor = cr.query(imageUri,
										new String[] { MediaStore.Images.Media.DATA }, null, null, null);
								cursor.moveToFirst();
								filePath = cursor.getString(0);
								cursor.close();
								sourceFile = new File(filePath);
								scaledBitmap = CommonUtils
										.loadScaledBitmap(sourceFile);
								previewBitmap = CommonUtils
										.decodeBitmap(sourceFile);

							}
							// The full decode is written to disk, while the scaled copy is the
							// bitmap handed to the upload thread.
							saveBitmapToFile(picturesDir, previewBitmap,
									scaledBitmap);
						}
					}
				}

				break;
			case REQUEST_CODE_CAMERA:

				// The camera wrote to the fixed path set in captureFromCamera, so the file is
				// reopened from that path rather than read from the intent, then sent to crop.
				File fileCamera = new File(ImagePaths.cameraImagePath);

				imagePath = fileCamera.getAbsolutePath();
				cropImage(Uri.fromFile(fileCamera));
				break;
			case PHOTO_CROP:
				if (imageReturnedIntent != null) {
					handleCropResult(imageReturnedIntent);
				}
				break;

			default:
				break;
			}

		}

	}
	
	/**
	 * Reads the cropped bitmap the crop activity returned in the data extra, which cropImage
	 * requests with return-data. It then saves it as both the stored and the uploaded image.
	 */
	private void handleCropResult(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap screenBitmap = extras.getParcelable("data");

			if (screenBitmap != null) {
				if (pickCallback != null) {
					saveBitmapToFile(picturesDir, screenBitmap, screenBitmap);
				}
			}
		}
	}

	private void saveBitmapToFile(File picturesDir, Bitmap destBitmap,
			Bitmap uploadBitmap) {
		// A fresh name per call, built from the current millisecond clock with a .jpg suffix.
		savedFile = new File(picturesDir, System.currentTimeMillis() + ".jpg");

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(savedFile);
			// JPEG at quality 100; only a successful compress starts the progress indicator and
			// the upload thread.
			boolean saved = destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			if (saved) {
				CommonUtils.showProgress(
						getResources().getString(R.string.loading), this);
				// Upload work runs off the main thread and receives uploadBitmap, not destBitmap.
				new Thread(new SetEventBgBitmapRunnable(this,uploadBitmap))
						.start();
			} else {

				Toast.makeText(getApplicationContext(),
						R.string.save_image_failed, 10).show();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					R.string.save_image_failed, 10).show();
		}
	}

	/**
	 * Launches the system crop action on the given image and asks for a 300x300 result returned in
	 * the intent, so handleCropResult can read it from the extras.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CROP);
	}

	/**
	 * Opens a picker over external MediaStore images; returns false and drops the callback when no
	 * activity can handle the pick.
	 */
	public boolean pickFromGallery(BitmapCallback callback) {

		pickCallback = callback;

		boolean result = false;
		try {
			Intent imageIntent = new Intent(Intent.ACTION_PICK, null);

			imageIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			imageIntent.setType("image/*");

			startActivityForResult(imageIntent, REQUEST_CODE_GALLERY);

			result = true;
		} catch (ActivityNotFoundException e) {
			System.gc();
			pickCallback = null;
			result = false;

		}

		return result;
	}

	/**
	 * Uses the public Pictures directory when external storage is mounted, otherwise the app's
	 * private files directory, and creates it if needed; every save writes here.
	 */
	private void initPicturesDir() {
		picturesDir = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			picturesDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		} else {
			picturesDir = this.getFilesDir();
		}

		if (!picturesDir.exists())
			picturesDir.mkdirs();
	}

	private void initViews() {
		submitView = (TextView) findViewById(R.id.establish_submit);
		submitView.setOnClickListener(this);
		topbarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeft.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.text_topbar_center);
		titleView.setText(R.string.set_event_bg);

		recommendGrid = (InnerGridView) findViewById(R.id.set_recommend_bg);
		gridAdapter = new BgImageAdapter(this);
		screenWidth = getScreenWidth();

		recommendGrid.setAdapter(gridAdapter);
		recommendGrid.setOnItemClickListener(this);

		cameraView = (TextView) findViewById(R.id.camara);
		galleryView = (TextView) findViewById(R.id.gallary);
		cameraView.setOnClickListener(this);
		galleryView.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		layoutListener = new ScrollToTopLayoutListener(this);
		// This layout listener stays registered for every layout pass until the first grid tap
		// removes it in onItemClick.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

	}

	@Override
	public void onClick(View v) {
		// Created on each click; only the camera and gallery branches use it.
		BitmapResultListener resultListener = new BitmapResultListener(this);
		switch (v.getId()) {
		case R.id.establish_submit:
			// Submit needs a grid tile; camera and gallery images are saved and uploaded as soon
			// as they are picked or cropped, without submit.
			if (selectedIndex != -1) {
				saveBackground();
			} else {
				ToastUtil.show(getApplicationContext(),
						getString(R.string.please_choose_event_bg));
			}
			break;
		case R.id.camara:
			captureFromCamera(resultListener);
			break;
		case R.id.gallary:
			pickFromGallery(resultListener);
			break;
		case R.id.text_topbar_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the chosen drawable id under bg_saved, decodes that drawable, saves and uploads it,
	 * then schedules SetEventBgFinishRunnable 2000 ms later on the current thread's handler.
	 */
	private void saveBackground() {
		CommonUtils.saveInt(getApplicationContext(), "bg_saved",
				selectedBgRes);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				selectedBgRes);
		saveBitmapToFile(picturesDir, bitmap, bitmap);
       
		new Handler().postDelayed(new SetEventBgFinishRunnable(this), 2000L);
	}

	public int getScreenWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_event_bg);
		EventBarApplication.activities.add(this);
		initViews();
		initPicturesDir();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The first tile choice stops the layout listener registered in initViews from firing on
		// later layout passes.
		scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		selectedIndex = position;
		// For example, position 0 selects R.drawable.bg1.
		selectedBgRes = bgResources[position];

		gridAdapter.notifyDataSetChanged();
	}

	// Uploads the saved image as multipart form data and stores the returned image url.
	protected void uploadThumb(Bitmap bitmap) {
		// The file on disk is what gets uploaded; the bitmap argument is only passed on to the
		// success runnable.
		String uploadFileName = savedFile.getName();
		String uploadFilePath = savedFile.getAbsolutePath();

		try {
			String actionUrl = "http://scrm.eventapp.example/webapp/app/index.php?c=Activity&m=App&a=acyivityThumb";
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// Multipart framing: each part opens with -- plus the boundary and CRLF, and the body
			// closes with -- boundary --.
			String boundary = "*****";
			String newLine = "\r\n";
			String prefix = "--";

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			ds.writeBytes(prefix + boundary + newLine);

			// A single part named thumb that carries the file name, followed by the blank line
			// that separates part headers from content.
			ds.writeBytes("Content-Disposition: form-data;" + "name=\""
					+ "thumb" + "\";filename=\"" + uploadFileName + "\"\r\n");

			ds.writeBytes(newLine);

			FileInputStream fStream = new FileInputStream(uploadFilePath);

			// Streams the file into the request body in 1 KB chunks.
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(newLine);
			ds.writeBytes(prefix + boundary + prefix + newLine);
			fStream.close();
			ds.flush();

			int code = conn.getResponseCode();
			System.out.println("code:" + code);
			InputStream is = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			int ch;
			while ((ch = is.read()) != -1) {
				sb.append((char) ch);
			}
			String result = sb.toString();
			// Drops anything before the first { so only the JSON object is parsed; with no {,
			// indexOf gives -1 and substring throws into the failure path.
			result = result.substring(result.indexOf("{"));

			if (result != null) {
				JSONObject jobject = new JSONObject(result);
				// The headimage value becomes the event image URL, kept in UserSession and in
				// preferences under event_image.
				UserSession.eventImageUrl = jobject.getString("headimage");
				CommonUtils.saveString(getApplicationContext(), "event_image",
						UserSession.eventImageUrl);
				// The network call runs on a worker thread, so UI follow-up is posted to the main
				// looper.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new UploadImageSuccessRunnable(this,bitmap));
			}
			ds.close();
		} catch (Exception e) {
			// Any exception from connecting, reading the response or parsing JSON posts the
			// failure runnable.
			e.printStackTrace();
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new UploadImageFailedRunnable(this));
		}

	}

	

}
