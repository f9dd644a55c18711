/*
 * Tests the profile screen opened from the Mine tab's head row: saved fields shown, sex changed
 * from a pop-up menu, fields edited in ResetOtherActivity, an avatar uploaded from the gallery or
 * from camera and crop, and the password changed. openProfile logs a fresh user in by setting
 * UserSession directly, seeds server fields, and waits for Mine to load the profile before opening
 * PersonalActivity. Screens started for a result are driven by hand: the test starts the target
 * with the request's intent and feeds its result back through receiveResult.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ellatro.eventbar.transform.UserSession;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileJobsTest extends AccountCase {

	/**
	 * Set by openProfile for the current test and used later to check the server profile and the
	 * typed login.
	 */
	private String phone, id;

	/** Logs a new user in, opens the Mine tab (which loads the profile) and its profile row. */
	private PersonalActivity openProfile(String... fields) throws Exception {
		phone = newPhone();
		// The session is set directly, skipping the login screen, so only the profile path is
		// exercised.
		id = UserSession.userId = newUser(phone, "secret1");
		UserSession.isLoggedIn = true;
		// The id pair is put before the handed field pairs: ("nickname", "老王") becomes {"id", id,
		// "nickname", "老王"}.
		String[] kv = new String[fields.length + 2];
		kv[0] = "id";
		kv[1] = id;
		System.arraycopy(fields, 0, kv, 2, fields.length);
		call("User", "userInfo", kv);
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_mine);
		// mobilePhone is set once Mine's profile load finishes; opening the profile earlier would
		// show fields not yet loaded.
		waitFor(() -> UserSession.mobilePhone != null);
		click(main, R.id.re_head);
		return start(PersonalActivity.class, next(main));
	}

	private static void menu(int item) {
		// Toasts are cleared first, so a later wait can only be met by a toast that this menu
		// click raised.
		ShadowToast.reset();
		// The menu is the latest dialog; the item is looked up inside it rather than in the
		// activity.
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
	}

	/** Edits one field in ResetOtherActivity as the profile row opens it; the row gets the result. */
	private static void edit(PersonalActivity personal, int row, String value, int toast) {
		click(personal, row);
		// The row starts ResetOtherActivity for a result; its request intent is what
		// ResetOtherActivity is started with.
		IntentForResult request = shadowOf(personal).getNextStartedActivityForResult();
		ResetOtherActivity reset = start(ResetOtherActivity.class, request.intent);
		type(reset, R.id.reset_all, value);
		click(reset, R.id.reset_btn);
		waitToast(toast);
		// Only a finishing edit screen has a result to deliver; when the server refuses, nothing
		// is handed back and the row keeps its old text.
		if (reset.isFinishing()) {
			shadowOf(personal).receiveResult(request.intent, shadowOf(reset).getResultCode(),
					shadowOf(reset).getResultIntent());
		}
	}

	@Test
	public void profileShowsSavedFieldsAndSavesSexAndEditedFields() throws Exception {
		PersonalActivity personal = openProfile("nickname", "老王", "company", "某公司", "sex", "1");
		String noset = str(R.string.mine_personal_noset);
		assertEquals("老王", text(personal, R.id.mine_nickname_notset));
		assertEquals("某公司", text(personal, R.id.mine_company_notset));
		assertEquals(phone, text(personal, R.id.mine_number_notset));
		// The seeded sex "1" shows as man; fields never set show the noset text.
		assertEquals(str(R.string.man), text(personal, R.id.mine_sex_noset));
		assertEquals(noset, text(personal, R.id.mine_email_notset));
		assertEquals(noset, text(personal, R.id.mine_qianming_notset));

		click(personal, R.id.mine_person_sex);
		// tv_open_gallery1 in the sex menu picks woman, saved on the server as "2".
		menu(R.id.tv_open_gallery1);
		waitToast(R.string.reset_succeed);
		assertEquals(str(R.string.person_sex_woman), text(personal, R.id.mine_sex_noset));
		assertEquals("2", profile(id).getString("sex"));

		edit(personal, R.id.mine_person_name, "新名字", R.string.reset_succeed);
		assertEquals("新名字", text(personal, R.id.mine_nickname_notset));
		String taken = "t" + newPhone() + "@mail.example";
		// Another user already holds this email, so the edit must fail with the taken toast and
		// the row stays unset.
		call("User", "userInfo", "id", newUser(newPhone(), "secret1"), "email", taken);
		edit(personal, R.id.mine_person_email, taken, R.string.text_email_zhanyong);
		assertEquals(noset, text(personal, R.id.mine_email_notset));
		// Prefixing "me" gives an email no one holds, so this edit succeeds.
		edit(personal, R.id.mine_person_email, "me" + taken, R.string.reset_succeed);
		assertEquals("me" + taken, text(personal, R.id.mine_email_notset));
		assertEquals("新名字", profile(id).getString("nickname"));
		assertEquals("me" + taken, profile(id).getString("email"));
		String newPhone = newPhone();
		edit(personal, R.id.mine_person_mobile, newPhone, R.string.reset_succeed);
		assertEquals(newPhone, text(personal, R.id.mine_number_notset));
		// The new number is saved on the server under mobilephone.
		assertEquals(newPhone, profile(id).getString("mobilephone"));
	}

	@Test
	public void avatarFromGalleryOrCameraIsUploadedAndShown() throws Exception {
		PersonalActivity personal = openProfile();
		// A 40×40 red JPEG in the cache dir is the image the gallery returns.
		File picked = new File(personal.getCacheDir(), "picked.jpg");
		Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			red.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ImageView head = (ImageView) personal.findViewById(R.id.img_user_head);
		click(personal, R.id.mine_person_header);
		menu(R.id.tv_open_gallery1);
		IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery's result carries the file's URI as its data.
		shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitToast(R.string.upload_image_success);
		String url = profile(id).getString("headimage");
		assertTrue(url.contains("/files/"));
		assertEquals(url, UserSession.headImage);
		// The shown bitmap's width of 40 proves the picked image itself was decoded and set.
		assertEquals(40, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());

		// The camera path needs mounted external storage and a provider under MediaStore's
		// authority.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		click(personal, R.id.mine_person_header);
		menu(R.id.tv_open_camera1);
		IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera returns no data; the screen must go on to start a crop.
		shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(personal).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// Clears the gallery upload's success toast, so the wait below needs a new one.
		ShadowToast.reset();
		shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		waitToast(R.string.upload_image_success);
		assertFalse(url.equals(profile(id).getString("headimage")));
		assertEquals(30, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		MainActivity main = start(MainActivity.class, null); // Mine loads the new avatar from the server
		click(main, R.id.btn_mine);
		ImageView mineHead = (ImageView) main.findViewById(R.id.img_mine_head);
		// Mine's head must load the new 30-wide avatar from the server.
		waitFor(() -> mineHead.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) mineHead.getDrawable()).getBitmap().getWidth() == 30);
	}

	@Test
	public void passwordIsChangedFromTheProfileThenUsedToLogIn() throws Exception {
		PersonalActivity personal = openProfile();
		click(personal, R.id.mine_person_pass);
		ModifyPassActivity modify = start(ModifyPassActivity.class,
				shadowOf(personal).getNextStartedActivityForResult().intent);
		EditText newPass = (EditText) modify.findViewById(R.id.mine_new_pass);
		type(modify, R.id.mine_new_pass, "secret2");
		// Each click on show_new_pass toggles the field between plain text and a password mask.
		click(modify, R.id.show_new_pass);
		assertFalse(newPass.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(modify, R.id.show_new_pass);
		assertTrue(newPass.getTransformationMethod() instanceof PasswordTransformationMethod);
		type(modify, R.id.mine_old_pass, "wrong00");
		click(modify, R.id.mine_modify_pass);
		// A wrong old password is refused by the server with the failed toast.
		waitToast(R.string.reset_failed);
		type(modify, R.id.mine_old_pass, "secret1");
		click(modify, R.id.mine_modify_pass);
		waitToast(R.string.reset_succeed);

		LoginActivity login = start(LoginActivity.class, next(modify));
		// The login screen reached after the change has its back item hidden.
		assertEquals(View.GONE, login.findViewById(R.id.text_topbar_left).getVisibility());
		type(login, R.id.mine_loin_account, phone);
		type(login, R.id.mine_login_pass, "secret2");
		click(login, R.id.mine_login);
		waitToast(R.string.login_succeed);
		// After the change, only the new password logs in.
		assertFalse(canLogin(phone, "secret1"));
	}
}
