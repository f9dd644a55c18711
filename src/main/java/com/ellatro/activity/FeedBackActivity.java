/*
 * Collects a feedback text and an optional phone number and posts them to the server. onClick
 * first runs validateInput, which stores the trimmed inputs in the content and phone fields and
 * rejects only an empty feedback text. submitFeedback then sends those fields with a
 * FeedBackCallback for the reply.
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

public class FeedBackActivity extends Activity implements View.OnClickListener{
	private EditText feedbackInput, numberInput;
	private Button submitButton;
	private String content;
	private String phone;
	private TextView topbarLeft, topbarCenter;

	public void initView(){
		topbarLeft = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeft.setOnClickListener(this);
		topbarCenter = (TextView) findViewById(R.id.text_topbar_center);
		// The center text is made visible and titled here, because the shared top-bar layout is
		// also used by other screens.
		topbarCenter.setVisibility(View.VISIBLE);
		topbarCenter.setText(getString(R.string.text_setting_feedback));
		feedbackInput = (EditText) findViewById(R.id.edit_feedback);
		numberInput = (EditText) findViewById(R.id.edit_number);
		submitButton = (Button) findViewById(R.id.text_feedback_submit);
		submitButton.setOnClickListener(this);
	}
	
	private void submitFeedback(String mobilePhone, String content) {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		// The request uses the shared endpoint with c set to Index and a set to feedback.
		params.put("c", "Index");
		params.put("a", "feedback");
		params.put("mobilePhone", mobilePhone);
		params.put("content", content);
		EsignApplication.httpClient.post("http://www.eventsite.example/index.php", params, new FeedBackCallback(this));
	}

	private boolean validateInput() {
		boolean isPass = true; 
		// validateInput must run before submitFeedback, since it fills the content and phone
		// fields that onClick passes on.
		this.content = feedbackInput.getText().toString().trim();
		this.phone = numberInput.getText().toString().trim();
		// Only the feedback text is required; an empty phone number is still sent as an empty
		// string.
		if(TextUtils.isEmpty(content)){
			ToastUtil.show(getApplicationContext(), getString(R.string.text_feedback_content));
			isPass = false;
		}
		
		return isPass;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.text_topbar_left:
				finish();
				break;
			case R.id.text_feedback_submit:
				if(validateInput()){
					submitFeedback(phone, content);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		EventBarApplication.activities.add(this); 
		initView();
	}
}
