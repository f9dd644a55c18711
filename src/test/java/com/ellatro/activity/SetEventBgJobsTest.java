/*
 * Tests the picker for an event's background image, opened from the event form, for both the
 * gallery path and the camera path. The @Before method clears the stored image URL and opens the
 * picker from the form's background button. Each test then feeds the picker the results a gallery,
 * camera or crop activity would return, waits for the upload, and resumes the form with
 * back(form). It then checks that the form shows the same bitmap the picker returned.
 */
package com.ellatro.activity;

import static com.ellatro.activity.EstablishJobsTest.back;
import static com.ellatro.activity.EstablishJobsTest.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.ellatro.eventbar.transform.ImagePaths;
import com.ellatro.eventbar.transform.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The event background from the gallery or the camera, uploaded and shown on the form. */
public class SetEventBgJobsTest extends AppTestCase {

	/**
	 * The form's controller is kept so that it can be resumed after the picker finishes and its
	 * result can be checked.
	 */
	private ActivityController<EstablishEventActivity> form;
	private SetEventBgActivity bg;

	@Before
	public void openFromForm() {
		// UserSession.eventImageUrl is static, so it is cleared here to stop a value left by
		// another test from satisfying the URL checks.
		UserSession.eventImageUrl = null;
		form = Robolectric.buildActivity(EstablishEventActivity.class).setup();
		form.get().findViewById(R.id.establish_background).performClick();
		// The picker under test is the activity that the form's click started.
		bg = child(form.get(), SetEventBgActivity.class).get();
	}

	@Test
	public void galleryPictureFailsOfflineThenUploadsAndTheFormShowsIt() throws Exception {
		// a picture in the gallery: the media store's row, and its file
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_7.jpg");
		// Inserting a row into the media store gives a content uri, and the file path is then read
		// from that row's DATA column.
		Uri uri = bg.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		Cursor c = bg.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		c.moveToFirst();
		File photo = new File(c.getString(0));
		// A real 640x480 JPEG is written at that path so the app can read the file behind the uri.
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		String port = System.getProperty("http.proxyPort");
		// Port 1 leaves no proxy to connect to, so the upload fails; the previous value is
		// restored in the finally block so that later requests reach the backend again.
		System.setProperty("http.proxyPort", "1"); // no network
		try {
			pick(uri);
			waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// A failed upload leaves the picker open so the user can try again.
		assertFalse(bg.isFinishing());

		pick(uri);
		waitFor(() -> bg.isFinishing());
		assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
		// On success the picker finishes with result code 2026 and puts the bitmap in the "bitmap"
		// extra.
		assertEquals(2026, shadowOf(bg).getResultCode());
		Bitmap sent = shadowOf(bg).getResultIntent().getParcelableExtra("bitmap");
		back(form);
		EstablishEventActivity f = form.get();
		// The form must display the very bitmap instance the picker sent, not a copy.
		assertSame(sent, ((BitmapDrawable) f.backgroundImage.getDrawable()).getBitmap());
		// Three seconds of main-looper time let pending posted work run before the URL is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(UserSession.eventImageUrl.startsWith("http://scrm.eventapp.example/files/"));
		// The URL is also kept as the tag of the form's image view, so the form holds the same
		// address the session does.
		assertEquals(UserSession.eventImageUrl, f.backgroundImage.getTag());
	}

	@Test
	public void cameraNeedsStorageThenThePhotoIsCroppedUploadedAndShown() throws Exception {
		// With the storage reported as removed, the camera button only shows the no-SD-card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		bg.findViewById(R.id.camara).performClick();
		assertEquals(bg.getString(R.string.no_sd_card), ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers the test's MediaScanner as the provider under the media store authority before
		// the camera path runs.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		bg.findViewById(R.id.camara).performClick();
		IntentForResult shot = shadowOf(bg).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		File out = new File(ImagePaths.cameraImagePath);
		// The test plays the camera's part by writing the photo to ImagePaths.cameraImagePath,
		// where the picker expects to find it.
		try (FileOutputStream photo = new FileOutputStream(out)) {
			Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		// The camera result carries no data, so the picker has to find the photo by its path.
		shadowOf(bg).receiveResult(shot.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(bg).getNextStartedActivityForResult();
		// The picker must next ask for a crop of that same file, by its file uri.
		assertEquals("com.android.camera.action.CROP|" + Uri.fromFile(out), crop.intent.getAction() + "|" + crop.intent.getData());
		Bitmap square = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// The crop returns a 300x300 bitmap in the "data" extra, and that bitmap is the one
		// uploaded and later shown on the form.
		shadowOf(bg).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
		waitFor(() -> bg.isFinishing());
		assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
		back(form);
		assertSame(square, ((BitmapDrawable) form.get().backgroundImage.getDrawable()).getBitmap());
	}

	/**
	 * Taps the gallery button, checks that a pick was requested, and answers it with the given uri
	 * as a successful result.
	 */
	private void pick(Uri uri) {
		bg.findViewById(R.id.gallary).performClick();
		IntentForResult pick = shadowOf(bg).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(bg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}
}
