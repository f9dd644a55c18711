/*
 * Resets a forgotten password through an SMS code. The code button sends the trimmed phone number
 * to the sendSMS action. The reset button validates its inputs, then posts to forgetPassword with
 * the password and phone passed through Encryptor.encrypt and the code sent as typed.
 * SendCodeHttpCallback and ResetPassHttpCallback handle the two replies.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.hdb.util.Encryptor;

import java.io.UnsupportedEncodingException;

/**
 * 描述：重置密码<BR>
 */
public class ReGetPasswordActivity extends Activity implements View.OnClickListener {

	/** 重置按钮 */
	private Button resetButton;

	/** 手机 、验证码、请输入登录密码 */
	private EditText phoneInput, codeInput, passwordInput;

	/** 获取验证码 */
	TextView getCodeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reget_pass);
		EventBarApplication.activities.add(this);
		// initTitleBar and initViews only look up views and attach listeners, so their order does
		// not matter; both must finish before any click arrives.
		initTitleBar();
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.mine_reset_number);
		getCodeButton = (TextView) findViewById(R.id.mine_reset_getcode);
		codeInput = (EditText) findViewById(R.id.mine_reset_code);
		passwordInput = (EditText) findViewById(R.id.mine_reset_pass);
		resetButton = (Button) findViewById(R.id.mine_begin_reset);
		resetButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 */
	private void sendSmsCode(String phone) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("m", "App");
		requestParams.put("c", "Login");
		requestParams.put("a", "sendSMS");
		requestParams.put("mobilephone", phone);
		// The codeType value 2 is sent as-is alongside the phone number.
		requestParams.put("codeType", 2);
		EsignApplication.httpClient.post("http://www.portal.example/index.php", requestParams,
				new SendCodeHttpCallback(this));
	}

	/**
	 * 重置密码
	 * 
	 * @param phone
	 * @param password
	 * @param code
	 */
	private void resetPassword(String phone, String password, String code) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("m", "App");
		requestParams.put("c", "Login");
		requestParams.put("a", "forgetPassword");
		// Each value is turned into UTF-8 bytes before encryption. UTF-8 is a charset every Java
		// platform must support, so the catch only logs.
		try {
			requestParams.put(
					"password",
					Encryptor.encrypt(password
							.getBytes("UTF-8")));
			requestParams.put(
					"mobilePhone",
					Encryptor.encrypt(phone
							.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The SMS code is sent unencrypted, unlike the password and phone.
		requestParams.put("messageCode", code);
		EsignApplication.httpClient.post("http://www.portal.example/index.php", requestParams,
				new ResetPassHttpCallback(this));
	}

	/**
	 * 初始化titlebar
	 */
	private void initTitleBar() {
		TextView back = (TextView) findViewById(R.id.text_topbar_left);
		TextView center = (TextView) findViewById(R.id.text_topbar_center);
		center.setText(R.string.mine_login_forgetpass);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_topbar_left:
			finish();
			break;
		case R.id.mine_reset_getcode:
			// Only a trimmed, non-empty number is sent; otherwise a toast asks for the phone and
			// no request goes out.
			String phone = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(
						getApplicationContext(),
						getResources()
								.getString(R.string.mine_login_input_mobile));
				break;
			}
			sendSmsCode(phone);
			break;
		case R.id.mine_begin_reset:
			// Checks run in order: phone, password, code, then length. The first one that fails
			// shows its toast and stops before any request.
			phone = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(
						getApplicationContext(),
						getResources()
								.getString(R.string.mine_login_input_mobile));
				break;
			}
			String password = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show(getApplicationContext(),
						getResources().getString(R.string.mine_login_input_pass));
				break;
			}
			String code = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				ToastUtil.show(getApplicationContext(),
						getResources().getString(R.string.please_input_code));
				break;
			}
			// Length is counted after trimming, so " abc12 " becomes five characters and is
			// rejected.
			if (password.length() < 6) {
				ToastUtil.show(getApplicationContext(),
						getString(R.string.password_lenght_illale));
				break;
			}
			resetPassword(phone, password, code);
			break;
		default:
			break;
		}
	}
}
