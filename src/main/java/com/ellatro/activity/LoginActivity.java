/*
 * The login screen offers account-and-password login plus sign-in through QQ, Weixin and Weibo.
 * onCreate creates each SDK client before wiring up the views, so the click handlers find them
 * ready. Password login validates both fields, encrypts them with Encryptor and posts them with a
 * LoginHttpCallback. Each third-party path shows a progress indicator and starts that SDK's
 * authorization, and QQ and Weibo results come back through onActivityResult. bindThirdParty posts
 * the profile fields from a third-party login to the binding action with a LoginCallback.
 */
package com.ellatro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.model.UserInfo;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.util.DensityUtil;
import com.ellatro.hdb.util.Encryptor;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;

public class LoginActivity extends Activity implements View.OnClickListener {
	private ImageView qqLoginIcon;
	private ImageView weiboLoginIcon;
	private ImageView weixinLoginIcon;
	private TextView forgetPasswordText;
	private EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private String mobile;
	private String password;
	/**
	 * True when opened with modify_pass_enter, which hides the top-bar back arrow.
	 */
	private boolean modifyPassEnter;
	private String qqScope = "all";
	private String weiboScope = "all";
	UserInfo userInfo;
	private IWXAPI wxApi;//微信
	private AuthInfo authInfo;//微博
	private SsoHandler ssoHandler;//微博
	private IUiListener qqListener;//QQ登录监听
	IUiListener loginListener = new QqLoginListener(this);
	Tencent tencent;
	String authToken;
	/**
	 * Set in onCreate, so it always points at the most recently created LoginActivity.
	 */
	public static LoginActivity instance;//微信登录的回答由 wxapi.WXEntryActivity 交回这里
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new LoginHandler(this);//回调处理函数
	
	private void initView() {
		qqLoginIcon = (ImageView) findViewById(R.id.login_by_qq);
		weiboLoginIcon = (ImageView) findViewById(R.id.login_by_weibo);
		weixinLoginIcon = (ImageView) findViewById(R.id.login_by_weixin);
		qqLoginIcon.setOnClickListener(this);
		weiboLoginIcon.setOnClickListener(this);
		weixinLoginIcon.setOnClickListener(this);
		forgetPasswordText = (TextView) findViewById(R.id.mine_login_forgetpass);
		forgetPasswordText.setOnClickListener(this);
		accountInput = (EditText) findViewById(R.id.mine_loin_account);
		passwordInput = (EditText) findViewById(R.id.mine_login_pass);
		loginButton = (Button) findViewById(R.id.mine_login);
		loginButton.setOnClickListener(this);
	}

	private void initTopBar() {
		modifyPassEnter = getIntent().getBooleanExtra("modify_pass_enter", false);
		TextView leftText = (TextView) findViewById(R.id.text_topbar_left);
		TextView centerText = (TextView) findViewById(R.id.text_topbar_center);
		TextView rightText = (TextView) findViewById(R.id.text_topbar_right);
		centerText.setText(R.string.mine_text_login);
		// The right-hand text becomes a colored register link with an 18dp right margin, converted
		// to pixels by DensityUtil.
		rightText.setTextColor(getResources().getColor(R.color.sponsor_blue));
		rightText.setText(getResources().getString(R.string.mine_text_registe));
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
		layoutParam.rightMargin = DensityUtil.dip2px(this, 18);
		rightText.setLayoutParams(layoutParam);
		rightText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		if (modifyPassEnter) {
			leftText.setVisibility(View.GONE);
		}
	}
	
	private void initQq(){
		// qqListener, created next, is the listener passed to tencent.login and onActivityResult.
		tencent =  Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
		qqListener = new QqAuthListener(this);
	}
	
	private void initWeixin(){
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		// Registers the app id with the Weixin client once, before loginByWeixin sends any
		// request.
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}
	
	private void loginByWeixin(){
		CommonUtils.showProgress(getString(R.string.text_loading_tip1), LoginActivity.this);
		SendAuth.Req req = new SendAuth.Req();
		// The snsapi_userinfo scope asks for access to the user's profile, and the state value
		// comes back unchanged with the reply.
		req.scope = "snsapi_userinfo";
		req.state = "YOUR_AUTH_STATE";
		wxApi.sendReq(req);
	}

	private void initWeibo(){
		authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.eventsite.example", weiboScope);
		// ssoHandler is created during onCreate, and onActivityResult forwards its result through
		// authorizeCallBack.
		ssoHandler = new SsoHandler(LoginActivity.this, authInfo);
	}
	
	private void loginByWeibo(){
		CommonUtils.showProgress(getString(R.string.text_loading_tip1), LoginActivity.this);
		ssoHandler.authorize(new WeiboAuthCallback(this));
	}
	
	private void loginByQq() {
		CommonUtils.showProgress(getString(R.string.text_loading_tip1), LoginActivity.this);
		tencent.login(this, qqScope, qqListener);
	}
	
	private void login() {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Login");
		params.put("a", "login");
		try {
			// The account and password are each encoded as UTF-8 and encrypted before sending;
			// UTF-8 is always supported on the Java platform.
			byte[] accountByte = mobile.getBytes("UTF-8");
			params.put("mobilephone", Encryptor.encrypt(accountByte));
			byte[] passwordByte = password.getBytes("UTF-8");
			params.put("password", Encryptor.encrypt(passwordByte));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		EsignApplication.httpClient.post("http://www.eventsite.example/index.php", params, new LoginHttpCallback(this));
	}

	private boolean validateInput() {
		// Returns true only when both trimmed fields are non-empty; the account is checked first,
		// so with both empty only the mobile prompt shows.
		boolean verifyResult = false;
		mobile = accountInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(getApplicationContext(), getString(R.string.mine_login_input_mobile));
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.show(getApplicationContext(), getString(R.string.mine_login_input_pass));
		} else {
			verifyResult = true;
		}
		
		return verifyResult;
	}
	
	/**
	 * Posts a third-party profile to the binding action, with oauthId sent as token and type sent
	 * as tokenType.
	 */
	public void bindThirdParty(String nickName, String avatar, String gender, String oauthId, int type) {
		RequestParams params = new RequestParams();
		params.put("m", "App");
		params.put("c", "Login");
		params.put("a", "binding");
		params.put("nickname", nickName);
		params.put("headimage", avatar);
		params.put("sex", gender);
		params.put("token", oauthId);
		params.put("tokenType", type);
		EsignApplication.httpClient.post("http://www.eventsite.example/index.php", params, new LoginCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is offered to the QQ listener, request code 10100 also goes through
		// handleResultData, and the Weibo handler gets the result when it exists.
		Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
		if (requestCode == 10100) {
			Tencent.handleResultData(data, qqListener);
		}
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.mine_login_forgetpass:
				intent = new Intent(getApplicationContext(), ReGetPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.mine_login:
				if (validateInput()) {
					login();
				}
				break;
			case R.id.login_by_qq:
				// QQ and Weixin logins start only when that app is installed, otherwise a toast is
				// shown; Weibo login starts unconditionally.
				if(CommonUtils.isQqInstalled(getApplicationContext())){
					loginByQq();
				}else{
					ToastUtil.show(getApplicationContext(), getString(R.string.text_event_share_noqq));
				}
				break;
			case R.id.login_by_weixin:
				if(CommonUtils.isWeixinInstalled(getApplicationContext())){
					loginByWeixin();
				}else{
					ToastUtil.show(getApplicationContext(), getString(R.string.text_event_share_noweichat));
				}
				break;
			case R.id.login_by_weibo:
				loginByWeibo();
				break;
			case R.id.text_topbar_left:
				finish();
				break;
			case R.id.text_topbar_right:
				startActivity(new Intent(this, RegisterActivity.class));
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		EventBarApplication.activities.add(this); 
		// instance is set before any SDK call, so code outside this class can reach the screen.
		instance = this;
		initWeibo();
		initWeixin();
		initQq();
		initTopBar();
		initView();
	}
}
