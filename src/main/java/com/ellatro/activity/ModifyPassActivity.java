/*
 * Lets the user change their password. onCreate adds the activity to the static
 * EventBarApplication.activities collection, then sets up the top bar and the form. Each eye icon
 * switches its field between masked and plain text. The modify button runs validateInput, which
 * trims both fields into newPass and oldPass, and only a true result leads to requestModifyPass.
 * That request reads those two fields, so it must not run before validation has filled them. It
 * posts the encrypted passwords with the user id, and ModifyPassHttpCallback handles the reply
 * with a reference to this activity.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.hdb.util.Encryptor;

import java.io.UnsupportedEncodingException;

/**
 * 修改密码
 */
public class ModifyPassActivity extends Activity implements OnClickListener {
	private EditText newPassEdit;
	private EditText oldPassEdit;
	private ImageView showNewPassView;
	private ImageView showOldPassView;
	// 控制密码是否显示，true显示，false隐藏
	boolean newPassVisible = false;
	/**
	 * Both flags start false and are flipped on each tap, so the first tap on an eye icon shows
	 * that field's text.
	 */
	boolean oldPassVisible = false;
	private Button modifyButton;
	/**
	 * newPass and oldPass are assigned only in validateInput and stay null until it first runs.
	 */
	private String newPass;
	private String oldPass;

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; onCreate
	 * calls it after initTopBar.
	 */
	private void initViews() {
		newPassEdit = (EditText) findViewById(R.id.mine_new_pass);
		oldPassEdit = (EditText) findViewById(R.id.mine_old_pass);
		showNewPassView = (ImageView) findViewById(R.id.show_new_pass);
		showOldPassView = (ImageView) findViewById(R.id.show_old_pass);
		modifyButton = (Button) findViewById(R.id.mine_modify_pass);
		showNewPassView.setOnClickListener(this);
		showOldPassView.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
	}

	/**
	 * 初始化顶部
	 */
	private void initTopBar() {
		TextView topBarLeft = (TextView) findViewById(R.id.text_topbar_left);
		TextView topBarCenter = (TextView) findViewById(R.id.text_topbar_center);
		TextView topBarRight = (TextView) findViewById(R.id.text_topbar_right);
		topBarLeft.setBackgroundResource(R.drawable.topbar_back);
		topBarCenter.setText(R.string.eidt_password);
		// The left top bar view acts as a back button: onClick finishes the activity when it is
		// tapped.
		topBarLeft.setOnClickListener(this);
	}

	/**
	 * 修改密码请求
	 */
	private void requestModifyPass() {
		// TextUtils.isEmpty is true for both null and "", so either case falls back to the id
		// saved under "user_id".
		String userId = UserSession.userId;
		if (TextUtils.isEmpty(userId)) {
			userId = CommonUtils.getString(ModifyPassActivity.this, "user_id");
		}
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "User");
		params.put("a", "updatePassword");
		params.put("id", userId);
		try {
			// Each password is turned into UTF-8 bytes before Encryptor.encrypt. UTF-8 is a
			// charset every Java platform must support, so the catch is here only to satisfy the
			// checked exception.
			params.put("oldPassword", Encryptor.encrypt(oldPass.getBytes("UTF-8")));
			params.put("Password", Encryptor.encrypt(newPass.getBytes("UTF-8")));
		}catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The callback gets this activity so it can act on the screen when the response comes
		// back.
		EsignApplication.httpClient.post("http://www.events.example/index.php", params, new ModifyPassHttpCallback(ModifyPassActivity.this));
	}

	/**
	 * 验证新密码跟旧密码合法性
	 */
	private boolean validateInput() {
		// The new password is checked before the old one, so if both are empty only the
		// new-password toast appears. Example: new "abc " and old " abc" both trim to "abc", so
		// the equality check shows a toast and returns false.
		boolean flag = false;
		newPass = newPassEdit.getText().toString().trim();
		if(TextUtils.isEmpty(newPass)) {
			ToastUtil.show(getApplicationContext(), getResources().getString(R.string.please_input_newpass));
			return flag;
		}
		oldPass = oldPassEdit.getText().toString().trim();
		if(TextUtils.isEmpty(oldPass)) {
			ToastUtil.show(getApplicationContext(), getResources().getString(R.string.please_input_oldpass));
			return flag;
		}
		if(TextUtils.equals(newPass, oldPass)) {
			ToastUtil.show(getApplicationContext(), getResources().getString(R.string.new_the_same_with_old));
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_topbar_left:
			finish();
			break;
		case R.id.show_new_pass:
			newPassVisible = !newPassVisible;
			String passNew = newPassEdit.getText().toString().trim();
			if (newPassVisible) {
				// The toggled field gets focus in both branches, so the cursor placement that
				// follows applies to that field.
				newPassEdit.requestFocus();
				showNewPassView.setImageResource(R.drawable.show_pass);
				newPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// setSelection runs after setInputType so the cursor is placed again once the new
				// input type has been applied.
				newPassEdit.setSelection(passNew.length());
			} else {
				newPassEdit.requestFocus();
				showNewPassView.setImageResource(R.drawable.hide_pass);
				newPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPassEdit.setSelection(passNew.length());
			}
			break;
		case R.id.show_old_pass:
			oldPassVisible = !oldPassVisible;
			String passOld = oldPassEdit.getText().toString().trim();
			if (oldPassVisible) {
				oldPassEdit.requestFocus();
				showOldPassView.setImageResource(R.drawable.show_pass);
				oldPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				oldPassEdit.setSelection(passOld.length());
			} else {
				oldPassEdit.requestFocus();
				showOldPassView.setImageResource(R.drawable.hide_pass);
				oldPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				oldPassEdit.setSelection(passOld.length());
			}
			break;
		case R.id.mine_modify_pass:
			// No request is sent unless all three validation checks pass.
			if(validateInput()) {
				requestModifyPass();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pass);
		EventBarApplication.activities.add(this);
		initTopBar();
		initViews();
	}

}
