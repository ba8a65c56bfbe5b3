/*
 * Shows the page where the user enters an SMS verification code and then submits one of five
 * payment or binding requests. initData reads the bundle's "from" and "payType" values to pick the
 * phone number and order data. The footer button checks the code and sends the matching request.
 * Each sending method stores its id in mCurrentTask, replaces mTask and registers this page as
 * listener, so a retry dialog can run the same request again. A PeriodicTimer counts down 60
 * seconds and keeps the resend button disabled until the count ends.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.android.request.payment.AccountQueryRequest;
import com.calmeto.android.request.payment.AccountResponse;
import com.calmeto.android.request.payment.VerifyMessage;
import com.calmeto.android.request.card.SvaResponse;
import com.calmeto.android.request.card.SvaMessage;
import com.calmeto.android.request.card.BindConfirmMessage;
import com.calmeto.android.request.card.BindConfirmResponse;
import com.calmeto.android.api.MemberPayRequest;
import com.calmeto.android.api.MemberRechargeRequest;
import com.calmeto.android.api.PayResponse;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.biz.task.dialog.BankCardPayTask;
import com.calmeto.android.biz.task.plain.AccountQueryTask;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.biz.task.CardTask;
import com.calmeto.android.biz.task.OrderTask;
import com.calmeto.android.biz.task.RefundTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.PeriodicTimer;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.helper.TimerListener;
import com.calmeto.android.plugin.template.PageTemplateActivity;

public class SmsVerificationView extends PageTemplateActivity implements
		TaskResponseListener, TimerListener {
	/**
	 * Task ids are kept in mCurrentTask, and dialogButtonClick reads them to know which request to
	 * send again.
	 */
	private static final int TASK_GET_SMS_VERIFYCODE = 0;
	private static final int TASK_VERIFY_ACCOUNT_AND_BINDCARD = 1;
	private static final int TASK_MEMBER_RECHARGE_AND_PAY = 2;
	private static final int TASK_OTHER_BANKCARD_PAY = 3;
	private static final int TASK_FASTPAY_PAY = 4;
	private static final int TASK_VERIFY_VERIFYCODE_AND_MEMBERPAY = 5;
	private TextView mTvYeepayAccount = null;
	private TextView mTvNote = null;
	private TextView mTvRegisterAccount = null;
	EditText mEtVerifyCode = null;
	private Button mBtnLoadVerifyCode = null;
	private String mSendSmsPhone = null;
	private String mBankCardNo = null;
	private String mPhoneNo = null;
	private String mAccountPwd = null;
	public String mMemberRechargeAmount = null;
	public boolean mMemberRechargeIsFastPay = false;
	private String mFastPayId = null;
	private String mPayPwd = null;
	/**
	 * Seconds left before the resend button is enabled again; runTimerTask and reSetSmsSeconds set
	 * it back to 60.
	 */
	private int mSmsReSentSeconds = 60;
	private PeriodicTimer mTimerTask = null;

	private TextWatcher mTextWatcher = new VerifyCodeWatcher(this);
	private String mYeepayAccount = null;
	/**
	 * Starts at 0, which is TASK_GET_SMS_VERIFYCODE, until a request is sent.
	 */
	private int mCurrentTask = 0;

	protected void addFooter() {
		this.addFootButton("下 一 步");
	}

	/**
	 * Sends the typed code with the card number and phones read in initData as a "8002"
	 * confirmation. It matches fastpayPay except for the task id it records, so a retry goes
	 * through the right method.
	 */
	private void otherBankcardPay() {
		BindConfirmMessage lRequest = new BindConfirmMessage(
				"8002", "1.1",
				mBankCardNo, mPhoneNo, mSendSmsPhone, mEtVerifyCode.getText()
						.toString());
		// The running task is stopped before mTask is replaced, so only one request runs at a
		// time.
		this.stopTask();
		mCurrentTask = TASK_OTHER_BANKCARD_PAY;
		mTask = new BankCardPayTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		((BankCardPayTask) mTask).execute(lRequest, AppConfig.mobileBizUrl, getRandomKey());
	}

	private void fastpayPay() {
		BindConfirmMessage lRequest = new BindConfirmMessage(
				"8002", "1.1",
				mBankCardNo, mPhoneNo, mSendSmsPhone, mEtVerifyCode.getText()
						.toString());
		this.stopTask();
		mCurrentTask = TASK_FASTPAY_PAY;
		mTask = new BankCardPayTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		((BankCardPayTask) mTask).execute(lRequest, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Builds a recharge request ("2009") and a member payment request ("2001") and runs both
	 * through one OrderTask. A fast-pay recharge sends only the bank id and fast-pay id. Otherwise
	 * the full card details from initData are sent. Both requests share mRequestId and the account
	 * phone.
	 */
	private void memberRechargeAndPay() {
		MemberRechargeRequest lRequest = new MemberRechargeRequest(
				"2009", "1.1");
		if (mMemberRechargeIsFastPay) {
			lRequest.bankID = mBankId;
			lRequest.fastPayDataId = mFastPayId;
		} else {
			lRequest.bankID = mBankId;
			lRequest.cardNo = mBankCardNO;
			lRequest.name = mBankName;
			lRequest.idCardType = mIdCardType;
			lRequest.IDNO = mIdCardNo;
			lRequest.month = mExpireMonth;
			lRequest.year = mExpireYear;
			lRequest.cvv = mCVV2;
			lRequest.bankPhone = mBankBindPhone;
		}
		lRequest.isFastPay = mMemberRechargeIsFastPay;
		lRequest.requestId = mRequestId;
		lRequest.phoneNo = mYeepayAccount;
		lRequest.amount = mMemberRechargeAmount;
		lRequest.verifyCode = mEtVerifyCode.getText().toString();
		MemberPayRequest lMemberPayRequest = new MemberPayRequest(
				"2001", "1.1");
		lMemberPayRequest.customerNumber = mCustomerNumber;
		lMemberPayRequest.uid = mUID;
		lMemberPayRequest.amount = mAmount;
		lMemberPayRequest.productName = mProductName;
		lMemberPayRequest.productDesc = mProductDesc;
		lMemberPayRequest.appID = mAppId;
		lMemberPayRequest.requestId = mRequestId;
		lMemberPayRequest.time = mTime;
		lMemberPayRequest.phoneNo = mYeepayAccount;
		lMemberPayRequest.hmac = mHmac;
		lMemberPayRequest.trxPsd = mPayPwd;
		this.stopTask();
		mCurrentTask = TASK_MEMBER_RECHARGE_AND_PAY;
		mTask = new OrderTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		((OrderTask) mTask).execute(lRequest, AppConfig.mobileBizUrl, getRandomKey(),
				lMemberPayRequest, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Fills the request fields from the bundle that the previous screen passed. "from" chooses the
	 * branch, and within a branch "payType" chooses which fields are read. The code is always sent
	 * to mSendSmsPhone. That is the account phone for account authentication and account payment,
	 * and the bank-bound phone in every other case.
	 */
	@Override
	protected void initData() {
		super.initData();
		mFrom = mBundle.getString("from");
		if (mFrom.equals("AuthActivity")) {
			mSendSmsPhone = mBundle.getString("yeepay_account");
			mAccountPwd = mBundle.getString("accountPassword");
		} else if (mFrom.equals("FastPayBankInfoActivity")
				|| mFrom.equals("FastPayBankListActivity")) {
			if (mBundle.getString("payType").equals("rechargePayType")) {
				mPhoneNo = mBundle.getString("yeepay_account");
				mRequestId = mBundle.getString("requestId");
				mMemberRechargeAmount = mBundle.getString("memberRechargeAmount");
				mUID = mBundle.getString("uid");
				mAppId = mBundle.getString("appId");
				mCustomerNumber = mBundle.getString("customerNumber");
				mProductDesc = mBundle.getString("productDesc");
				mProductName = mBundle.getString("productName");
				mTime = mBundle.getString("time");
				mAmount = mBundle.getString("amount");
				mHmac = mBundle.getString("hmac");
				mPayPwd = mBundle.getString("pwd");
				mMemberRechargeIsFastPay = mBundle.getBoolean("memberRechargeIsFastPay");
				if (mMemberRechargeIsFastPay) {
					mFastPayId = mBundle.getString("fastPayId");
				} else {
					mBankCardNO = mBundle.getString("bankCardNo");
					mBankName = mBundle.getString("bankName");
					mIdCardType = mBundle.getString("idCardType");
					mIdCardNo = mBundle.getString("idCard");
					mExpireMonth = mBundle.getString("month");
					mExpireYear = mBundle.getString("year");
					mCVV2 = mBundle.getString("cvv2");
				}
				mBankId = mBundle.getString("bankId");
				mBankBindPhone = mBundle.getString("bankPhone");
				// For a recharge the SMS goes to the phone bound to the bank card.
				mSendSmsPhone = mBankBindPhone;
			} else {
				mSendSmsPhone = mBundle.getString("bankPhone");
				mRequestId = mBundle.getString("requestId");
				mBankCardNo = mBundle.getString("bankCardNo");
				mPhoneNo = mBundle.getString("yeepay_account");
			}
		} else if (mFrom.equals("FasyPayActivity")) {
			if (mBundle.getString("payType").equals("accountPayType")) {
				mSendSmsPhone = mBundle.getString("yeepay_account");
			} else {
				mSendSmsPhone = mBundle.getString("bankPhone");
				mRequestId = mBundle.getString("requestId");
				mBankCardNo = "";
				mPhoneNo = mBundle.getString("yeepay_account");
			}
		}
		// Read in every branch, because several requests and result screens need the account
		// phone.
		mYeepayAccount = mBundle.getString("yeepay_account");
	}

	/**
	 * Builds the note, the code field and the resend button in code. The countdown starts at once,
	 * because the code is treated as already sent when this page opens.
	 */
	protected void initView() {
		this.setTitle(1, "身份验证");
		runTimerTask();
		if (!TextUtils.isEmpty(mYeepayAccount)) {
			mTvYeepayAccount = new TextView(mActivity);
			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lParams.addRule(RelativeLayout.BELOW, -2);
			lParams.setMargins(getDip(20), getDip(8), getDip(20), 0);
			mTvYeepayAccount.setLayoutParams(lParams);
			mTvYeepayAccount.setTextColor(Color.BLACK);
			mTvYeepayAccount.setTextSize(getFontSize(10));
			mTvYeepayAccount.setText(new StringBuilder("易宝账号：").append(mYeepayAccount).toString());
			// The account line is added but stays hidden.
			mTvYeepayAccount.setVisibility(View.GONE);
			addView(mTvYeepayAccount);
		}
		mTvNote = new TextView(mActivity);
		ViewGroup.MarginLayoutParams lMarginLayoutParams = (ViewGroup.MarginLayoutParams) LL_FW;
		LinearLayout.LayoutParams lLinearLayoutParams = new LinearLayout.LayoutParams(
				lMarginLayoutParams);
		lLinearLayoutParams.setMargins(getDip(20), getDip(20), getDip(20), 0);
		mTvNote.setLayoutParams(lLinearLayoutParams);
		mTvNote.setTextColor(Color.parseColor("#5a5a5a"));
		mTvNote.setTextSize(getFontSize(14));
		// The authentication flow gets its own wording, and every other flow asks for the code
		// sent to mSendSmsPhone.
		if (mFrom.equals("AuthActivity"))
			mTvNote.setText(new StringBuilder("已向").append(mSendSmsPhone).append("发送短信，请在输入框中填写短信中的校验密码完成账户认证。").toString());
		else
			mTvNote.setText(new StringBuilder("请输入手机号(").append(mSendSmsPhone).append(") 收到的短信验证码。").toString());
		mTvNote.setLineSpacing(5, 1);
		addView(mTvNote);
		LinearLayout lLinearLayout = new LinearLayout(mActivity);
		lMarginLayoutParams = (ViewGroup.MarginLayoutParams) LL_FW;
		lLinearLayoutParams = new LinearLayout.LayoutParams(
				lMarginLayoutParams);
		lLinearLayoutParams.setMargins(getDip(20), getDip(15), getDip(20), 0);
		lLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lLinearLayout.setLayoutParams(lLinearLayoutParams);
		mEtVerifyCode = new EditText(mActivity);
		lMarginLayoutParams = (ViewGroup.MarginLayoutParams) LL_WW1;
		lLinearLayoutParams = new LinearLayout.LayoutParams(
				lMarginLayoutParams);
		lLinearLayoutParams.setMargins(0, 0, getDip(5), 0);
		mEtVerifyCode.setPadding(getDip(10), getDip(10), getDip(10),
				getDip(10));
		mEtVerifyCode.setLayoutParams(lLinearLayoutParams);
		mEtVerifyCode.setHint("输入短信校验码");
		// A phone-type keyboard is used for the numeric code.
		mEtVerifyCode.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		mEtVerifyCode.setTextColor(Color.parseColor("#5a5a5a"));
		DrawableUtil.getInstance();
		mEtVerifyCode.setBackgroundDrawable(DrawableUtil.createStateDrawableFromImages(
				mActivity, "edittext_normal_half.png", "edittext_forcus_half.png",
				"edittext_forcus_half.png", "edittext_forcus_half.png"));
		mEtVerifyCode.addTextChangedListener(mTextWatcher);
		lLinearLayout.addView(mEtVerifyCode);
		mBtnLoadVerifyCode = new Button(mActivity);
		lLinearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, getDip(45));
		lLinearLayoutParams.weight = 1;
		lLinearLayoutParams.setMargins(getDip(5), 0, 0, getDip(5));
		mBtnLoadVerifyCode.setLayoutParams(lLinearLayoutParams);
		mBtnLoadVerifyCode.setTextSize(getFontSize(10));
		DrawableUtil.getInstance();
		mBtnLoadVerifyCode.setBackgroundDrawable(DrawableUtil.createStateDrawableFromImages(
				mActivity, "button_body_normal.9.png", "button_body_pressed.9.png",
				"button_body_pressed.9.png", "button_body_unable.9.png"));
		// Clicks on the resend button go to onViewClick.
		mBtnLoadVerifyCode.setOnClickListener(this);
		lLinearLayout.addView(mBtnLoadVerifyCode);
		addView(lLinearLayout);
	}

	/**
	 * Checks the code, then picks the request from "from" and "payType". For the bank-info and
	 * bank-list screens, a payType other than recharge or other-bank sends nothing.
	 */
	@Override
	protected void onFootButtonClick(View v) {
		closeSoftKeybord();
		if (verifyInput()) {
			if (mFrom.equals("AuthActivity"))
				verifyAccountAndBindCard();
			else if (mFrom.equals("FastPayBankInfoActivity")
					|| mFrom.equals("FastPayBankListActivity")) {
				String lPayType = mBundle.getString("payType");
				if (lPayType.equals("rechargePayType"))
					memberRechargeAndPay();
				else if (lPayType.equals("otherBankPayType"))
					otherBankcardPay();
			} else if (mFrom.equals("FasyPayActivity")) {
				if (mBundle.getString("payType").equals("accountPayType"))
					verifyVerifyCodeAndMemberPay();
				else
					fastpayPay();
			}
		}
	}

	protected void onTitleButtonClick(View v) {
	}

	protected void onTitleImageViewClick(View v) {
	}

	protected void onViewClick(View v) {
		if (v == mBtnLoadVerifyCode)
			getSmsVerifyCode();
		else if (v == mTvRegisterAccount);
	}

	/**
	 * The countdown restarts before the request, so the button is disabled while a new "1005" SMS
	 * request is sent to mSendSmsPhone.
	 */
	private void getSmsVerifyCode() {
		runTimerTask();
		AccountQueryRequest lRequest = new AccountQueryRequest("1005", "1.1", mSendSmsPhone);
		this.stopTask();
		mCurrentTask = TASK_GET_SMS_VERIFYCODE;
		mTask = new AccountQueryTask(mActivity);
		mTask.execute(lRequest, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * On rCode 0 the response type chooses the next screen. A bind result opens screen 7 and a
	 * payment result opens screen 3, both with the amount, request id, time and hmac in the
	 * bundle. An AccountResponse from an SMS request changes nothing. A non-zero code of -10001 or
	 * -1 shows a retry dialog, and any other non-zero code shows the server's message and is then
	 * handled by code.
	 */
	public void onTaskResponseListener(Object result) {
		BaseResponse lResponse = (BaseResponse) result;
		if (lResponse.rCode == 0) {
			if (result instanceof SvaResponse) {
				mBundle.putString("yeepay_account", mYeepayAccount);
				mBundle.putString("bindCardResult", "bindSuccess");
				mActivity.newScr(new SingleScreen(7, mBundle));
			} else if (result instanceof BindConfirmResponse) {
				mBundle.putString("payResult", "paySuccess");
				mBundle.putString("yeepay_account", mYeepayAccount);
				mBundle.putString("amount", ((BindConfirmResponse) result).amount);
				mBundle.putString("requestId", ((BindConfirmResponse) result).requestId);
				mBundle.putString("returnCode", String.valueOf(lResponse.rCode));
				mBundle.putString("errMsg", lResponse.errorMsg);
				mBundle.putString("time", lResponse.time);
				mBundle.putString("hmac", ((BindConfirmResponse) result).hmac);
				mActivity.newScr(new SingleScreen(3, mBundle));
			} else if (result instanceof PayResponse) {
				mBundle.putString("payResult", "paySuccess");
				mBundle.putString("yeepay_account", mYeepayAccount);
				mBundle.putString("amount", ((PayResponse) result).amount);
				mBundle.putString("requestId", ((PayResponse) result).requestId);
				mBundle.putString("returnCode", String.valueOf(lResponse.rCode));
				mBundle.putString("errMsg", lResponse.errorMsg);
				mBundle.putString("time", lResponse.time);
				mBundle.putString("hmac", ((PayResponse) result).hmac);
				mActivity.newScr(new SingleScreen(3, mBundle));
			} else if (result instanceof AccountResponse) {

			}
		} else {
			// The retry dialog leads to dialogButtonClick, which sends the request recorded in
			// mCurrentTask again.
			if (lResponse.rCode == -10001 || lResponse.rCode == -1)
				showReTryDialog();
			else {
				MessageUtil.getInstance();
				MessageUtil.showMessage(mActivity, lResponse.errorMsg);
				// A failed PayResponse returns to the screen stored under "backViewId" whatever
				// its code. The 812, 517 and 814 branches below therefore apply only to other
				// response types.
				if (result instanceof PayResponse) {
					mBundle.putString("balance", mAmount);
					mActivity.jumpScr(new SingleScreen(mBundle.getInt("backViewId"), mBundle));
				} else if (lResponse.rCode == 812) {
					MessageUtil.getInstance();
					MessageUtil.showMessage(mActivity, "验证码超时，为了安全请重新输入");
					mActivity.closeScr();
				} else if (lResponse.rCode == 517)
					RequestManager.getInstance().clearSession();
				else if (lResponse.rCode == 814) {
					if (mFrom.equals("AuthActivity")) { 
						mBundle.putString("bindCardResult", "bindFailed");
						mActivity.newScr(new SingleScreen(7, mBundle));
					} else { 
						mBundle.putString("payResult", "payFailed");
						mBundle.putString("returnCode", String.valueOf(lResponse.rCode));
						mBundle.putString("errMsg", lResponse.errorMsg);
						mBundle.putString("time", lResponse.time);
						mActivity.newScr(new SingleScreen(3, mBundle));
						RequestManager.getInstance().clearSession();
					}
				}
			}
		}
	}

	private void reSetSmsSeconds() {
		mSmsReSentSeconds = 60;
	}

	/**
	 * Stops any running timer before making a new one, so only one timer ticks at a time, and
	 * starts the count again from 60.
	 */
	private void runTimerTask() {
		if (mTimerTask != null) {
			mTimerTask.stop();
			mTimerTask = null;
		}
		mSmsReSentSeconds = 60;
		mTimerTask = new PeriodicTimer(this);
		mTimerTask.start();
	}

	/**
	 * Each tick lowers the count and shows it on the disabled button. Starting from 60, the first
	 * tick shows " 59 ". After 60 ticks the count is 0, so the 61st tick stops the timer, resets
	 * the count and enables the button again.
	 */
	public void onTimerEventListener() {
		if (mSmsReSentSeconds != 0) {
			mSmsReSentSeconds--;
			String lSeconds = new StringBuilder(" ").append(mSmsReSentSeconds).append(" ").toString();
			DrawableUtil.getInstance();
			CharSequence lString = DrawableUtil.buildColoredText(new int[] { -1,
					-1, -1 }, new String[] {
					"获取短信(", lSeconds, ")" });
			mBtnLoadVerifyCode.setText(lString);
			mBtnLoadVerifyCode.setEnabled(false);
		} else {
			mTimerTask.stop();
			reSetSmsSeconds();
			mBtnLoadVerifyCode.setText("获取短信");
			mBtnLoadVerifyCode.setTextColor(Color.BLACK);
			mBtnLoadVerifyCode.setEnabled(true);
		}
	}

	/**
	 * Only the first dialog button (position 0) sends the last request again, and the switch picks
	 * it from mCurrentTask.
	 */
	protected void dialogButtonClick(View dialog, int position) {
		super.dialogButtonClick(dialog, position);
		if (position == 0)
			switch (mCurrentTask) {
			case TASK_GET_SMS_VERIFYCODE:
				getSmsVerifyCode();
				break;
			case TASK_VERIFY_ACCOUNT_AND_BINDCARD:
				verifyAccountAndBindCard();
				break;
			case TASK_MEMBER_RECHARGE_AND_PAY:
				memberRechargeAndPay();
				break;
			case TASK_OTHER_BANKCARD_PAY:
				otherBankcardPay();
				break;
			case TASK_FASTPAY_PAY:
				fastpayPay();
				break;
			case TASK_VERIFY_VERIFYCODE_AND_MEMBERPAY:
				verifyVerifyCodeAndMemberPay();
				break;
			}
	}

	/**
	 * Rejects codes shorter than 6 characters, but only while the field is shown, so a hidden
	 * field always passes.
	 */
	private boolean verifyInput() {
		boolean result = true;
		if (mEtVerifyCode.isShown() && mEtVerifyCode.getText().length() < 6) {
			MessageUtil.getInstance();
			MessageUtil.showMessage(mActivity, "请检查您的短信验证码是否正确");
			mEtVerifyCode.requestFocus();
			result = false;
		}
		return result;
	}

	/**
	 * Runs the SMS code check ("1004") and the account verification ("8003") with the stored
	 * account password, both in one RefundTask.
	 */
	private void verifyAccountAndBindCard() {
		String lPassword = mEtVerifyCode.getText().toString();
		VerifyMessage lSmsRequest = new VerifyMessage("1004", "1.1", lPassword);
		SvaMessage lDialogRequest = new SvaMessage("8003", "1.1", mYeepayAccount, mAccountPwd);
		this.stopTask();
		mCurrentTask = TASK_VERIFY_ACCOUNT_AND_BINDCARD;
		mTask = new RefundTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		((RefundTask) mTask).execute(lSmsRequest, AppConfig.mobileBizUrl,
				getRandomKey(), lDialogRequest, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Runs the SMS code check together with the MemberPayRequest stored in the bundle under
	 * "request data", both in one CardTask.
	 */
	private void verifyVerifyCodeAndMemberPay() {
		String lPassword = mEtVerifyCode.getText().toString();
		VerifyMessage lSmsRequest = new VerifyMessage("1004", "1.1", lPassword);
		MemberPayRequest lRequest = (MemberPayRequest) mBundle.getSerializable("request data");
		this.stopTask();
		mCurrentTask = TASK_VERIFY_VERIFYCODE_AND_MEMBERPAY;
		mTask = new CardTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		((CardTask) mTask).execute(lSmsRequest, AppConfig.mobileBizUrl, getRandomKey(),
				lRequest, AppConfig.mobileBizUrl, getRandomKey());
	}
}
