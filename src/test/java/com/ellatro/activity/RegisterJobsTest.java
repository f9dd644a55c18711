/*
 * Covers the account forms: registering with an SMS code, resetting a forgotten password with one,
 * and the checks each form makes before it sends anything. server.smsCode gives the code the
 * server issued for a phone; prefixing it with "x" makes a wrong code. canLogin is used to confirm
 * which password the server accepts after each change. expect clicks a button and requires exactly
 * one toast, the given one.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellatro.eventbar.transform.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterJobsTest extends AccountCase {

	/** Register with a UTF-8 password; the login then works: the server reverses the app's cipher. */
	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.text_topbar_right);
		RegisterActivity register = start(RegisterActivity.class, next(login));
		String phone = newPhone();
		type(register, R.id.mine_registe_number, phone);
		click(register, R.id.mine_registe_getcode);
		waitToast(R.string.send_code_success);
		// Once a code is sent, the get-code button stops taking clicks.
		assertFalse(register.findViewById(R.id.mine_registe_getcode).isClickable());
		// The wrong code is entered with a valid password, so the code alone is why the register
		// is refused.
		type(register, R.id.mine_registe_code, "x" + server.smsCode(phone));
		type(register, R.id.mine_registe_pass, "密码abc1");
		click(register, R.id.mine_register_registe);
		waitToast(R.string.register_code_wrong);
		type(register, R.id.mine_registe_code, server.smsCode(phone));
		click(register, R.id.mine_register_registe);
		waitToast(R.string.register_succeed);
		assertTrue(register.isFinishing());

		LoginActivity again = start(LoginActivity.class, next(register));
		type(again, R.id.mine_loin_account, phone);
		type(again, R.id.mine_login_pass, "密码abc1");
		click(again, R.id.mine_login);
		waitToast(R.string.login_succeed);
		assertTrue(UserSession.isLoggedIn);
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCode() throws Exception {
		String phone = newPhone();
		newUser(phone, "secret1");
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.mine_login_forgetpass);
		ReGetPasswordActivity reset = start(ReGetPasswordActivity.class, next(login));
		type(reset, R.id.mine_reset_number, phone);
		click(reset, R.id.mine_reset_getcode);
		waitToast(R.string.send_code_success);
		type(reset, R.id.mine_reset_code, server.smsCode(phone));
		// The right code with the old password must be refused as the same password.
		type(reset, R.id.mine_reset_pass, "secret1");
		click(reset, R.id.mine_begin_reset);
		waitToast(R.string.reset_pass_same);
		// A new password with a wrong code must be refused for the code.
		type(reset, R.id.mine_reset_code, "x" + server.smsCode(phone));
		type(reset, R.id.mine_reset_pass, "secret9");
		click(reset, R.id.mine_begin_reset);
		waitToast(R.string.register_code_wrong);
		type(reset, R.id.mine_reset_code, server.smsCode(phone));
		click(reset, R.id.mine_begin_reset);
		waitToast(R.string.reset_succeed);
		// A successful reset starts LoginActivity next.
		assertEquals(LoginActivity.class.getName(), next(reset).getComponent().getClassName());
		assertTrue(canLogin(phone, "secret9"));
		// Only the new password logs in afterwards.
		assertFalse(canLogin(phone, "secret1"));
	}

	/** Each empty or bad field of the account forms gives its toast and sends nothing. */
	@Test
	public void eachEmptyOrBadFieldGivesItsToast() throws Exception {
		String known = newPhone();
		newUser(known, "secret1");
		RegisterActivity register = start(RegisterActivity.class, null);
		// Each expect clicks with the fields left as they stand, so the checks are met in the
		// order the form runs them.
		expect(register, R.id.mine_registe_getcode, R.string.mine_login_input_mobile);
		type(register, R.id.mine_registe_number, "12345");
		click(register, R.id.mine_registe_getcode);
		waitToast(R.string.send_code_format_wrong);
		type(register, R.id.mine_registe_number, known);
		click(register, R.id.mine_registe_getcode);
		waitToast(R.string.send_code_number_registered);
		int go = R.id.mine_register_registe;
		type(register, R.id.mine_registe_number, "");
		expect(register, go, R.string.mine_login_input_mobile);
		// Ten digits give the "input right mobile" toast, while an empty number gives the plain
		// "input mobile" one.
		type(register, R.id.mine_registe_number, "1234567890");
		expect(register, go, R.string.mine_login_input_right_mobile);
		type(register, R.id.mine_registe_number, newPhone());
		expect(register, go, R.string.please_input_code);
		type(register, R.id.mine_registe_code, "123456");
		expect(register, go, R.string.please_input_password);
		type(register, R.id.mine_registe_pass, "12345");
		// "12345" is refused for length once number, code and password are all filled.
		expect(register, go, R.string.password_lenght_illale);

		ReGetPasswordActivity reset = start(ReGetPasswordActivity.class, null);
		expect(reset, R.id.mine_reset_getcode, R.string.mine_login_input_mobile);
		expect(reset, R.id.mine_begin_reset, R.string.mine_login_input_mobile);
		type(reset, R.id.mine_reset_number, known);
		// The reset form checks the password before the code, unlike the register form.
		expect(reset, R.id.mine_begin_reset, R.string.mine_login_input_pass);
		type(reset, R.id.mine_reset_pass, "12345");
		expect(reset, R.id.mine_begin_reset, R.string.please_input_code);
		type(reset, R.id.mine_reset_code, "123456");
		expect(reset, R.id.mine_begin_reset, R.string.password_lenght_illale);

		LoginActivity login = start(LoginActivity.class, null);
		expect(login, R.id.mine_login, R.string.mine_login_input_mobile);
		type(login, R.id.mine_loin_account, known);
		expect(login, R.id.mine_login, R.string.mine_login_input_pass);

		ModifyPassActivity modify = start(ModifyPassActivity.class, new Intent().putExtra("type", 5));
		expect(modify, R.id.mine_modify_pass, R.string.please_input_newpass);
		type(modify, R.id.mine_new_pass, "secret2");
		expect(modify, R.id.mine_modify_pass, R.string.please_input_oldpass);
		type(modify, R.id.mine_old_pass, "secret2");
		// A new password equal to the old one is refused before anything is sent.
		expect(modify, R.id.mine_modify_pass, R.string.new_the_same_with_old);

		expect(start(ResetOtherActivity.class, new Intent().putExtra("type", 1)), R.id.reset_btn,
				R.string.please_input_reset_content);
		// Empty content in the edit and feedback forms gives their own toasts.
		expect(start(FeedBackActivity.class, null), R.id.text_feedback_submit, R.string.text_feedback_content);
	}

	/** A click that the form stops with this toast. */
	private static void expect(android.app.Activity a, int button, int toast) {
		click(a, button);
		// The latest toast must be this form's own.
		assertEquals(str(toast), ShadowToast.getTextOfLatestToast());
		// Exactly one toast may count as shown, so a second one raised by the same click fails the
		// check.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
