/*
 * Edits one profile field, chosen by the integer "type" intent extra, using a single text box.
 * readType must run before setupTopBar, which titles the screen by type. submitChange posts the
 * trimmed input under the field name that type maps to, together with the user id, and hands the
 * input to ResetOtherRequest, which receives the reply.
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
import com.ellatro.eventbar.transform.UserSession;

public class ResetOtherActivity extends Activity implements OnClickListener{
	
	private EditText  inputView ;
	private Button    submitButton;
	/**
	 * Holds -1 when the "type" extra is missing.
	 */
	private int       type;
	
	private void initViews() { }

	private void submitChange(){
		String input = inputView.getText().toString().trim();
		// The input is trimmed first, so text of spaces alone counts as empty and only the toast
		// is shown.
		if(TextUtils.isEmpty(input)){
			ToastUtil.show(getApplicationContext(), getString(R.string.please_input_reset_content));
		}else{
			RequestParams params = new RequestParams();
			params.put("m", "App");
			params.put("c", "User");
			params.put("a", "userInfo");
			String userID = UserSession.userId;
			// Falls back to the stored "user_id" when the session id is null or empty.
			if(TextUtils.isEmpty(userID)){
				userID = CommonUtils.getString(getApplicationContext(), "user_id");
			}
			params.put("id", userID);
			
			// The type values map to fields as 1 nickname, 2 summary, 3 mobilephone, 4 email, 6
			// company and 7 position. Any other value, including 5 and -1, adds no field, so the
			// request carries only m, c, a and id. For example, type 7 with " Manager " sends
			// position=Manager.
			if(1 == type){
				params.put("nickname", input);
			}else if(2 == type){
				params.put("summary", input);
			}else if(3 == type){
				params.put("mobilephone", input);
			}else if(4 == type){
				params.put("email", input);
			}else if(6 == type){
				params.put("company", input);
			}else if(7 == type){
				params.put("position", input);
			}
			EsignApplication.httpClient.post("http://www.eventapi.example/index.php", params, new ResetOtherRequest(this, input));
		}
	}
	
	private void readType(){
		type = getIntent().getIntExtra("type", -1);
	}

	private void bindViews() {
		inputView = (EditText) findViewById(R.id.reset_all);
		submitButton = (Button) findViewById(R.id.reset_btn);
		submitButton.setOnClickListener(this);
	}

	private void setupTopBar() {
		TextView backButton = (TextView) findViewById(R.id.text_topbar_left);
		backButton.setBackgroundResource(R.drawable.topbar_back);
		TextView topbarTitle = (TextView) findViewById(R.id.text_topbar_center);
		// When type is -1 or not among the listed cases, the title keeps whatever the layout sets.
		if(type!=-1){
			switch(type){
			case 1:
				topbarTitle.setText(R.string.mine_edit_name);
				break;
			case 2:
				topbarTitle.setText(R.string.mine_edit_qianming);
				break;
			case 3:
				topbarTitle.setText(R.string.mine_edit_phone);
				break;
			case 4:
				topbarTitle.setText(R.string.mine_edit_email);
				break;
			case 5:
				topbarTitle.setText(R.string.mine_edit_password);
				break;
			case 6:
				topbarTitle.setText(R.string.mine_edit_company);
				break;
			case 7:
				topbarTitle.setText(R.string.mine_edit_position);
				break;
		    }
	    }
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_topbar_left:
			finish();
			break;
		case R.id.reset_btn:
			submitChange();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_other);
		EventBarApplication.activities.add(this);
		readType();
		setupTopBar();
		bindViews();
		initViews();
	}
}
