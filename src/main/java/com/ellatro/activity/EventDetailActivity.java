/*
 * Shows one event's details in a web view and lets the user follow it, comment on it, register for
 * it and share it to QQ, WeChat chat or moments, and Weibo. onCreate keeps the saved state and
 * calls initViews. initViews reads the event id from the intent, wires the click targets and
 * creates the three share SDK clients. It also inflates the register, share and comment views,
 * posts the detail request and starts an image-loading thread. The share, comment and register
 * dialogs are built from those views on first tap and then cached. Requests go through a shared
 * HTTP client with callback objects that receive this activity, and vertical drags animate the
 * title bar out and back in.
 */
package com.ellatro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.DialogUtils;
import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.view.ProgressWebView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

public class EventDetailActivity extends Activity implements android.view.View.OnClickListener,
		Animation.AnimationListener, IWeiboHandler.Response {

	private RelativeLayout topTitleLayout;// 标题容器
	private TextView leftTopbarText;// 返回键
	private TextView centerTitleText;// 标题文字
	private TextView rightShareText;// 分享键

	private ScrollView detailScroll;// 活动详情和评论

	private ScrollView registerScrollView;// 活动报名

	private TextView registerMoreText;// 更多报名
	private TextView allCommentText;// 全部评论

	private View shareView;
	private TextView qqShareText;
	private TextView weixinShareText;
	private TextView weifriendShareText;
	private TextView weiboShareText;
	private TextView shareCancelText;

	private View commentView;
	EditText commentEdit;

	TextView loveText;
	private TextView commentText;
	TextView registerText;

	Dialog registerDialog;
	private View registerView;
	private TextView registerNowText;
	EditText nameEdit;
	EditText phoneEdit;
	EditText qqEdit;
	EditText emailEdit;
	EditText companyEdit;
	EditText positionEdit;
	TextView nameLabel;
	TextView phoneLabel;
	TextView qqLabel;
	TextView emailLabel;
	TextView companyLabel;
	TextView positionLabel;

	ProgressWebView webView;

	/**
	 * Sent as the QQ share image URL; it starts empty and shareToQq sends whatever it holds at
	 * that moment.
	 */
	String imageUrl = "";

	/**
	 * titleHidden is the state the title is heading to, flipped when an animation starts;
	 * titleAnimating makes dispatchTouchEvent ignore drags until onAnimationEnd clears it.
	 */
	private boolean titleHidden = false;
	private boolean titleAnimating = false;

	/**
	 * Position of the previous touch event, rewritten on every move, so drag distances are
	 * measured per event and not from where the gesture began.
	 */
	private float touchDownX = 0, touchDownY = 0;

	private Dialog shareDialog;

	/**
	 * Static, so it is shared by all instances; shareToQq uses it, and onActivityResult forwards
	 * results through the static Tencent helper to qqShareListener.
	 */
	public static Tencent tencent;
	public ShareQqListener qqShareListener = new ShareQqListener(this);

	protected IWeiboShareAPI weiboApi;
	private boolean weiboInstalled;
	private String eventId;
	/**
	 * Non-null only when the activity is recreated from saved state; initWeibo reads it, so
	 * onCreate must assign it before calling initViews.
	 */
	private Bundle savedState;

	String eventTitle;
	/**
	 * shareUrl and shareDescription start empty and feed every share path: the QQ bundle, the
	 * WeChat message and the Weibo webpage object.
	 */
	String shareUrl = "";
	String shareDescription = "";

	/**
	 * shareToWeixin attaches a resized copy as the WeChat thumbnail only while this is non-null.
	 */
	Bitmap thumbBitmap;

	public static IWXAPI wxApi;// 微信api

	int isFollow;
	@SuppressLint("HandlerLeak")
	Handler handler = new BitmapHandler(this);
	/**
	 * Built once, on the first comment tap, from commentView and then reused.
	 */
	Dialog commentDialog;

	/**
	 * 微信分享时构造唯一的请求标识
	 */
	private String buildTransaction(final String type) {
		// A null type gives only the current millis; "webpage" at millis 12345 gives
		// "webpage12345", which keeps each WeChat request tag distinct.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 初始化微博
	 */
	private void initWeibo() {
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboInstalled = weiboApi.isWeiboAppInstalled();
		// The app is registered with the SDK before any response is handled.
		weiboApi.registerApp();
		// Only a recreated activity hands its current intent to the SDK, which reports through
		// onResponse; later results arrive through onNewIntent.
		if (savedState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
	}

	private TextObject createTextObject() {
		TextObject textObject = new TextObject();
		// Weibo's text part carries just the event title.
		textObject.text = eventTitle;
		return textObject;
	}

	private ImageObject createImageObject() {
		ImageObject imageObject = new ImageObject();
		// The image part is always the launcher icon, not the event's own image.
		imageObject.setImageObject(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher));
		return imageObject;
	}

	private WebpageObject createWebpageObject() {
		WebpageObject webpageObject = new WebpageObject();
		// Each call gets a fresh GUID, so every share is a distinct webpage object; the thumbnail
		// is the launcher icon and the link is shareUrl.
		webpageObject.identify = Utility.generateGUID();
		webpageObject.title = eventTitle;
		webpageObject.description = shareDescription;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		webpageObject.setThumbImage(bitmap);
		webpageObject.actionUrl = shareUrl;
		webpageObject.defaultText = "您收到一条短消息";
		return webpageObject;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {
		// Registers with the application's activity list; onCreate also adds this activity to
		// EventBarApplication.activities.
		EventBarApplication.getInstance().addActivity(this);
		eventId = getIntent().getStringExtra("event_id");
		leftTopbarText = (TextView) findViewById(R.id.text_topbar_left);
		leftTopbarText.setOnClickListener(this);
		topTitleLayout = (RelativeLayout) findViewById(R.id.top_title);
		registerScrollView = (ScrollView) findViewById(R.id.sc_register);
		rightShareText = (TextView) findViewById(R.id.text_topbar_right);
		rightShareText.setBackgroundResource(R.drawable.topbat_share);
		rightShareText.setVisibility(View.VISIBLE);
		rightShareText.setOnClickListener(this);
		loveText = (TextView) findViewById(R.id.text_event_love);
		loveText.setOnClickListener(this);
		commentText = (TextView) findViewById(R.id.text_event_comment);
		commentText.setOnClickListener(this);
		registerText = (TextView) findViewById(R.id.text_event_register);
		registerText.setOnClickListener(this);
		registerMoreText = (TextView) findViewById(R.id.text_register_more);
		registerMoreText.setOnClickListener(this);
		allCommentText = (TextView) findViewById(R.id.text_event_comment_all);
		allCommentText.setOnClickListener(this);
		centerTitleText = (TextView) findViewById(R.id.text_topbar_center);
		centerTitleText.setText(getString(R.string.text_event_detail_title));
		detailScroll = (ScrollView) findViewById(R.id.sc);

		webView = (ProgressWebView) findViewById(R.id.event_detail);
		// JavaScript is switched on for the detail page shown in the web view.
		webView.getSettings().setJavaScriptEnabled(true);

		// All three SDK clients are created here, before any share button can be tapped.
		initTencent();
		initWxApi();
		initWeibo();

		// The register fields and labels are inflated before the first detail request is posted.
		initRegisterDialog();

		// An empty flag marks a plain load; the register button passes "1" instead.
		loadEventDetail("");

		initShareDialog();
		initCommentDialog();

		new ImageLoadThread(this).start();
	}

	/**
	 * 分享到微信
	 * 
	 * @param flag
	 *            分享类型，0：聊天，1：朋友圈
	 */
	@SuppressLint("SdCardPath")
	public void shareToWeixin(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = eventTitle;
		msg.description = shareDescription;

		// CommonUtils resizes the thumbnail for the WeChat message.
		Bitmap resizeBmp = CommonUtils.resizeBitmap(thumbBitmap);

		if (thumbBitmap != null) {
			msg.setThumbImage(resizeBmp);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Flag 0 sends to a chat and 1 to moments; any other value leaves scene at the SDK
		// default.
		if (flag == 0) {// 分享给聊天
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (flag == 1) {// 分享给朋友圈
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// With no WeChat client the request is dropped with no message.
		if (wxApi != null) {
			wxApi.sendReq(req);
		}
	}

	/**
	 * 加载活动详情数据
	 */
	public void loadEventDetail(String registerFlag) {
		RequestParams requestParams = new RequestParams();
		// m, c and a pick the server action, here the event detail; the same endpoint and pattern
		// serve follow, register and comment.
		requestParams.put("m", "App");
		requestParams.put("c", "Index");
		requestParams.put("a", "activityDetail");
		requestParams.put("userId", UserSession.userId);
		requestParams.put("id", eventId);

		// registerFlag travels to EventDetailCallback together with this activity.
		EsignApplication.httpClient.post("http://api.host.example/index.php", requestParams,
				new EventDetailCallback(this, registerFlag));
	}

	/**
	 * 关注活动
	 * 
	 * @param eventId
	 *            活动id
	 * @param type
	 *            1：关注，2：取消关注
	 */
	public void concernEvent(String eventId, String type) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("m", "App");
		requestParams.put("c", "User");
		requestParams.put("a", "activityConcern");
		requestParams.put("userId", UserSession.userId);
		requestParams.put("activityId", eventId);
		// "1" follows and "2" unfollows; onClick picks one by comparing the love label with the
		// collected text.
		requestParams.put("Type", type);
		EsignApplication.httpClient.post("http://api.host.example/index.php", requestParams,
				new CollectionCallback(this));
	}

	/**
	 * 提交报名表单
	 */
	public void submitRegister(String name, String phone, String qq,
			String email, String company, String position) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("m", "App");
		requestParams.put("c", "Activity");
		requestParams.put("a", "activityUserReg");
		requestParams.put("userId", UserSession.userId);
		requestParams.put("activityId", eventId);
		requestParams.put("userName", name);
		requestParams.put("mobilePhone", phone);
		// All six values are posted, including fields hidden in the form, which are sent as typed
		// after trimming.
		requestParams.put("email", email);
		requestParams.put("QQ", qq);
		requestParams.put("company", company);
		requestParams.put("position", position);
		EsignApplication.httpClient.post("http://api.host.example/index.php", requestParams,
				new ShowMessageCallback(this));
	}

	public boolean isFieldVisible(EditText field) {
		// INVISIBLE and GONE both count as hidden, and submitRegisterForm skips validation for
		// hidden fields.
		return field.getVisibility() == View.VISIBLE;
	}

	/**
	 * 初始化QQ_API
	 */
	public void initTencent() {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
	}

	/**
	 * 发送评论
	 */
	public void sendComment(String content) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("m", "App");
		requestParams.put("c", "User");
		requestParams.put("a", "activityMessage");
		requestParams.put("userId", UserSession.userId);
		requestParams.put("activityId", eventId);
		requestParams.put("content", content);
		EsignApplication.httpClient.post("http://api.host.example/index.php", requestParams,
				new CommentCallback(this));
	}

	/**
	 * 初始化微信api
	 */
	public void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	@SuppressLint("InflateParams")
	public void initShareDialog() {
		shareView = LayoutInflater.from(this).inflate(R.layout.share_dialog,
				null);
		qqShareText = (TextView) shareView.findViewById(R.id.text_share_qq);
		qqShareText.setOnClickListener(this);
		weixinShareText = (TextView) shareView
				.findViewById(R.id.text_share_weichat);
		weixinShareText.setOnClickListener(this);
		weifriendShareText = (TextView) shareView
				.findViewById(R.id.text_share_weifriend);
		weifriendShareText.setOnClickListener(this);
		weiboShareText = (TextView) shareView
				.findViewById(R.id.text_share_weibo);
		weiboShareText.setOnClickListener(this);
		shareCancelText = (TextView) shareView
				.findViewById(R.id.text_share_cancel);
		shareCancelText.setOnClickListener(this);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super runs first, so child views always get the event; this method then returns false
		// whatever the outcome.
		super.dispatchTouchEvent(ev);
		// While a title animation is running, drags are not tracked at all, and the last touch
		// position stays unchanged.
		if (titleAnimating) {
			return false;
		}
		int action = ev.getAction();

		float currentX = ev.getX();
		float currentY = ev.getY();

		// Stays true for events other than a move.
		boolean isTop = true;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = currentY;
			touchDownX = currentX;
			break;

		case MotionEvent.ACTION_MOVE:
			float dY = Math.abs(currentY - touchDownY);
			float dX = Math.abs(currentX - touchDownX);
			// isTop is true when the finger moves down the screen.
			isTop = currentY > touchDownY;
			touchDownY = currentY;
			touchDownX = currentX;
			// Example: y goes from 300 to 280 with x unchanged, so dY=20 and dX=0 and isTop is
			// false; a shown title starts hiding. A move of 8 pixels or less on either axis
			// changes nothing.
			if (dX < 8 && dY > 8 && !titleHidden && !isTop) {// 上滑隐藏
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.title_top_in);
				animation.setAnimationListener(this);
				centerTitleText.startAnimation(animation);
				// The flag flips right after startAnimation; onAnimationStart and onAnimationEnd
				// run on later frames and read the new value.
				titleHidden = !titleHidden;
				titleAnimating = true;
			} else if (dX < 8 && dY > 8 && titleHidden && isTop) {// 下移出现
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.title_top_out);
				animation.setAnimationListener(this);
				centerTitleText.setVisibility(View.VISIBLE); // a hidden view runs no animation
				centerTitleText.startAnimation(animation);
				titleHidden = !titleHidden;
				titleAnimating = true;
			}
			break;
		}
		return false;
	}

	@SuppressLint("InflateParams")
	public void initCommentDialog() {
		// Inflated with no parent so DialogUtils can place the view in a dialog on first use.
		commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog,
				null);
		commentEdit = (EditText) commentView.findViewById(R.id.edit_comment);
		TextView commentSendText = (TextView) commentView.findViewById(R.id.text_comment_send);
		// The send, cancel and editor-action listeners each receive this activity.
		commentSendText.setOnClickListener(new CommentSendClickListener(this));
		TextView commentCancelText = (TextView) commentView.findViewById(R.id.text_comment_cancel);
		commentCancelText.setOnClickListener(new DismissDialogClickListener(this));
		// IME_ACTION_DONE makes the keyboard's action key report DONE to
		// CommentEditorActionListener.
		commentEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		commentEdit.setOnEditorActionListener(new CommentEditorActionListener(this));

	}

	@SuppressLint("InflateParams")
	public void initRegisterDialog() {
		registerView = LayoutInflater.from(this).inflate(
				R.layout.register_dialog, null);
		nameEdit = (EditText) registerView.findViewById(R.id.edit_register_name);
		phoneEdit = (EditText) registerView
				.findViewById(R.id.edit_register_phone);
		qqEdit = (EditText) registerView.findViewById(R.id.edit_register_qq);
		emailEdit = (EditText) registerView
				.findViewById(R.id.edit_register_email);
		companyEdit = (EditText) registerView
				.findViewById(R.id.edit_register_company);
		positionEdit = (EditText) registerView
				.findViewById(R.id.edit_register_position);
		nameLabel = (TextView) registerView
				.findViewById(R.id.text_register_name);
		phoneLabel = (TextView) registerView
				.findViewById(R.id.text_register_phone);
		qqLabel = (TextView) registerView.findViewById(R.id.text_register_qq);
		emailLabel = (TextView) registerView
				.findViewById(R.id.text_register_email);
		companyLabel = (TextView) registerView
				.findViewById(R.id.text_register_company);
		positionLabel = (TextView) registerView
				.findViewById(R.id.text_register_position);
		registerNowText = (TextView) registerView
				.findViewById(R.id.text_register_now);
		registerNowText.setOnClickListener(this);

	}

	public void submitRegisterForm() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String qq = qqEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		String company = companyEdit.getText().toString().trim();
		String position = positionEdit.getText().toString().trim();
		// Checks run in a fixed order: name, phone, email, QQ, company, position. The first
		// failure shows a toast and returns, so the user sees one message at a time.
		if (TextUtils.isEmpty(name)&&isFieldVisible(nameEdit)) {
			ToastUtil.show(this,
					getString(R.string.text_register_input_name));
			return;
		}
		if (TextUtils.isEmpty(phone)&&isFieldVisible(phoneEdit)) {
			ToastUtil.show(this,
					getString(R.string.text_register_input_phone));
			return;
		}
		// The format check comes after the empty check, so an empty phone gets the "input phone"
		// message and not the format message.
		if (!CommonUtils.isMobileNumber(phone)&&isFieldVisible(phoneEdit)) {
			ToastUtil.show(getApplicationContext(), getResources()
					.getString(R.string.mine_login_input_right_mobile));
			return;
		}
		if (TextUtils.isEmpty(email)&&isFieldVisible(emailEdit)) {
			ToastUtil.show(this,
					getString(R.string.text_register_input_email));
			return;
		}
		// As with the phone, an empty email is caught before its format is checked.
		if (!CommonUtils.isEmail(email)&&isFieldVisible(emailEdit)) { 
			ToastUtil.show(this,
					getString(R.string.text_register_input_email1));
			return;
		}
		if (TextUtils.isEmpty(qq)&&isFieldVisible(qqEdit)) { 
			ToastUtil.show(this,
					getString(R.string.text_register_input_qq));
			return;
		}
		if (TextUtils.isEmpty(company)&&isFieldVisible(companyEdit)) { 
			ToastUtil.show(this,
					getString(R.string.text_register_input_company));
			return;
		}
		if (TextUtils.isEmpty(position)&&isFieldVisible(positionEdit)) { 
			ToastUtil.show(this,
					getString(R.string.text_register_input_position));
			return;
		}
		submitRegister(name, phone, qq, email, company, position);
	}

	/**
	 * 分享到QQ
	 */
	public void shareToQq() {
		Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);

		params.putString(QQShare.SHARE_TO_QQ_TITLE, eventTitle);// 标题
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareDescription);// 摘要
		// imageUrl may still be empty here.
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);

		// The result comes back through onActivityResult to qqShareListener.
		tencent.shareToQQ(this, params, qqShareListener);

	}

	/**
	 * 分享到微博
	 */
	public void shareToWeibo() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = createTextObject();
		weiboMessage.imageObject = createImageObject();
		weiboMessage.mediaObject = createWebpageObject();

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current millis serve as the request tag.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// The outcome reaches onResponse through handleWeiboResponse in onNewIntent or initWeibo.
		weiboApi.sendRequest(this, request);

	}

	/**
	 * QQ分享完成回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forward, qqShareListener would never hear the outcome of a QQ share.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				qqShareListener);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (titleHidden) {
			// The title becomes GONE only after the hide animation; after the show animation it
			// stays VISIBLE.
			centerTitleText.setVisibility(View.GONE);
		}
		// Clearing the flag lets dispatchTouchEvent react to drags again.
		titleAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The title must be visible for either animation to be drawn.
		centerTitleText.setVisibility(View.VISIBLE);
		if (titleHidden) {
			// Hiding: the web view's top margin drops to zero so content fills the space the title
			// leaves.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView
					.getLayoutParams();

			lp.setMargins(0, 0, 0, 0);
			webView.setLayoutParams(lp);

		} else {
			// Showing: the title's margins are reset, and the web view moves down by topbar_height
			// so it sits below the title.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) centerTitleText
					.getLayoutParams();

			lp.setMargins(0, 0, 0, 0);
			centerTitleText.setLayoutParams(lp);

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) webView
					.getLayoutParams();
			lp1.setMargins(0, getResources().getDimensionPixelSize(
					R.dimen.topbar_height), 0, 0);
			webView.setLayoutParams(lp1);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_register_now:// 立即报名
			submitRegisterForm();
			break;
		case R.id.text_share_qq:// QQ分享
			// Each share button sends first and then closes the share dialog.
			shareToQq();
			shareDialog.dismiss();
			break;
		case R.id.text_share_weichat:// 分享给微信好友
			shareToWeixin(0);
			shareDialog.dismiss();
			break;
		case R.id.text_share_weifriend:// 分享给朋友圈
			shareToWeixin(1);
			shareDialog.dismiss();
			break;
		case R.id.text_share_cancel:// 取消分享
			shareDialog.dismiss();
			break;
		case R.id.text_share_weibo:// 分享给微博
			// If canShareToWeibo fails, only a toast appears; the dialog closes either way.
			if (!CommonUtils.canShareToWeibo(this)) {
				ToastUtil.show(EventDetailActivity.this,
						getString(R.string.weibo_tip1));
			} else {
				shareToWeibo();
			}
			shareDialog.dismiss();
			break;
		case R.id.text_event_comment_all:// 所有评论
			Intent allCommentIntent = new Intent(EventDetailActivity.this,
					AllCommentActivity.class);
			allCommentIntent.putExtra("event_id", eventId);
			startActivity(allCommentIntent);
			break;

		case R.id.text_event_register:// 报名
			// The register dialog is created once and not shown here; the tap reloads details with
			// flag "1" through EventDetailCallback.
			if (registerDialog == null) {
				registerDialog = DialogUtils.createMenuDialog(EventDetailActivity.this,
						registerView);
			}
			loadEventDetail("1");
			break;
		case R.id.text_event_comment:// 评论
			// Built on first use; ShowKeyboardListener runs each time the dialog is shown.
			if (commentDialog == null) {
				commentDialog = DialogUtils.createMenuDialog(EventDetailActivity.this,
						commentView);
				commentDialog.setOnShowListener(new ShowKeyboardListener(this));
				
			}
			commentDialog.show();
			break;
		case R.id.text_event_love:// 收藏
			// The love label's text is the follow state: matching the collected string means
			// unfollow ("2"), and anything else means follow ("1").
			if (loveText.getText().equals(getString(R.string.text_collectioned))) {// 已收藏
				concernEvent(eventId, "2");// 取消收藏
			} else {// 未收藏
				concernEvent(eventId, "1");// 收藏
			}
			break;
		case R.id.text_topbar_right:// 分享
			// Built on the first share tap and reused after that.
			if (shareDialog == null) {
				shareDialog = DialogUtils.createMenuDialog(EventDetailActivity.this,
						shareView);
			}
			shareDialog.show();
			break;
		case R.id.text_topbar_left:
			finish();
			break;
		case R.id.text_register_more:// 更多报名
			Intent registerMoreIntent = new Intent(EventDetailActivity.this,
					RegisteListActivity.class);
			registerMoreIntent.putExtra("event_id", eventId);
			startActivity(registerMoreIntent);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_event_detail);
		EventBarApplication.activities.add(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Errors from unregistering are swallowed so that super.onDestroy always runs.
		try {
			if (wxApi != null) {
				wxApi.unregisterApp();
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A Weibo result sent to this existing activity arrives as a new intent and is passed on
		// to onResponse.
		weiboApi.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// A null response is ignored, and codes other than OK, cancel and fail show nothing.
		if (baseResp == null) {
			return;
		} else {
			switch (baseResp.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				Toast.makeText(this,
						"分享失败 + Error Message: " + baseResp.errMsg,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

}
