/*
 * Validates the order parameters from the launching intent, points the shared server addresses at
 * the chosen environment, and then runs a chain of network tasks before starting the target
 * activity with the enriched extras. Each task reports back through onTaskResponseListener, which
 * picks the next step by response type. A session response saves config and starts the order
 * recheck. The payment account response stores the available option lists and then either queries
 * the phone's account or launches directly, and member login or account info responses launch the
 * target. Only one task runs at a time, held in currentTask, and step records which request a
 * retry tap should repeat.
 */
package com.calmeto.android.biz.plugin.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.calmeto.android.request.payment.ClientRequest;
import com.calmeto.android.request.payment.ErrorResponse;
import com.calmeto.android.request.payment.OrderInfo;
import com.calmeto.android.request.payment.OrderRequest;
import com.calmeto.android.request.payment.SessionResponse;
import com.calmeto.android.request.payment.DeviceRequest;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.api.AccountInfoRequest;
import com.calmeto.android.api.AccountInfoResponse;
import com.calmeto.android.api.InitRequest;
import com.calmeto.android.api.MemberLoginResponse;
import com.calmeto.android.cache.BankCardData;
import com.calmeto.android.biz.task.plain.OrderTask;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.retry.AccountInfoTask;
import com.calmeto.android.biz.task.QueryTask;
import com.calmeto.android.biz.task.SessionTask;
import com.calmeto.android.common.helper.DialogTask;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.PrefUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.view.DialogButtonListener;
import com.calmeto.android.common.view.DialogContent;
import com.calmeto.android.common.view.LoadingDialog;
import com.calmeto.android.common.view.MessageDialog;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Checks the payment parameters passed in, sets up the server addresses and the session,
 * then forwards the parameters and the loaded account data to the target activity.
 */
public class GuiderActivity extends Activity implements TaskResponseListener, DialogButtonListener {

	/**
	 * Order fields read from the intent in onCreate and copied later into the order recheck
	 * request.
	 */
	protected String requestId     = null;
	protected String customerNumber= null;
	protected String amount        = null;
	protected String productName   = null;
	protected String pendingValue  = null;
	protected String appId         = null;
	protected String time          = null;
	protected String hmac          = null;
	protected String pendingIdentity  = null;
	protected String environment   = null;
	/**
	 * The account fields from here on are filled from the account info response and copied into
	 * extras under fixed keys.
	 */
	protected String yeepayAccount = null;
	protected String pendingCode   = null;
	protected String[] yeepayAccounts  = null;
	protected String pendingData   = null;
	protected String masterPhoneNo = null;
	protected String uid = null;
	protected String balance = null;
	protected String limit = null;
	protected String limitA = null;
	protected String limitB = null;
	protected String daySum = null;
	protected String uLimit = null;
	protected String fastPayData = null;
	protected boolean pendingFlag = false;
	protected boolean needPwd = false;

	/**
	 * Logged on create and sent as the client version in the session request.
	 */
	private String version = "1.3.0";
	private LoadingDialog loadingDialog = null;
	private MessageDialog dialog = null;
	/**
	 * Read from the "start activitiy" extra and used as the component of every launch.
	 */
	private Class targetActivity = null;
	/**
	 * Records which request is in flight so a retry re-runs it: 0 session, 1 phone account query,
	 * 3 order recheck, 4 after a server error message.
	 */
	private int step = 0;
	/**
	 * Holds at most one task; cancelTask runs before each replacement.
	 */
	private DialogTask currentTask = null;
	/**
	 * The launching extras, extended with response data and passed whole to the target activity.
	 */
	private Bundle extras = null;

	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own result code: no
	 * intent or extras 101, customer number empty 111 or over 40 chars 112, amount empty 121, not
	 * 4 to 10 chars 122 or not digits-dot-two-digits 123, product name empty 131 or over 45 chars
	 * 132, request id empty 141, time empty 161, hmac empty 171.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(this);
		setContentView(layout);

		boolean isPassed = true;

		// 接收参数
		extras = getIntent().getExtras();
		Log.e("version is ", version);
		if(getIntent() == null){
			setResult(101);
			isPassed = false;
		} else {
			if(extras == null){
				setResult(101);
				isPassed = false;
			} else {
				customerNumber = extras.getString("customerNumber");
				if(TextUtils.isEmpty(customerNumber)){
					setResult(111);
					isPassed = false;
				} else {
					if(customerNumber.length()>40){
						setResult(112);
						isPassed = false;
					} else {
						amount = extras.getString("amount");
						if(TextUtils.isEmpty(amount)){
							setResult(121);
							isPassed = false;
						} else {
							// For example "1.00" (length 4) passes both checks, while "12.5"
							// passes the length check but fails the pattern with 123.
							if(amount.length()>10 || amount.length()<4){
								setResult(122);
								isPassed = false;
							} else {

								if(!amount.matches("\\d+\\.\\d{2}")) {
									setResult(123);
									isPassed = false;
								} else {
									productName = extras.getString("productName");
									if(TextUtils.isEmpty(productName)){
										setResult(131);
										isPassed = false;
									} else {
										if(productName.length()>45){
											setResult(132);
											isPassed = false;
										} else {
											requestId = extras.getString("requestId");
											if(TextUtils.isEmpty(requestId)){
												setResult(141);
												isPassed = false;
											} else {
												time = extras.getString("time");
												if(TextUtils.isEmpty(time)){
													setResult(161);
													isPassed = false;
												} else {
													hmac = extras.getString("hmac");
													if(TextUtils.isEmpty(hmac)){
														setResult(171);
														isPassed = false;
													} else {
														// appId is read without any check.
														appId = extras.getString("appId");
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// A failed check finishes at once with the code set above, so no URLs or tasks are
		// touched.
		if(!isPassed){
			finish();
		} else {
			targetActivity = (Class)extras.getSerializable("start activitiy");
			environment = extras.getString("environment");
			// Matching ignores case; anything else, including a missing value, selects the
			// production address.
			if(environment!=null&&environment.equalsIgnoreCase("ENV_TEST")) {
				AppConfig.baseUrl = AppConfig.testUrl;
			} else if(environment!=null&&environment.equalsIgnoreCase("103")) {
				AppConfig.baseUrl = AppConfig.devUrl;
			} else {
				AppConfig.baseUrl = AppConfig.productionUrl;
			}
			// Endpoints are rebuilt from baseUrl on each valid launch and must be set before
			// startBizTask, whose requests post to mobileBizUrl.
			AppConfig.chargeConsultUrl          = AppConfig.baseUrl + "chargeConsult.action";
			AppConfig.chargeControllerUrl       = AppConfig.baseUrl + "chargeController.action";
			AppConfig.serverUrl                 = AppConfig.baseUrl;
			AppConfig.consultUrl                = AppConfig.serverUrl + "consult.action";
			AppConfig.mobileBizUrl              = AppConfig.serverUrl + "mobileBiz.action";
			AppConfig.fallbackConsultUrl        = AppConfig.consultUrl;
			startBizTask();
		}

	}

	/**
	 * Shows a non-cancelable loading dialog and starts a SessionTask carrying two requests, the
	 * client request and the device request with the stored card versions, each with its own fresh
	 * token; a retry at step 0 calls this again.
	 */
	private void startBizTask() {
		// 初始化对话框
		RotateAnimation an = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		an.setRepeatCount(RotateAnimation.INFINITE);
		an.setInterpolator(new LinearInterpolator());
		an.setDuration(2000);
		an.setRepeatCount(RotateAnimation.INFINITE);

		Drawable bg = DrawableUtil.getInstance().loadNinePatch(this, "loading_bg.9.png");
		Drawable anim = DrawableUtil.getInstance().loadDrawable(this, "loading_anim.png");
		loadingDialog = new LoadingDialog(this, bg, anim, an, "请稍候...");
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		// Card data must be initialised with this context before its versions can be read for the
		// device request.
		BankCardData.getInstance().init(this);
		String xmlData = BankCardData.getInstance().getVersions();

		// 开始执行第一个任务
		final ClientRequest data1 = new ClientRequest("1009", "1.1");
		// 输入 查询 所需参数
		data1.system = "ANDROID";
		data1.biz = extras.getString("bizType");
		data1.version = version;
		data1.channel = "";

		// 开始执行第二个任务
		DeviceRequest data2 = new DeviceRequest("8006", "1.1", xmlData);
		// Any earlier task is cancelled before the new one is assigned.
		step = 0;
		cancelTask();
		currentTask = new SessionTask(this);
		currentTask.setListener(this);
		currentTask.execute(data1, AppConfig.mobileBizUrl, generateRandomToken(), data2, AppConfig.mobileBizUrl, generateRandomToken());
	}

	/**
	 * Button index 0 retries the request of the current step; any other button finishes with
	 * result 1, as does step 4, which has no retry case.
	 */
	public void onDialogButtonClickListener(View v, int which) {
		if(dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		if(which == 0) {
			switch(step) {
			case 0:
				startBizTask();
				break;
			case 1:
			case 2:
				queryPhoneInfo();
				break;
			case 3:
				requestOrderRecheck();
				break;
			default:
				setResult(1);
				finish();
				break;
			}
		} else {
			setResult(1);
			finish();
		}
	}

	/**
	 * Adds the from marker to the shared extras and starts the target with them; this activity
	 * stays open.
	 */
	private void launchTarget(Intent intent){
		intent.setComponent(new ComponentName(GuiderActivity.this, targetActivity));
		extras.putString("from", "GuiderActivity");
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * A stored deviceId$imsi pair that still matches the device sends account info request 2002
	 * with that stored string; otherwise, or when nothing usable is stored, init request 1001 goes
	 * out with the current ids. An empty subscriber id or 310260000000000 is sent as UNKNOWN.
	 */
	private void queryPhoneInfo() {
		String info = PrefUtil.getInstance().readFile(this, "pp");
		String imsi = null;
		String deviceId = null;
		if(info != null){
			// For example a stored "A1$B2" gives deviceId A1 and imsi B2.
			String[] s = info.split("\\$");
			deviceId = s[0];
			imsi = s[1];
		}
		boolean newImsi = true;
		if(TextUtils.isEmpty(imsi)||TextUtils.isEmpty(deviceId)){
			imsi = DeviceInfo.getInstance().getSubscriberId(this);
			deviceId = DeviceInfo.getInstance().getDeviceId(this);
			if(TextUtils.isEmpty(imsi)||imsi.equals("310260000000000")) {
				imsi = "UNKNOWN";
			}
			newImsi = true;
		} else {
			String imsi_cur = DeviceInfo.getInstance().getSubscriberId(this);
			String deviceId_cur = DeviceInfo.getInstance().getDeviceId(this);
			// Both ids must match for the stored pair to be reused; a change in either sends a
			// fresh init request.
			if(imsi.equals(imsi_cur) && deviceId.equals(deviceId_cur)) {
				newImsi = false;
			} else {
				imsi = imsi_cur;
				deviceId = deviceId_cur;
				if(TextUtils.isEmpty(imsi)||imsi.equals("310260000000000")) {
					imsi = "UNKNOWN";
				}
				newImsi = true;
			}
		}
		step = 1;
		if(loadingDialog != null)
			loadingDialog.setText("正在获取用户信息，请稍候...");
		if(newImsi) {
			InitRequest initRequest = new InitRequest("1001", "1.1", deviceId, imsi);
			cancelTask();
			currentTask = new QueryTask(this);
			currentTask.setListener(this);
			currentTask.execute(initRequest, AppConfig.mobileBizUrl, generateRandomToken(), true);
		} else {
			AccountInfoRequest infoRequest = new AccountInfoRequest("2002", "1.1", info, "");
			cancelTask();
			currentTask = new AccountInfoTask(this, null);
			currentTask.setListener(this);
			currentTask.execute(infoRequest, AppConfig.mobileBizUrl, generateRandomToken(), true);
		}
	}

	/**
	 * Rebuilds the order from the fields checked in onCreate and sends it as request 2005; step 3
	 * makes a retry repeat exactly this.
	 */
	private void requestOrderRecheck() {
		step = 3;
		cancelTask();
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.customerNumber = customerNumber;
		orderInfo.amount = amount;
		orderInfo.requestId = requestId;
		orderInfo.hmac = hmac;
		orderInfo.productName = productName;
		orderInfo.time = time;
		OrderRequest orderRequest = new OrderRequest("2005", "1.1", orderInfo);
		currentTask = new OrderTask(this);
		currentTask.setListener(this);
		currentTask.execute(orderRequest, AppConfig.mobileBizUrl, generateRandomToken(), true);
	}

	/**
	 * Each of the 24 characters first picks a class at random, then a character in it; for
	 * instance type 1 with a roll of 27 gives 27 % 26 = 1, so 'b'.
	 */
	private static String generateRandomToken() {
		StringBuilder builder = new StringBuilder();
		int type = 0;
		Random r = new SecureRandom();
		for(int i = 0; i < 24; i++)
		{
			type = Math.abs(r.nextInt()) % 3;
			switch(type)
			{
			case 0:
				builder.append((char)(Math.abs(r.nextInt()) % ('9' - '0' + 1) + '0'));
				break;
			case 1:
				builder.append((char)(Math.abs(r.nextInt()) % ('z' - 'a' + 1) + 'a'));
				break;
			case 2:
				builder.append((char)(Math.abs(r.nextInt()) % ('Z' - 'A' + 1) + 'A'));
				break;
			}
		}
		return builder.toString();
	}

	/**
	 * Clears the reference even when the task had already stopped.
	 */
	private void cancelTask() {
		if(currentTask != null && currentTask.isRunning())
			currentTask.cancel(true);
		currentTask = null;
	}

	/**
	 * Later calls do nothing because the field is cleared.
	 */
	private void dismissLoading() {
		if(loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	/**
	 * A payResult of paySuccess copies the order fields, return code and error message into a
	 * result with code 0; anything else gives code 1, and the activity finishes either way.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String payResult = intent.getStringExtra("payResult");
		if(!TextUtils.isEmpty(payResult) && payResult.equals("paySuccess")){
			Intent target = new Intent();
			target.putExtra("customerNumber", intent.getStringExtra("customerNumber"));
			target.putExtra("requestId", intent.getStringExtra("requestId"));
			target.putExtra("amount", intent.getStringExtra("amount"));
			target.putExtra("time", intent.getStringExtra("time"));
			target.putExtra("hmac", intent.getStringExtra("hmac"));
			target.putExtra("appId", intent.getStringExtra("appId"));
			target.putExtra("returnCode", intent.getStringExtra("returnCode"));
			target.putExtra("errMsg", intent.getStringExtra("errMsg"));
			setResult(0, target);
		} else {
			setResult(1,null);
		}
		finish();
	}

	@Override
	public void onTaskResponseListener(final Object o) {
		// Every response is read as a BaseResponse; rCode 0 means success and the concrete type
		// picks the next step.
		BaseResponse r = (BaseResponse)o;
		Intent intent = new Intent();
		if(r.rCode == 0) {
			if(r instanceof MemberLoginResponse){
				dismissLoading();
				intent.setComponent(new ComponentName(GuiderActivity.this, targetActivity));
				extras.putString("from", "GuiderActivity");
				intent.putExtras(extras);
				startActivity(intent);
			} else if(r instanceof AccountInfoResponse) {
				dismissLoading();
				AccountInfoResponse response = (AccountInfoResponse)o;
				// The first number becomes the default account, also stored as phoneNo.
				yeepayAccounts = response.phoneNos;
				yeepayAccount = response.phoneNos[0];
				balance = response.balance;
				limit = response.limit;
				limitA = response.aLimit;
				limitB = response.bLimit;
				daySum = response.daySum;
				uLimit = response.uLimit;
				needPwd = response.needPsd;
				fastPayData = response.fastPayData;
				masterPhoneNo = response.initial;
				uid = response.uid;
				extras.putString("uid", uid);
				extras.putString("yeepay_account", yeepayAccount);
				extras.putString("phoneNo",yeepayAccount);
				extras.putString("balance", balance);
				extras.putString("limit", limit);
				extras.putString("limitA", limitA);
				extras.putString("limitB", limitB);
				extras.putString("daySum", daySum);
				extras.putString("uLimit", uLimit);
				extras.putBoolean("needPwd", needPwd);
				extras.putString("fastPayData",fastPayData);
				extras.putString("masterPhoneNO",masterPhoneNo);
				extras.putStringArray("yeepay_accounts", yeepayAccounts);
				intent.putExtras(extras);
				intent.setComponent(new ComponentName(GuiderActivity.this, targetActivity));
				startActivity(intent);
			} else if (o instanceof SessionResponse) {
				// The step that follows startBizTask: session config is saved, then the order is
				// rechecked.
				BankCardData.getInstance().init(this);
				BankCardData.getInstance().saveConfig(((SessionResponse) o).result);
				requestOrderRecheck();
			} else if(o instanceof com.calmeto.android.request.payment.AccountInfoResponse) {
				String credits = ((com.calmeto.android.request.payment.AccountInfoResponse)o).credit;
				String debits = ((com.calmeto.android.request.payment.AccountInfoResponse)o).debit;
				String games = ((com.calmeto.android.request.payment.AccountInfoResponse)o).game;
				String mobiles = ((com.calmeto.android.request.payment.AccountInfoResponse)o).mobile;
				String fee = ((com.calmeto.android.request.payment.AccountInfoResponse)o).fee;
				// Lists are comma separated, e.g. "a,b" becomes [a, b]; games and mobiles lose
				// their spaces first and fee splits on $ instead, while a null field leaves its
				// key unset.
				if(credits != null){
					String[] s = credits.split("\\,");
					extras.putStringArray("available credits", s);
				}
				if(debits != null){
					String[] s = debits.split("\\,");
					extras.putStringArray("available debits", s);
				}
				if(games != null){
					games = games.replace(" ", "");
					String[] s = games.split("\\,");
					extras.putStringArray("available games", s);
				}
				if(mobiles != null){
					mobiles = mobiles.replace(" ", "");
					String[] s = mobiles.split("\\,");
					extras.putStringArray("available mobiles", s);
				}
				if(fee != null){
					String[] s = fee.split("\\$");
					extras.putStringArray("available fee", s);
				}
				// A missing flag defaults to true, so the account query runs unless the caller
				// passed false.
				if(extras.getBoolean("isShow Account", true)){
					queryPhoneInfo();
				} else {
					launchTarget(intent);
				}
			}
		} else {
			dismissLoading();
			// -1 is also what the tasks here return when a request yields nothing, so empty
			// results offer retry or cancel.
			if(r.rCode == -10001 || r.rCode == -1) {
				DialogContent content = new DialogContent();
				content.title = "银行卡支付服务";
				content.text = "网络异常，请重试。";
				content.foot = "重试";
				content.secondary = "取消";
				dialog = new MessageDialog(this);
				dialog.setDialogContent(content, this);
				dialog.show();
			} else if (r instanceof ErrorResponse) {
				DialogContent content = new DialogContent();
				content.title = "银行卡支付服务";
				content.text = r.errorMsg;
				step = 4;
				content.foot = "确定";
				dialog = new MessageDialog(this);
				dialog.setDialogContent(content, this);
				dialog.show();
			} else if(r instanceof AccountInfoResponse || o instanceof MemberLoginResponse) {
				launchTarget(intent);
			}
		}
	}

}
