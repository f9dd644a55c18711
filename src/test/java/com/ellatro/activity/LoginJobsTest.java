/*
 * Drives login under Robolectric through real activities: phone and password from the Mine tab,
 * then QQ, Weibo and WeChat, whose accounts are set beforehand through setAccount (a null account
 * makes the authorization end as cancelled). Each test clicks, waits for a toast or for the screen
 * to finish, then checks UserSession's static fields and the profile the server holds. UserSession
 * is static and shared by every step, so the restart check clears it by hand before the welcome
 * screen runs. WeChat's reply is replayed by answerWeixin into WXEntryActivity.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellatro.activity.wxapi.WXEntryActivity;
import com.ellatro.eventbar.transform.UserSession;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends AccountCase {

	@Test
	public void phoneLoginFromMineShowsTheUserAndSurvivesARestart() throws Exception {
		// phone is kept for typing into the form later; id is later compared with the session's
		// user id.
		String phone = newPhone(), id = newUser(phone, "secret1");
		// The nickname is set on the server before the app starts, so after login the Mine tab has
		// a name to load.
		call("User", "userInfo", "id", id, "nickname", "小明");
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_mine);
		// Before login, Mine shows the login entry and hides the logged-in block.
		assertEquals(View.VISIBLE, main.findViewById(R.id.text_mine_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mine_after_login).getVisibility());
		click(main, R.id.text_mine_login);
		LoginActivity login = start(LoginActivity.class, next(main));
		type(login, R.id.mine_loin_account, phone);
		// A wrong password comes first: the failure toast must appear and the session must stay
		// logged out.
		type(login, R.id.mine_login_pass, "secret2");
		click(login, R.id.mine_login);
		waitToast(R.string.login_failed);
		assertFalse(UserSession.isLoggedIn);

		// The right password is retyped on the same screen, so the success path also covers a
		// retry after a failure.
		type(login, R.id.mine_login_pass, "secret1");
		click(login, R.id.mine_login);
		waitToast(R.string.login_succeed);
		assertTrue(login.isFinishing());
		// A fresh MainActivity is built from the intent the finishing login screen started.
		MainActivity after = start(MainActivity.class, next(login));
		click(after, R.id.btn_mine);
		// The nickname arrives from an asynchronous profile load, so it is polled rather than read
		// once.
		waitFor(() -> text(after, R.id.mine_user_name).equals("小明"));
		assertEquals(str(R.string.text_loginby_eb), text(after, R.id.mine_login_type));
		// A phone account hides the relate-mobile row, which the QQ test below then clicks.
		assertEquals(View.GONE, after.findViewById(R.id.mine_login_relate_moblie).getVisibility());

		UserSession.isLoggedIn = false; // the process ends; the splash reads the login back
		UserSession.userId = null;
		// The welcome screen must set both fields from the stored login; the cleared values prove
		// they were read back, not left over.
		start(WelcomeActivity.class, null);
		assertTrue(UserSession.isLoggedIn);
		assertEquals(id, UserSession.userId);
	}

	@Test
	public void qqLoginBindsTheAccountAndMineOffersToRelateAMobile() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.login_by_qq);
		// Without the QQ package installed, the click only raises the no-QQ toast.
		assertEquals(str(R.string.text_event_share_noqq), ShadowToast.getTextOfLatestToast());
		// From here on the package manager reports QQ as installed, so the click goes on to
		// authorization.
		install("com.tencent.mobileqq");
		Tencent.setAccount(null, null, null, null);
		click(login, R.id.login_by_qq);
		waitToast(R.string.weibosdk_demo_toast_auth_canceled);

		// nanoTime keeps the openId new on every run, so the login binds a fresh account.
		String openId = "qq" + System.nanoTime();
		Tencent.setAccount(openId, "企鹅", "http://qq.example/a.png", "女");
		click(login, R.id.login_by_qq);
		// Login completes asynchronously; once the screen finishes, the latest toast must be the
		// success one.
		waitFor(login::isFinishing);
		assertEquals(str(R.string.login_succeed), ShadowToast.getTextOfLatestToast());
		assertTrue(UserSession.isLoggedIn);
		JSONObject user = profile(UserSession.userId);
		assertEquals("企鹅", user.getString("nickname"));
		// A QQ login is recorded with regType "1", and the gender "女" handed to setAccount is
		// stored as sex "2".
		assertEquals("1", user.getString("regType"));
		assertEquals("2", user.getString("sex"));

		MainActivity main = start(MainActivity.class, next(login));
		click(main, R.id.btn_mine);
		waitFor(() -> text(main, R.id.mine_login_type).equals(str(R.string.text_loginby_qq)));
		assertEquals("企鹅", text(main, R.id.mine_user_name));
		// For a QQ user, relate-mobile opens RegisterActivity with its title and submit button
		// changed for relating a mobile.
		click(main, R.id.mine_login_relate_moblie);
		RegisterActivity relate = start(RegisterActivity.class, next(main));
		assertEquals(str(R.string.mine_text_relate_mobile), text(relate, R.id.text_topbar_center));
		assertEquals(str(R.string.text_relate_mobile_button), text(relate, R.id.mine_register_registe));
	}

	@Test
	public void weiboLoginBindsTheAccount() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		// Weibo has no install step here; a null account alone must end as cancelled.
		SsoHandler.setAccount(null, null, null);
		click(login, R.id.login_by_weibo);
		waitToast(R.string.weibosdk_demo_toast_auth_canceled);

		String uid = "" + System.nanoTime();
		SsoHandler.setAccount(uid, "微博用户", "http://weibo.example/a.png");
		click(login, R.id.login_by_weibo);
		waitFor(login::isFinishing);
		assertEquals(str(R.string.login_succeed), ShadowToast.getTextOfLatestToast());
		assertTrue(UserSession.isLoggedIn);
		JSONObject user = profile(UserSession.userId);
		assertEquals("微博用户", user.getString("nickname"));
		assertEquals("http://weibo.example/a.png", user.getString("headimage"));
		// A Weibo login is recorded with regType "3" and keeps the avatar URL unchanged as
		// headimage.
		assertEquals("3", user.getString("regType"));
	}

	@Test
	public void weixinLoginBindsEachAccountAndACancelClosesTheDialog() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.login_by_weixin);
		// Without com.tencent.mm installed, the click only raises the no-WeChat toast.
		assertEquals(str(R.string.text_event_share_noweichat), ShadowToast.getTextOfLatestToast());
		install("com.tencent.mm");
		WXAPIFactory.setAccount(null, null, null, 0);
		answerWeixin(login);
		waitToast(R.string.weibosdk_demo_toast_auth_canceled);
		// A cancelled answer must also dismiss the dialog the click opened and leave the session
		// logged out.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(UserSession.isLoggedIn);

		String first = weixinLogin(login, "wx1" + System.nanoTime(), "微信甲", 1);
		// The first login finished its screen, so a new LoginActivity is started for the second
		// account.
		String second = weixinLogin(start(LoginActivity.class, null), "wx2" + System.nanoTime(), "微信乙", 2);
		// Two openIds must give two server users; matching ids would mean the second login reused
		// the first account.
		assertNotEquals(first, second);
	}

	/** Signs the handed WeChat account in; the server holds it and Mine shows it. Returns its id. */
	private static String weixinLogin(LoginActivity login, String openId, String nickname, int sex) throws Exception {
		String avatar = "http://wx.example/" + openId + ".png";
		WXAPIFactory.setAccount(openId, nickname, avatar, sex);
		answerWeixin(login);
		waitFor(login::isFinishing);
		assertEquals(str(R.string.login_succeed), ShadowToast.getTextOfLatestToast());
		JSONObject user = profile(UserSession.userId);
		assertEquals(nickname, user.getString("nickname"));
		assertEquals(avatar, user.getString("headimage"));
		// A WeChat login is recorded with regType "2"; sex is the decimal form of the int handed
		// in, so 2 becomes "2".
		assertEquals("2", user.getString("regType"));
		assertEquals(sex + "", user.getString("sex"));
		MainActivity main = start(MainActivity.class, next(login));
		click(main, R.id.btn_mine);
		waitFor(() -> text(main, R.id.mine_login_type).equals(str(R.string.text_loginby_wx)));
		assertEquals(nickname, text(main, R.id.mine_user_name));
		// The id is read after login, so each call returns the user that account's login produced.
		return UserSession.userId;
	}

	/** Clicks the WeChat button; WeChat's answer starts the entry activity the way the host does. */
	private static void answerWeixin(LoginActivity login) {
		click(login, R.id.login_by_weixin);
		// The click must show the dialog before the answer arrives; the cancel path later checks
		// that it closes.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The next intent started on the application is taken as WeChat's answer.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A non-null resolve proves the manifest declares an activity for that intent, which the
		// host needs to deliver it.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0));
		// setup runs create, start and resume, so WXEntryActivity handles the answer much as when
		// the host starts it.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
	}
}
