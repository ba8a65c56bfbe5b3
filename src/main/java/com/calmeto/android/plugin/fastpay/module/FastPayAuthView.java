/*
 * Drives an authentication screen in one of three modes, picked from the "from" bundle value and
 * the SIM subscriber id. Opened from ChangeAccountActivity it is a login screen. With no usable
 * subscriber id, or when opened from RegisterAndBindCardActivity, it asks for account and
 * password. Otherwise it is a phone mode that sends an SMS built from device details and then
 * starts an init request. initData must run before initView, because the view build, the footer
 * handler and the response handler all branch on the mFrom and mImsi values it sets. Each request
 * runs in mTask with this screen as listener, and mCurrentTask records which request was started
 * so a retry can repeat it.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.retry.InitTask;
import com.calmeto.android.biz.task.ResultTask;
import com.calmeto.android.biz.task.UnbindTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.safe.Native;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.PrefUtil;
import com.calmeto.android.common.helper.SmsUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.plugin.template.PageTemplateActivity;
import com.calmeto.android.cache.BankCardData;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.payment.AccountQueryRequest;
import com.calmeto.android.api.AccountInfoResponse;
import com.calmeto.android.api.ErrorResponse;
import com.calmeto.android.api.InitRequest;
import com.calmeto.android.api.LoginRequest;
import com.calmeto.android.api.MemberLoginResponse;

/**
 * Every task started here gets this screen as its listener, so each result arrives in
 * onTaskResponseListener and is handled by the same mode branch that started the request.
 */
public class FastPayAuthView extends PageTemplateActivity implements TaskResponseListener {

	private EditText mEtAccount; // 账户信息：输入框
	private EditText mEtPwd; // 账户信息：输入框
	private TextView mTvNote; // 说明
	private TextView mTvNote2; // 说明2
	private Button mBtnRegisterAccount; // 我没有易宝账户

	private TextView mTvOneKeyPayNote = null; // 一键支付说明
	private CheckBox mCbOneKeyPay = null;

	/**
	 * Becomes null in initData for the two values it checks, and a null or empty value sends
	 * initView, the footer click and the response handler to the account mode.
	 */
	private String mImsi = null; // IMSI
	
	/**
	 * Holds the account text as read when a login or verify request was last started.
	 */
	private String mAccount;

	private static final int TASK_MEMBER_INIT = 0;
	private static final int TASK_MEMBER_LOGIN_AND_MEMBER_INFO = 1;
	private static final int TASK_MEMBER_LOGIN_AND_GET_SMS_ = 2;

	/**
	 * Set just before each request executes, so the retry dialog repeats the most recent request;
	 * before any request it names the init task.
	 */
	private int mCurrentTask = TASK_MEMBER_INIT; // 默认任务

	@Override
	protected void addFooter() {
		// Only the button label changes here; the action behind it is chosen in onFootButtonClick.
		if (mFrom.equals("ChangeAccountActivity")) {
			addFootButton("确 定");
		} else {
			addFootButton("立 即 认 证");
		}
	}

	@Override
	public boolean back() {
		// Returns true with no further work for the two named callers; any other caller is sent
		// through finishToGuider and false is returned.
		if (mFrom.equals("ChangeAccountActivity") || mFrom.equals("RegisterAndBindCardActivity")) {
			return true;
		}
		finishToGuider();
		return false;
	}

	@Override
	protected void dialogButtonClick(View v, int index) {
		super.dialogButtonClick(v, index);
		// Only the first dialog button repeats a request; it reruns the one named by mCurrentTask,
		// and login or verify read the account and password inputs again.
		if (index == 0) {
			switch (mCurrentTask) {
			case TASK_MEMBER_INIT:
				memberInit();
				break;
			case TASK_MEMBER_LOGIN_AND_MEMBER_INFO:
				memberLoginAndInfo();
				break;
			case TASK_MEMBER_LOGIN_AND_GET_SMS_:
				memberVerify();
				break;
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		DeviceInfo.getInstance();
		mImsi = DeviceInfo.getSubscriberId(mActivity);
		// Either value is handled as if no subscriber id were present, which steers later branches
		// to the account mode.
		if (mImsi.equals("310260000000000") || mImsi.equals("UNKNOWN")) {
			mImsi = null;
		}
		// An empty default keeps the many mFrom.equals calls from failing when the bundle has no
		// "from" entry.
		mFrom = mBundle.getString("from");
		if (mFrom == null) {
			mFrom = "";
		}
	}

	@Override
	protected void initView() {
		// Same branch order as onFootButtonClick and onTaskResponseListener; a condition changed
		// in one place must change in all three, or a click or response would be handled for a
		// layout that was never built.
		if (mFrom.equals("ChangeAccountActivity")) {
			showAuthAccount("登 录");
		} else if (TextUtils.isEmpty(mImsi) || mFrom.equals("RegisterAndBindCardActivity")) {
			showAuthAccount("账 户 认 证");
		} else {
			// Phone mode shows only explanatory text and no input fields, because the footer
			// button sends the SMS directly.
			setTitle(1, "安全认证");

			mTvNote = new TextView(mActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			params.setMargins(getDip(20), getDip(16), getDip(20), 0);
			mTvNote.setLayoutParams(params);
			mTvNote.setTextSize(getFontSize(14));
			mTvNote.setTextColor(Color.parseColor("#5a5a5a"));
			mTvNote.setText("    为保障交易安全，需要认证您的手机，您的手机将自动发出一条短信（免信息费）。");
			mTvNote.setLineSpacing(5, 1);
			addView(mTvNote);

			// The one-key-pay note is left out for mobile recharge, matching the hidden checkbox
			// in the account layout.
			if (!mIsMobileRecharge) {
				mTvNote2 = new TextView(mActivity);
				params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
				params.setMargins(getDip(20), getDip(8), getDip(20), 0);
				mTvNote2.setLayoutParams(params);
				mTvNote2.setTextColor(Color.parseColor("#999999"));
				mTvNote2.setTextSize(getFontSize(12));
				mTvNote2.setTextColor(Color.GRAY);
				mTvNote2.setText("认证后可实现“一键支付”的畅快体验！");
				addView(mTvNote2);
			}
		}
	}

	@Override
	protected void onFootButtonClick(View button) {

		// The keyboard is closed first so it does not cover the loading dialog or the toasts that
		// follow.
		closeSoftKeybord();
		if (mFrom.equals("ChangeAccountActivity")) {
			memberLoginAndInfo();
		} else if (TextUtils.isEmpty(mImsi) || mFrom.equals("RegisterAndBindCardActivity")) {
			memberVerify();
		} else { // 手机认证
			// The body is fields joined by dollar signs: a fixed prefix, device id, subscriber id,
			// model, the word normal, phone number, then the current time in milliseconds, for
			// example prefix$id$imsi$model$normal$number$<millis>.
			StringBuilder smsBody = new StringBuilder();
			smsBody.append("wxdx:$");
			DeviceInfo.getInstance();
			smsBody.append(DeviceInfo.getDeviceId(mActivity)).append("$");
			DeviceInfo.getInstance();
			smsBody.append(DeviceInfo.getSubscriberId(mActivity)).append("$");
			DeviceInfo.getInstance();
			smsBody.append(DeviceInfo.getModel()).append("$");
			smsBody.append("normal$");
			DeviceInfo.getInstance();
			smsBody.append(DeviceInfo.getPhoneNumber(mActivity)).append("$");
			smsBody.append(System.currentTimeMillis());

			String smsNo = null;
			// 初始化银行卡数据类
			BankCardData.getInstance().init(mActivity);
			// 按运营商选择上行短信号码
			switch (SmsUtil.getInstance().getOperatorType(DeviceInfo.getInstance().getSubscriberId(mActivity))) {
			// Operator types 0, 1 and 2 pick the stored SMS address with the same index; any other
			// type leaves smsNo null.
			case 0:
				smsNo = BankCardData.getInstance().getSmsAddress(0);
				break;
			case 1:
				smsNo = BankCardData.getInstance().getSmsAddress(1);
				break;
			case 2:
				smsNo = BankCardData.getInstance().getSmsAddress(2);
				break;
			}

			// 发送上行短信
			try {
				// If sending throws, the exception is logged and the handler returns, so
				// memberInit runs only after sendSms returns normally.
				SmsUtil.getInstance().sendSms(smsNo, smsBody.toString());
			} catch (Exception e) {
				LogUtil.debug(e.toString());
				LogUtil.debug("用户取消了发送短信");
				return;
			}
			LogUtil.debug("上行短信 : " + smsNo + "   " + smsBody.toString());
			memberInit();
		}
	}

	@Override
	protected void onTitleButtonClick(View button) {

	}

	@Override
	protected void onTitleImageViewClick(View imageview) {

	}

	@Override
	protected void onViewClick(View v) {
		// The register button opens screen 6 with the same bundle, so values already put in it are
		// carried along.
		if (v == mBtnRegisterAccount) {
			mActivity.newScr(new SingleScreen(6, mBundle));
		}
	}

	@Override
	public void passwordCallback(int length) {
		String pwd = "";
		for (int i = 0; i < length; i++) {
			pwd += "*";
		}
		mEtPwd.setText(pwd);
	}

	private void memberInit() {
		DeviceInfo.getInstance();
		String deviceID = DeviceInfo.getDeviceId(mActivity);
		DeviceInfo.getInstance();
		String imsi = DeviceInfo.getSubscriberId(mActivity);

		// The literal "1001" and "1.1" are passed through as given. InitTask is called with an
		// extra false argument that the other tasks don't take.
		InitRequest request = new InitRequest("1001", "1.1", deviceID, imsi);
		// The previous task is stopped and mCurrentTask is set before the new task executes, so a
		// retry started from its response repeats the init request.
		stopTask();
		mCurrentTask = TASK_MEMBER_INIT;
		mTask = new InitTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		// The loading dialog is created for each task and passed into its constructor.
		mTask.execute(request, AppConfig.mobileBizUrl, getRandomKey(), false);
	}

	/**
	 * 会员登录、查询会员信息
	 */
	private void memberLoginAndInfo() {
		mAccount = mEtAccount.getText().toString();
		String password = null;
		// With the secure keyboard the password comes from Native.finish; otherwise it is the
		// visible field text.
		if (isSafeKeyboard) {
			password = Native.finish();
		} else {
			password = mEtPwd.getText().toString();
		}
		// Checks run account first, then password; unlike memberVerify there is no minimum length
		// check here.
		if (TextUtils.isEmpty(mAccount)) {
			MessageUtil messageUtil = MessageUtil.getInstance();
			messageUtil.showToast(mActivity, "请输入您的易宝账户");
		} else if (TextUtils.isEmpty(password)) {
			MessageUtil messageUtil = MessageUtil.getInstance();
			messageUtil.showToast(mActivity, "请输入您的交易密码");
		} else {
			DeviceInfo.getInstance();
			String deviceID = DeviceInfo.getDeviceId(mActivity);
			DeviceInfo.getInstance();
			String imsi = DeviceInfo.getSubscriberId(mActivity);
			DeviceInfo.getInstance();
			String flag = DeviceInfo.getModel();
			// Inverted flag: a checked one-key-pay box sends needSmsCode "false" and an unchecked
			// box sends "true".
			String needSmsCode = mCbOneKeyPay.isChecked() ? "false" : "true";
			LoginRequest request = new LoginRequest("1003", "1.1", mAccount, password, deviceID, imsi, "normal",
					flag, needSmsCode);
			stopTask();
			// Responses to this task are handled by the ChangeAccountActivity branch of
			// onTaskResponseListener, which expects AccountInfoResponse on success.
			mCurrentTask = TASK_MEMBER_LOGIN_AND_MEMBER_INFO;
			mTask = new ResultTask(mActivity, createLoadingDialog());
			mTask.setListener(this);
			mTask.execute(request, AppConfig.mobileBizUrl, getRandomKey());
		}
	}

	/**
	 * 1、会员登录、查询会员信息接口；2、获取短信验证码接口
	 */
	private void memberVerify() {
		mAccount = mEtAccount.getText().toString();
		if (TextUtils.isEmpty(mAccount)) {
			mEtAccount.requestFocus();
			MessageUtil messageUtil = MessageUtil.getInstance();
			messageUtil.showToast(mActivity, "请输入您的易宝账户。");
		} else {
			String accountPwd = "";
			if (isSafeKeyboard) {
				accountPwd = Native.finish();
			} else {
				accountPwd = mEtPwd.getText().toString();
			}
			if (TextUtils.isEmpty(accountPwd)) {
				mEtPwd.requestFocus();
				MessageUtil messageUtil = MessageUtil.getInstance();
				messageUtil.showToast(mActivity, "请输入您的交易密码。");
			} else if (accountPwd.length() < 6) {
				mEtPwd.requestFocus();
				MessageUtil messageUtil = MessageUtil.getInstance();
				messageUtil.showToast(mActivity, "请输入6-20位数字或者字母组成的密码");
			} else {
				DeviceInfo.getInstance();
				String deviceID = DeviceInfo.getDeviceId(mActivity);
				DeviceInfo.getInstance();
				String imsi = DeviceInfo.getSubscriberId(mActivity);
				// Unlike memberLoginAndInfo, an empty subscriber id or the checked value is
				// replaced by the literal UNKNOWN before it is sent.
				if (TextUtils.isEmpty(imsi) || imsi.equals("310260000000000")) {
					imsi = "UNKNOWN";
				}
				DeviceInfo.getInstance();
				String deviceToken = DeviceInfo.getModel();
				String needSmsCode = mCbOneKeyPay.isChecked() ? "false" : "true";
				LoginRequest reqMemberLogin = new LoginRequest("1003", "1.1", mAccount, accountPwd, deviceID, imsi,
						"normal", deviceToken, needSmsCode);
				// The account query is sent with the login in one UnbindTask call; both go to the
				// same URL, each with its own random key.
				AccountQueryRequest reqMemberInfo = new AccountQueryRequest("1005", "1.1", mAccount);
				stopTask();
				mCurrentTask = TASK_MEMBER_LOGIN_AND_GET_SMS_;

				mTask = new UnbindTask(mActivity, createLoadingDialog());
				mTask.setListener(this);
				mTask.execute(reqMemberLogin, AppConfig.mobileBizUrl, getRandomKey(), reqMemberInfo, AppConfig.mobileBizUrl,
						getRandomKey());
			}
		}
	}

	private void showAuthAccount(String title) {
		setTitle(1, title);

		mEtAccount = new EditText(mActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		params.setMargins(getDip(20), getDip(24), getDip(20), 0);
		mEtAccount.setLayoutParams(params);
		mEtAccount.setHint("输入易宝账户");
		mEtAccount.setTextColor(Color.parseColor("#5a5a5a"));
		mEtAccount.setSingleLine();
		mEtAccount.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		mEtAccount.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		mEtAccount.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		addView(mEtAccount);

		mEtPwd = new EditText(mActivity);
		// The password field gets a tag of 0, the same number passed as the second argument to
		// setSafeKeyboardView below.
		mEtPwd.setTag(0);
		params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		params.setMargins(getDip(20), getDip(16), getDip(20), 0);
		mEtPwd.setLayoutParams(params);
		mEtPwd.setHint("输入交易密码");
		mEtPwd.setTextColor(Color.parseColor("#5a5a5a"));
		mEtPwd.setSingleLine();
		mEtPwd.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		mEtPwd.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		// The secure keyboard takes over input for the password field; otherwise a standard masked
		// text input type is used.
		if (isSafeKeyboard) {
			setSafeKeyboardView(mEtPwd, 0, 20);
		} else {
			mEtPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		}
		addView(mEtPwd);

		// The register button is created only when not opened from RegisterAndBindCardActivity,
		// and it is hidden when opened from ChangeAccountActivity; the two values differ, so the
		// hide below always finds a created button.
		if (!mFrom.equals("RegisterAndBindCardActivity")) {
			// 我没有易宝账户
			mBtnRegisterAccount = new Button(mActivity);
			params = new LinearLayout.LayoutParams(getDip(160), getDip(40));
			params.gravity = Gravity.RIGHT;
			params.setMargins(getDip(20), getDip(16), getDip(20), 0);
			mBtnRegisterAccount.setLayoutParams(params);
			mBtnRegisterAccount.setTextSize(getFontSize(10));
			mBtnRegisterAccount.setText("我没有易宝账户");
			mBtnRegisterAccount.setTextColor(Color.WHITE);
			mBtnRegisterAccount.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity,
					"button_body_normal.9.png", "button_body_pressed.9.png", "button_body_pressed.9.png",
					"button_body_unable.9.png"));
			mBtnRegisterAccount.setOnClickListener(this);
			addView(mBtnRegisterAccount);
		}
		if (mFrom.equals("ChangeAccountActivity")) {
			mBtnRegisterAccount.setVisibility(View.GONE);
		}

		// 一键支付
		params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_WW);
		params.setMargins(getDip(20), getDip(16), getDip(20), 0);
		mCbOneKeyPay = new CheckBox(mActivity);
		mCbOneKeyPay.setLayoutParams(params);
		mCbOneKeyPay.setText("一键支付");
		mCbOneKeyPay.setTextSize(getFontSize(12));
		mCbOneKeyPay.setTextColor(Color.parseColor("#5a5a5a"));
		mCbOneKeyPay.setChecked(false);
		mCbOneKeyPay.setButtonDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "checkbox_normal.png",
				"checkbox_checked.png", "checkbox_checked.png", null));

		// The checkbox is hidden for mobile recharge but still added and read by isChecked, so in
		// that case it stays unchecked and requests send needSmsCode "true".
		if (mIsMobileRecharge) {
			mCbOneKeyPay.setVisibility(View.GONE);
		}
		addView(mCbOneKeyPay);

		mTvOneKeyPayNote = new TextView(mActivity);
		params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		params.setMargins(getDip(20), getDip(4), getDip(20), 0);
		mTvOneKeyPayNote.setLayoutParams(params);
		mTvOneKeyPayNote.setTextSize(getFontSize(10));
		mTvOneKeyPayNote.setTextColor(Color.parseColor("#5a5a5a"));
		mTvOneKeyPayNote.setText("日累计消费小于100元时，免输入交易密码");
		if (mIsMobileRecharge) {
			mTvOneKeyPayNote.setVisibility(View.GONE);
		}
		addView(mTvOneKeyPayNote);
	}

	@Override
	public void onTaskResponseListener(Object result) {
		// These two result codes open the retry dialog and skip all mode-specific handling,
		// leaving mCurrentTask unchanged so the same request can be repeated.
		if (((BaseResponse) result).rCode == -10001 || ((BaseResponse) result).rCode == -1) {
			showReTryDialog();
			return;
		}
		if (mFrom.equals("ChangeAccountActivity")) {
			if (((BaseResponse) result).rCode == 0) {
				// On success the first phone number becomes the current account, and the response
				// values are copied to inherited fields and into mBundle before jumping to the
				// screen id stored under backViewId.
				AccountInfoResponse res = (AccountInfoResponse) result;
				mYeepayAccounts = res.phoneNos;
				mYeepayAccount = mYeepayAccounts[0];
				mBalance = res.balance;
				mLimit = res.limit;
				mDaySum = res.daySum;
				mUlimit = res.uLimit;
				mIsNeedPsd = res.needPsd;
				mFastPayData = res.fastPayData;
				mUID = res.uid;
				mMasterPhoneNo = res.initial;

				mBundle.putString("uid", mUID);
				mBundle.putString("yeepay_account", mYeepayAccount);
				mBundle.putString("phoneNo", mYeepayAccount);
				mBundle.putString("balance", mBalance);
				mBundle.putString("limit", mLimit);
				mBundle.putString("daySum", mDaySum);
				mBundle.putString("uLimit", mUlimit);
				mBundle.putBoolean("needPwd", mIsNeedPsd);
				mBundle.putString("fastPayData", mFastPayData);
				mBundle.putString("masterPhoneNO", mMasterPhoneNo);
				mBundle.putStringArray("yeepay_accounts", mYeepayAccounts);
				mActivity.jumpScr(new SingleScreen(mBundle.getInt("backViewId"), mBundle));
			} else {
				MessageUtil messageUtil = MessageUtil.getInstance();
				messageUtil.showToast(mActivity, ((BaseResponse) result).errorMsg);
				// The password field is cleared only for codes 505 and 514, and only when the
				// result is an ErrorResponse.
				if (result instanceof ErrorResponse) {
					if (((BaseResponse) result).rCode == 505 || ((BaseResponse) result).rCode == 514) {
						mEtPwd.setText("");
					}
				}
			}
		} else if (TextUtils.isEmpty(mImsi) || mFrom.equals("RegisterAndBindCardActivity")) {
			if (((BaseResponse) result).rCode == 0) {
				// The password is read again here, from Native.finish or the field, and passed to
				// screen 2 with the account and a "from" of AuthActivity.
				String account = mEtAccount.getText().toString();
				String accountPwd = "";
				if (isSafeKeyboard) {
					accountPwd = Native.finish();
				} else {
					accountPwd = mEtPwd.getText().toString();
				}
				mBundle.putString("from", "AuthActivity");
				mBundle.putString("yeepay_account", account);
				mBundle.putString("accountPassword", accountPwd);
				mActivity.newScr(new SingleScreen(2, mBundle));
			} else {
				// Here the same two codes clear the password without checking the result type, and
				// the field is cleared before the message is shown.
				if (((BaseResponse) result).rCode == 505 || ((BaseResponse) result).rCode == 514) {
					mEtPwd.setText("");
				}
				MessageUtil messageUtil = MessageUtil.getInstance();
				messageUtil.showToast(mActivity, ((BaseResponse) result).errorMsg);
			}
		} else { // 手机认证
			BaseResponse res = (BaseResponse) result;
			if (res.rCode == 0) {
				// 成功
				if (result instanceof MemberLoginResponse) {
					MemberLoginResponse mLoginRes = (MemberLoginResponse) result;
					PrefUtil.getInstance().writeFile(mActivity, "pp", mLoginRes.pp);
					mBundle.putBoolean("isMember", mLoginRes.isMember);
					mBundle.putString("yeepay_account", mLoginRes.phoneNo);
					mActivity.newScr(new SingleScreen(6, mBundle));
				} else if (result instanceof ErrorResponse) {

				}
			} else {
				// Any non-zero code other than the two retry codes shows the server's error
				// message and leaves the user on this screen.
				int errCode = res.rCode;
				MessageUtil messageUtil = MessageUtil.getInstance();
				messageUtil.showToast(mActivity, res.errorMsg);
			}
		}
	}
}
