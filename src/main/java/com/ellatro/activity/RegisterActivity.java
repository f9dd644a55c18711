/*
 * Registers a new account with a phone number, SMS code and password, or shows the same form
 * relabelled for linking a mobile when the "is_release_mobile" extra is true. The get-code button
 * posts a sendSMS request for the typed number. The register button first runs validateInput,
 * which copies the trimmed fields into phone, messageCode and password; only then does register
 * post them. setupTitle must run before bindViews, because bindViews reads isRelease to label the
 * button.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.hdb.util.Encryptor;

import java.io.UnsupportedEncodingException;

public class RegisterActivity extends Activity implements OnClickListener{
	Button getCodeButton;
	private EditText number,code;
	private EditText pass;
	private Button registe;
	private String phone,password,messageCode;
	/**
	 * Set only in setupTitle, and false when the extra is missing.
	 */
	private boolean isRelease;

	private void bindViews() {
		getCodeButton = (Button) findViewById(R.id.mine_registe_getcode);
		getCodeButton.setOnClickListener(this);
		number = (EditText) findViewById(R.id.mine_registe_number);
		
		registe = (Button) findViewById(R.id.mine_register_registe);
		registe.setOnClickListener(this);
		// This depends on setupTitle having already run in onCreate; otherwise isRelease is still
		// false and the button keeps its register label.
		if (isRelease) {
			registe.setText(R.string.text_relate_mobile_button);
		}
		code = (EditText) findViewById(R.id.mine_registe_code);
		pass = (EditText) findViewById(R.id.mine_registe_pass);
		
	}

	private void sendSmsCode(String mobilephone) {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Login");
		params.put("a", "sendSMS");
		params.put("mobilephone", mobilephone);
		params.put("codeType", 1);
		EsignApplication.httpClient.post("http://www.eventapi.example/index.php",
				params, new SendCodeRequest(this));

	}

	private void setupTitle() {
		isRelease = getIntent().getBooleanExtra("is_release_mobile", false);
		TextView topbarLeft = (TextView) findViewById(R.id.text_topbar_left);
		TextView topbarTitle = (TextView) findViewById(R.id.text_topbar_center);
		if (isRelease) {
			topbarTitle.setText(R.string.mine_text_relate_mobile);
		} else {
			topbarTitle.setText(R.string.mine_text_registe);
		}
		topbarLeft.setOnClickListener(this);

	}

	private void register() {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Login");
		params.put("a", "register");
		// messageCode, phone and password are fields filled by validateInput, so register must
		// only be called after it returns true. Otherwise phone is null and getBytes throws
		// NullPointerException.
		params.put("messageCode", messageCode);
		// Phone and password are passed to Encryptor.encrypt as UTF-8 bytes, while the code is
		// sent as typed. Every Java platform must support UTF-8, so the catch is not expected to
		// run; if it did, the request would still go out without those two fields.
		try {
			params.put("mobilephone",Encryptor.encrypt(phone.getBytes("UTF-8")));
			params.put("password", Encryptor.encrypt(password.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		EsignApplication.httpClient.post(
				"http://www.eventapi.example/index.php", params,
				new RegisterRequest(this));

	}

	/**
	 * The checks run in a fixed order and only the first failure is shown as a toast. For example,
	 * "  abc12 " trims to "abc12", which has length 5, so the length message shows and false is
	 * returned, while "abc123" passes.
	 */
	private boolean validateInput() {
		boolean validated = false;
		phone = number.getText().toString().trim();
		messageCode = code.getText().toString().trim();
		password = pass.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(getApplicationContext(), getResources().getString(
					R.string.mine_login_input_mobile));
		} else if (!CommonUtils.isMobileNumber(phone)) {
			ToastUtil.show(getApplicationContext(),
					getResources().getString(
							R.string.mine_login_input_right_mobile));

		} else if(TextUtils.isEmpty(messageCode)){
			ToastUtil.show(getApplicationContext(), getString(
					R.string.please_input_code));
		} else if(TextUtils.isEmpty(password)){
			ToastUtil.show(getApplicationContext(), getString(
					R.string.please_input_password));
		} else if(password.length() < 6){
			ToastUtil.show(getApplicationContext(), getString(
					R.string.password_lenght_illale));
		}else {
			validated = true;
		}
		return validated;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.text_topbar_left:
			finish();
			break;
		case R.id.mine_registe_getcode:
			// Only emptiness is checked here, not isMobileNumber, so any non-empty trimmed text is
			// sent for a code.
			String mobilephone = number.getText().toString().trim();
			if (TextUtils.isEmpty(mobilephone)) {
				ToastUtil.show(getApplicationContext(), getResources()
						.getString(R.string.mine_login_input_mobile));
				return;
			}

			sendSmsCode(mobilephone);
			break;
		case R.id.mine_register_registe:
			// validateInput runs first and may show a toast. Because of the && with !isRelease, in
			// linking mode a valid form posts nothing from this button.
			if (validateInput() && !isRelease) {
				register();
			}
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		EventBarApplication.activities.add(this);
		setupTitle();
		bindViews();
	}
}
