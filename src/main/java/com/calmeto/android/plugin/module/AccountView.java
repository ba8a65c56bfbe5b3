/*
 * Runs a checkout screen where a member pays an order from account balance, a saved quick-pay
 * card, another bank card or a prepaid card. initData copies the order fields out of mBundle,
 * refashIntentData turns the account data into the mPayModes list and the password flags, and
 * initContentView builds the views from that state, so the views depend on those fields being
 * filled first. The footer button routes on the chosen mode label, either starting a background
 * task (member pay, password check or quick pay) or opening another SingleScreen that receives
 * mBundle. Task results return through onTaskResponseListener, which writes the outcome into
 * mBundle and opens the next screen, while mCurrentTask lets dialogButtonClick rerun the last
 * task.
 */
package com.calmeto.android.plugin.module;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.api.MemberPayRequest;
import com.calmeto.android.api.PayResponse;
import com.calmeto.android.api.TrxPwdVerifyRequest;
import com.calmeto.android.api.VerifyPwdResponse;
import com.calmeto.android.request.card.FastPayMessage;
import com.calmeto.android.request.card.FastPayResponse;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.cache.BankCardData;
import com.calmeto.android.biz.task.retry.MemberPayTask;
import com.calmeto.android.biz.task.member.VerifyPwdTask;
import com.calmeto.android.biz.task.fastpay.FastPayTask;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.safe.Native;
import com.calmeto.android.common.view.ArrowImageButton;
import com.calmeto.android.common.view.SingleChoiceDialog;
import com.calmeto.android.common.view.SingleChoiceListener;
import com.calmeto.android.plugin.template.PageTemplateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own click, task-result and single-choice listener, so each callback has to tell
 * its sources apart by comparing view identity or dialog tags.
 */
public class AccountView extends PageTemplateActivity implements
		TaskResponseListener, SingleChoiceListener {
	private TextView mTvProductName;
	private TextView mTvRequestId;
	private TextView mTvRealAmount;
	private ArrowImageButton mIbProductInfo;
	private ImageView mIvLine;
	private TextView mTvAccountBalance;
	private TextView mTvAccountBalanceNoEnough;

	private LinearLayout mLlSpinnerPayMode;
	private LinearLayout mLlSpinnerPaySelect;
	private TextView mTvPayMode;
	private TextView mTvSpinnerContent;
	private TextView mTvSpinnerContent2;
	/**
	 * Holds the labels for the pay-mode picker in the order refashIntentData builds them.
	 * mDensPosition indexes into it, and onFootButtonClick and onSingleChoiceListener route by
	 * comparing label text, so each label also serves as the key for its mode.
	 */
	private ArrayList mPayModes;
	private AlertDialog.Builder mPayModeBuilder;
	private EditText mEtTrxPsd;
	private LinearLayout mLlYeepayAccotunPanel;
	private ImageView mIvChangeAccount;

	private String mYeepayAccount = null;
	/**
	 * Kept as the text received from the bundle. It is compared against "0.00" as a string and
	 * parsed as a double wherever it is used in arithmetic.
	 */
	private String mAccountBalance = null;
	private String[] mYeepayAccounts = null;
	private String mDaySum = null;
	private String mUlimit = null;
	private boolean mNeedPsd = false;
	/**
	 * Pipe-separated card records, each a dash-separated group of bank id, card id, bank phone,
	 * quick-pay id and label, in that order; refashIntentData parses it.
	 */
	private String mFastPayData = null;
	private List mFastPayBankInfos = null;
	/**
	 * Maps card id to its FastPayBankInfo so a card can be found again from the card id embedded
	 * in the picker label. When two records share a card id, the later one replaces the earlier
	 * one here, although both still appear in the picker.
	 */
	private Map mFastPayMap = null;
	/**
	 * Set in onFootButtonClick just before toFastPay runs, and read again in
	 * onTaskResponseListener when the quick-pay response arrives.
	 */
	private FastPayBankInfo mFastPayBankInfo = null;
	private TextView mTvYeepayAccount;

	public String mUID = null;
	/**
	 * Holds the order amount minus the balance, rounded to two decimals. For example, amount 10.00
	 * and balance 3.50 give 6.5. The value is negative when the balance exceeds the amount, and it
	 * stays 0 when the balance text is "0.00".
	 */
	public double mNeedBankRecharge = 0;
	private boolean mIsNoPasswordPay = false; // 是否免密支付
	private boolean mIsOnlyOtherBankPayMode = false; // 是否只存在其他银行卡支付方式
	/**
	 * True when the bundle carries trxPwdVerify set to true. In that case no password field is
	 * built, and requests send the placeholder "******" in place of a typed password.
	 */
	private boolean mIsVerifyPwd = false;

	/**
	 * Card rows taken from BankCardData. Column 0 is the label shown in the picker, and columns 1
	 * and 2 are copied into mBundle when the footer button is pressed.
	 */
	private String[][] mNonBankCards = null;
	private ArrayList mSelectCardType;

	private SingleChoiceDialog mSingleChoiceDialog = null;

	private int mDensPosition = 0; // 选择的支付方式
	private int mDensPosition2 = 0; // 选择的点卡类型

	private boolean isShowPayInfo = false;

	private static final int TASK_MEMBER_PAY = 0;
	private static final int TASK_MEMBER_VERIFY_PWD = 1;
	private static final int TASK_FASTPAY_PAY = 2;
	/**
	 * Records which request was started last, using the values of the three constants above, so
	 * that dialogButtonClick can send it again.
	 */
	private int mCurrentTask = TASK_MEMBER_PAY;

	/**
	 * Copies the order fields from the bundle and then derives the pay modes. initContentView
	 * later reads mPayModes.get(0) and mAccountBalance, which only hold values after this runs.
	 */
	@Override
	protected void initData() {
		super.initData();
		mCustomerNumber = mBundle.getString("customerNumber");
		mProductDesc = mBundle.getString("productDesc");
		mProductName = mBundle.getString("productName");
		mRequestId = mBundle.getString("requestId");
		mAmount = mBundle.getString("amount");
		mAppId = mBundle.getString("appId");
		mTime = mBundle.getString("time");
		mHmac = mBundle.getString("hmac");

		// Only the presence of the key matters; its value is never read.
		if (mBundle.containsKey("cp_number")) {
			mIsMobileRecharge = true;
		}

		refashIntentData();
	}

	@Override
	protected void addFooter() {
		String txtTitle = "确 定";
		addFootButton(txtTitle);
	}

	@Override
	public boolean back() {
		finishToGuider();
		return false;
	}

	@Override
	protected void initView() {
		setTitle(1, "收银台");
		initContentView();
	}

	/**
	 * Builds the page from top to bottom: a summary panel (amount, product, order id), the account
	 * row with a switch arrow, the balance, the pay-mode spinner, a hidden card-type spinner, an
	 * optional password field and an optional shortfall note.
	 */
	private void initContentView() {

		LinearLayout layout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams params;

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		DrawableUtil.getInstance();
		layout.setBackgroundDrawable(DrawableUtil.loadDrawable(mActivity, "pay_info_bg.png"));
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout);

		mTvRealAmount = new TextView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(getDip(20), getDip(4), getDip(20), 0);
		mTvRealAmount.setLayoutParams(params);
		mTvRealAmount.setText("应付金额：" + mAmount + "元");
		mTvRealAmount.setTextSize(getFontSize(14));
		mTvRealAmount.setSingleLine();
		mTvRealAmount.setTextColor(Color.WHITE);
		layout.addView(mTvRealAmount);

		mTvProductName = new TextView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(getDip(20), getDip(4), getDip(20), 0);
		mTvProductName.setLayoutParams(params);
		mTvProductName.setText("商品名称：" + mProductName);
		mTvProductName.setTextSize(getFontSize(10));
		mTvProductName.setSingleLine();
		mTvProductName.setTextColor(Color.parseColor("#ffa1d59b"));
		layout.addView(mTvProductName);

		mTvRequestId = new TextView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(getDip(20), 0, getDip(20), getDip(4));
		mTvRequestId.setLayoutParams(params);
		mTvRequestId.setText("订单编号：" + mRequestId);
		mTvRequestId.setTextSize(getFontSize(10));
		mTvRequestId.setSingleLine();
		mTvRequestId.setTextColor(Color.parseColor("#ffa1d59b"));
		layout.addView(mTvRequestId);

		mLlYeepayAccotunPanel = new LinearLayout(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(getDip(20), getDip(10), getDip(20), getDip(10));
		mLlYeepayAccotunPanel.setLayoutParams(params);
		mLlYeepayAccotunPanel.setOrientation(LinearLayout.HORIZONTAL);
		mLlYeepayAccotunPanel.setGravity(Gravity.CENTER_VERTICAL);

		mTvYeepayAccount = new TextView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		mTvYeepayAccount.setLayoutParams(params);
		// Each color applies to the text at the same index, so the label is drawn gray and the
		// account value green.
		int[] colors = { Color.parseColor("#5a5a5a"),Color.rgb(77, 183, 83) }; // gray and green
		String[] texts = { "易宝账户：", mYeepayAccount };
		DrawableUtil.getInstance();
		mTvYeepayAccount.setText(DrawableUtil.buildColoredText(colors, texts));
		mTvYeepayAccount.setTextSize(getFontSize(12));
		mTvYeepayAccount.setClickable(true);
		// The account text and the arrow share one handler in onViewClick, and either one opens
		// the account switch screen.
		mTvYeepayAccount.setOnClickListener(this);
		mLlYeepayAccotunPanel.addView(mTvYeepayAccount);

		mIvChangeAccount = new ImageView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		mIvChangeAccount.setLayoutParams(params);
		DrawableUtil.getInstance();
		mIvChangeAccount.setImageBitmap(DrawableUtil.loadBitmap(mActivity, "arrow_switch.png"));
		mIvChangeAccount.setOnClickListener(this);
		mLlYeepayAccotunPanel.addView(mIvChangeAccount);
		addView(mLlYeepayAccotunPanel);

		mTvAccountBalance = new TextView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		params.setMargins(getDip(20), 0, getDip(20), getDip(10));
		mTvAccountBalance.setLayoutParams(params);
		mTvAccountBalance.setText("账户余额：" + mAccountBalance + " 元");
		mTvAccountBalance.setTextSize(getFontSize(12));
		mTvAccountBalance.setTextColor(Color.parseColor("#ff6D6E71"));
		addView(mTvAccountBalance);

		mTvPayMode = new TextView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(getDip(20), 0, getDip(20), getDip(4));
		mTvPayMode.setLayoutParams(params);
		mTvPayMode.setText("支付方式：");
		mTvPayMode.setTextSize(getFontSize(12));
		mTvPayMode.setTextColor(Color.parseColor("#5a5a5a"));
		addView(mTvPayMode);

		mLlSpinnerPayMode = new LinearLayout(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getDip(45));
		params.setMargins(getDip(20), getDip(15), getDip(20), getDip(10));
		mLlSpinnerPayMode.setLayoutParams(params);
		mLlSpinnerPayMode.setOnClickListener(this);
		DrawableUtil.getInstance();
		mLlSpinnerPayMode.setBackgroundDrawable(DrawableUtil.createStateDrawableFromImages(
				mActivity, "spinner_normal.png", "spinner_pressed.png",
				"spinner_pressed.png", "spinner_pressed.png"));

		mTvSpinnerContent = new TextView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(getDip(4), 0, getDip(55), 0);
		mTvSpinnerContent.setLayoutParams(params);
		mTvSpinnerContent.setTextColor(Color.parseColor("#5a5a5a"));
		mTvSpinnerContent.setTextSize(getFontSize(12));
		mTvSpinnerContent.setSingleLine(true);
		// Shows the first mode as the default, which matches mDensPosition being reset to 0 in
		// refashIntentData. The list is never empty, because "其他银行卡" is always added.
		mTvSpinnerContent.setText((String) mPayModes.get(0));
		mTvSpinnerContent.setPadding(getDip(10), 0, 0, 0);
		// A marquee only scrolls while its TextView is focused, which is why
		// focusable-in-touch-mode and requestFocus follow.
		mTvSpinnerContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTvSpinnerContent.setMarqueeRepeatLimit(99);
		mTvSpinnerContent.setFocusableInTouchMode(true);
		mTvSpinnerContent.requestFocus();
		mLlSpinnerPayMode.addView(mTvSpinnerContent);

		addView(mLlSpinnerPayMode);

		mLlSpinnerPaySelect = new LinearLayout(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getDip(45));
		params.setMargins(getDip(20), getDip(20), getDip(20), getDip(10));
		mLlSpinnerPaySelect.setLayoutParams(params);
		mLlSpinnerPaySelect.setOnClickListener(this);
		DrawableUtil.getInstance();
		mLlSpinnerPaySelect.setBackgroundDrawable(DrawableUtil.createStateDrawableFromImages(mActivity, "spinner_normal.png", "spinner_normal.png", "spinner_normal.png", "spinner_normal.png"));

		mTvSpinnerContent2 = new TextView(mActivity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(getDip(4), 0, getDip(55), 0);
		mTvSpinnerContent2.setLayoutParams(params);
		mTvSpinnerContent2.setTextColor(Color.parseColor("#5a5a5a"));
		mTvSpinnerContent2.setTextSize(getFontSize(12));
		mTvSpinnerContent2.setSingleLine(true);
		mTvSpinnerContent2.setPadding(getDip(10), 0, 0, 0);
		mTvSpinnerContent2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTvSpinnerContent2.setMarqueeRepeatLimit(99);
		mTvSpinnerContent2.setFocusableInTouchMode(true);
		mTvSpinnerContent2.requestFocus();
		mLlSpinnerPaySelect.addView(mTvSpinnerContent2);

		// Stays hidden until the game card or phone card mode is chosen in onSingleChoiceListener.
		mLlSpinnerPaySelect.setVisibility(View.GONE);
		addView(mLlSpinnerPaySelect);

		// Builds the password field only when the member has to type a password. Otherwise
		// mEtTrxPsd stays null, which is why later code checks it for null before using it.
		if (!mIsOnlyOtherBankPayMode && !mIsNoPasswordPay && !mIsVerifyPwd) {
			mEtTrxPsd = new EditText(mActivity);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(getDip(20), getDip(10), getDip(20), getDip(10));
			mEtTrxPsd.setPadding(getDip(10), getDip(10), getDip(10),
					getDip(10));
			mEtTrxPsd.setLayoutParams(params);
			mEtTrxPsd.setHint("输入交易密码");
			DrawableUtil.getInstance();
			mEtTrxPsd.setBackgroundDrawable(DrawableUtil
					.createEditTextDrawable(mActivity));
			mEtTrxPsd.setSingleLine(true);
			mEtTrxPsd.setTextColor(Color.parseColor("#5a5a5a"));
			// With the safe keyboard, the typed value is later taken from Native.finish(), and the
			// field only shows asterisks through passwordCallback.
			if (isSafeKeyboard) {
				setSafeKeyboardView(mEtTrxPsd, 0, 20);
			} else {
				mEtTrxPsd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			addView(mEtTrxPsd);
		}

		// Shows the shortfall only when some balance exists but does not cover the amount. For
		// example, balance 3.50 and amount 10.00 give "剩余的 6.5 元", since a double is concatenated
		// without formatting.
		if ((Double.parseDouble(mAccountBalance) > 0) && (mNeedBankRecharge > 0)) {
			mTvAccountBalanceNoEnough = new TextView(mActivity);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(getDip(20), getDip(4), getDip(20), getDip(10));
			mTvAccountBalanceNoEnough.setLayoutParams(params);
			mTvAccountBalanceNoEnough.setText("余额不足，剩余的 " + mNeedBankRecharge
					+ " 元用银行卡支付");
			mTvAccountBalanceNoEnough.setTextSize(getFontSize(10));
			mTvAccountBalanceNoEnough.setTextColor(Color.parseColor("#5a5a5a"));
			addView(mTvAccountBalanceNoEnough);
		}

	}

	@Override
	protected void onTitleImageViewClick(View v) {

	}

	@Override
	protected void onTitleButtonClick(View v) {

	}

	/**
	 * Dispatches on view identity; clicks from any other view do nothing.
	 */
	@Override
	protected void onViewClick(View view) {
		if (view == mIvChangeAccount || view == mTvYeepayAccount) {
			// Stores the account list, the current account and the uid in mBundle before opening
			// the next screen, so that screen can read them.
			this.mBundle.putStringArray("yeepay_accounts", this.mYeepayAccounts);
			this.mBundle.putString("yeepay_account", this.mYeepayAccount);
			this.mBundle.putString("uid", this.mUID);
			this.mActivity.newScr(new SingleScreen(10, this.mBundle));
		} else if (view == mLlSpinnerPayMode) {
			mSingleChoiceDialog = new SingleChoiceDialog(mActivity);
			mSingleChoiceDialog.setup("选择支付方式",
					(String[]) mPayModes.toArray(new String[mPayModes.size()]),
					this);
			// The tag lets onSingleChoiceListener tell this picker apart from the card-type
			// picker. It is compared with equals, so only the text matters.
			mSingleChoiceDialog.setTag(new String("选择支付方式"));
			mSingleChoiceDialog.show();
		} else if (view == mIbProductInfo) {
			// Toggles the order-summary rows together and swaps the arrow image to match their
			// state.
			if (isShowPayInfo) {
				isShowPayInfo = false;
				mTvProductName.setVisibility(View.GONE);
				mTvRequestId.setVisibility(View.GONE);
				mTvRealAmount.setVisibility(View.GONE);
				mIvLine.setVisibility(View.GONE);
				DrawableUtil.getInstance();
				mIbProductInfo.setArrowDrawable(DrawableUtil.loadDrawable(
						mActivity, "arrow_green_down.png"));
			} else {
				isShowPayInfo = true;
				mTvProductName.setVisibility(View.VISIBLE);
				mTvRequestId.setVisibility(View.VISIBLE);
				mTvRealAmount.setVisibility(View.VISIBLE);
				mIvLine.setVisibility(View.VISIBLE);
				DrawableUtil.getInstance();
				mIbProductInfo.setArrowDrawable(DrawableUtil.loadDrawable(
						mActivity, "arrow_green_up.png"));
			}
		} else if (view == mLlSpinnerPaySelect) {
			// mSelectCardType is filled in onSingleChoiceListener when a prepaid mode is chosen,
			// and this spinner is only visible after that.
			mSingleChoiceDialog = new SingleChoiceDialog(mActivity);
			mSingleChoiceDialog.setup(
					"选择点卡类型",
					(String[]) mSelectCardType.toArray(new String[mSelectCardType
							.size()]), this);
			mSingleChoiceDialog.setTag(new String("选择点卡类型"));
			mSingleChoiceDialog.show();
		}
	}

	/**
	 * Mirrors the safe keyboard's input count as asterisks. For example, length 4 sets "****".
	 * This also makes the field non-empty, so the check in canPay passes.
	 */
	@Override
	public void passwordCallback(int length) {
		String str = "";
		for (int i = 0; i < length; i++) {
			str += "*";
		}
		mEtTrxPsd.setText(str);
	}

	/**
	 * Blocks payment only when a typed password is required and the field is still empty. It
	 * dismisses any message already shown before showing its own prompt.
	 */
	private boolean canPay() {
		boolean result = true;
		if (!mIsNoPasswordPay && !mIsVerifyPwd) {
			if (TextUtils.isEmpty(mEtTrxPsd.getText())) {
				result = false;
				MessageUtil.dismiss();
				MessageUtil.showMessage(mActivity, "请输入支付密码");
			}
		}
		return result;
	}

	/**
	 * Sends a balance payment built from the order fields, with the current account as the phone
	 * number.
	 */
	private void memberPay() {
		mBundle.putString("payType", "accountPayType");
		MemberPayRequest task = new MemberPayRequest("2001", "1.1");
		task.customerNumber = mCustomerNumber;
		task.uid = mUID;
		task.amount = mAmount;
		task.productName = mProductName;
		task.productDesc = mProductDesc;
		task.appID = mAppId;
		task.requestId = mRequestId;
		task.time = mTime;
		task.phoneNo = mYeepayAccount;
		task.hmac = mHmac;
		// Picks the password in a fixed order: an empty string for no-password pay, the
		// placeholder when already verified, and otherwise the safe keyboard value or the field
		// text.
		if (mIsNoPasswordPay) {
			task.trxPsd = "";
		} else if (mIsVerifyPwd) {
			task.trxPsd = "******";
		} else {
			if (isSafeKeyboard) {
				task.trxPsd = Native.finish();
			} else {
				task.trxPsd = mEtTrxPsd.getText().toString();
			}
		}

		// Stops any running task before mTask is replaced, then records the task kind so a retry
		// can repeat it.
		stopTask();
		mCurrentTask = TASK_MEMBER_PAY;
		mTask = new MemberPayTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(task, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Checks the typed password before a recharge for a balance shortfall. The response continues
	 * in the VerifyPwdResponse branch of onTaskResponseListener.
	 */
	private void memberVerifyPwd() {
		TrxPwdVerifyRequest task = new TrxPwdVerifyRequest("8008", "1.1", mYeepayAccount, 
				isSafeKeyboard ? Native.finish()	: mEtTrxPsd.getText().toString());
		stopTask();
		mCurrentTask = TASK_MEMBER_VERIFY_PWD;
		mTask = new VerifyPwdTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(task, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Rebuilds all pay-mode state from mBundle and resets both picker positions to 0.
	 */
	@SuppressWarnings("unchecked")
	private void refashIntentData() {
		mBundle.putInt("backViewId", 22);
		mPayModes = new ArrayList();
		mDensPosition = 0;
		mDensPosition2 = 0;
		mUID = mBundle.getString("uid");
		mYeepayAccounts = mBundle.getStringArray("yeepay_accounts");
		mYeepayAccount = mBundle.getString("yeepay_account");
		mLimit = mBundle.getString("limit");
		mDaySum = mBundle.getString("daySum");
		mUlimit = mBundle.getString("uLimit");
		mNeedPsd = mBundle.getBoolean("needPwd");
		mFastPayData = mBundle.getString("fastPayData");
		mAccountBalance = mBundle.getString("balance");
		mNeedBankRecharge = 0;
		// Only the exact text "0.00" leaves balance payment out. Any other text adds it and is
		// parsed as a number for the shortfall.
		if (!mAccountBalance.equals("0.00")) {
			mPayModes.add("账户余额支付");
			mNeedBankRecharge = Double.parseDouble(mAmount)
					- Double.parseDouble(mAccountBalance);

			// Rounds through formatted text so floating error does not leak into labels. For
			// example, 0.30 minus 0.10 gives 0.19999999999999998, which formats to "0.20" and
			// parses back to 0.2. Locale.US keeps a dot as the decimal separator, so
			// Double.valueOf can read the result.
			mNeedBankRecharge = Double.valueOf(String.format(Locale.US, "%.2f",
					mNeedBankRecharge));
		}

		if (!TextUtils.isEmpty(mFastPayData)) {
			// For example, "b1-c1-p1-f1-L1|b2-c2-p2-f2-L2" yields two cards and the picker labels
			// "快捷：L1(c1)" and "快捷：L2(c2)".
			String[] sBanks = mFastPayData.split("\\|");
			String[] bankLabels = new String[sBanks.length];
			mFastPayBankInfos = new ArrayList();
			mFastPayMap = new HashMap();
			for (int i = 0; i < sBanks.length; i++) {
				String[] sBankInfo = sBanks[i].split("\\-");
				FastPayBankInfo bankInfo = new FastPayBankInfo();
				bankInfo.bankId = sBankInfo[0];
				bankInfo.cardId = sBankInfo[1];
				bankInfo.bankPhone = sBankInfo[2];
				bankInfo.fastPayId = sBankInfo[3];
				bankInfo.label = sBankInfo[4];
				bankLabels[i] = (sBankInfo[4] + " " + sBankInfo[1]);
				mFastPayMap.put(bankInfo.cardId, bankInfo);
				mFastPayBankInfos.add(bankInfo);
			}
			for (int i = 0; i < mFastPayBankInfos.size(); ++i) {
				// The card id inside the parentheses is what onFootButtonClick extracts to look up
				// mFastPayMap.
				mPayModes.add("快捷："
						+ ((FastPayBankInfo) mFastPayBankInfos.get(i)).label
						+ "("
						+ ((FastPayBankInfo) mFastPayBankInfos.get(i)).cardId
						+ ")");
			}
		}
		mPayModes.add("其他银行卡");

		// The game card and phone card modes come last and appear only when their flags are set.
		if (mShowGameCard) {
			mPayModes.add("游戏点卡");
		}

		if (mShowMobileCard) {
			mPayModes.add("手机充值卡");
		}

		mIsOnlyOtherBankPayMode = false;
		// True only when neither balance payment nor any quick-pay card comes before the
		// other-bank mode.
		if (((String) mPayModes.get(0)).equals("其他银行卡")) {
			mIsOnlyOtherBankPayMode = true;
		}
		mIsNoPasswordPay = false;
		// Skips the password when needPwd is false and amount plus daySum is strictly below
		// uLimit. For example, 10 + 80 < 100 skips it, but 10 + 90 does not, because 100 is not
		// less than 100.
		if (!mNeedPsd
				&& Double.parseDouble(mAmount) + Double.parseDouble(mDaySum) < Double
						.parseDouble(mUlimit)) {
			mIsNoPasswordPay = true;
		}
		// Requires the key to be present and true. Nothing here sets mIsVerifyPwd back to false.
		if (mBundle.containsKey("trxPwdVerify")) {
			if (mBundle.getBoolean("trxPwdVerify")) {
				mIsVerifyPwd = true;
			}
		}
	}

	/**
	 * Sends a quick-pay request for the card held in mFastPayBankInfo, so that field must be set
	 * before this runs. The password is chosen in the same order as in memberPay.
	 */
	private void toFastPay() {
		FastPayMessage task = new FastPayMessage("8001", "1.1");
		task.customerNumber = mCustomerNumber;
		task.uid = mUID;
		task.amount = mAmount;
		task.productName = mProductName;
		task.productDesc = mProductDesc;
		task.appId = mAppId;
		task.bankId = mFastPayBankInfo.bankId;
		task.requestId = mRequestId;
		task.time = mTime;
		task.phoneNo = mYeepayAccount;
		task.hmac = mHmac;
		task.fastPayDataId = mFastPayBankInfo.fastPayId;
		if (mIsNoPasswordPay) {
			task.trxPsd = "";
		} else if (mIsVerifyPwd) {
			task.trxPsd = "******";
		} else {
			if (isSafeKeyboard) {
				task.trxPsd = Native.finish();
			} else {
				task.trxPsd = mEtTrxPsd.getText().toString();
			}
		}
		stopTask();
		mCurrentTask = TASK_FASTPAY_PAY;
		mTask = new FastPayTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(task, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Routes on the label of the chosen pay mode. The limit values are read from mBundle here
	 * rather than from fields.
	 */
	@Override
	protected void onFootButtonClick(View view) {
		closeSoftKeybord();
		String yeepayAccount = mBundle.getString("yeepay_account");
		String masterPhoneNo = mBundle.getString("masterPhoneNO");
		String limitA = mBundle.getString("limitA");
		String limitB = mBundle.getString("limitB");
		String amount = mBundle.getString("amount");
		String daySum = mBundle.getString("daySum");

		String payMode = (String) mPayModes.get(mDensPosition);
		if (payMode.equals("账户余额支付")) {
			// When the account equals masterPhoneNO, the day total is checked against limitB; any
			// other account is checked against limitA. Only a total strictly above the limit
			// blocks payment. For example, 50 + 960 = 1010 exceeds a limitB of 1000, so payResult
			// becomes payFailed and the method returns.
			if (yeepayAccount.equals(masterPhoneNo)) {
				if ((Double.parseDouble(amount) + Double.parseDouble(daySum)) > Double
						.parseDouble(limitB)) {
					MessageUtil.dismiss();
					MessageUtil.showMessage(mActivity, "已经超过日交易限额，无法在进行支付，请尝试用其他账户支付！");
					mBundle.putString("payResult", "payFailed");
					return;
				}
			} else {
				if ((Double.parseDouble(amount) + Double.parseDouble(daySum)) > Double
						.parseDouble(limitA)) {
					MessageUtil.dismiss();
					MessageUtil.showMessage(mActivity, "已经超过日交易限额，无法在进行支付，请尝试用其他账户支付！");
					mBundle.putString("payResult", "payFailed");
					return;
				}
			}

			if (canPay()) {
				// When the balance covers the amount, the balance is charged directly. Otherwise
				// the shortfall goes to the recharge screen, and when a typed password is required
				// it is checked first.
				if (Double.parseDouble(mAccountBalance) >= Double
						.parseDouble(mAmount)) {
					memberPay();
				} else {
					if (mIsNoPasswordPay) {
						mBundle.putString("pwd", "");
						mBundle.putString("payType", "rechargePayType");
						mBundle.putString("memberRechargeAmount",
								String.valueOf(mNeedBankRecharge));
						mActivity.newScr(new SingleScreen(
								9,
								this.mBundle)); // 余额不足充值
					} else if (mIsVerifyPwd) {
						mBundle.putString("pwd", "******");
						mBundle.putString("payType", "rechargePayType");
						mBundle.putString("memberRechargeAmount",
								String.valueOf(mNeedBankRecharge));
						mBundle.putBoolean("trxPwdVerify", true);
						mActivity.newScr(new SingleScreen(
								9,
								this.mBundle)); // 余额不足充值
					} else {
						// The flow continues to the recharge screen only after the password check
						// succeeds in onTaskResponseListener.
						memberVerifyPwd();
					}

				}
			}
		} else if (payMode.equals("其他银行卡")) {
			mBundle.putString("payType", "otherBankPayType");
			mBundle.putString("from", "FasyPayActivity");
			mActivity.newScr(new SingleScreen(
					0, this.mBundle)); // 进入选择银行界面
		} else if (payMode.equals("游戏点卡") || payMode.equals("手机充值卡")) {
			// The card name comes from mSelectCardType, and the other two values come from columns
			// 1 and 2 of the same mNonBankCards row.
			mBundle.putString("nonbankCardName",
					(String) mSelectCardType.get(mDensPosition2));
			mBundle.putString("nonbankCardFrpid",
					this.mNonBankCards[mDensPosition2][1]);
			mBundle.putString("nonbankCardDens",
					this.mNonBankCards[mDensPosition2][2]);
			mActivity.newScr(new SingleScreen(
					14,
					mBundle));
		} else { // 快捷支付
			if (canPay()) {
				mBundle.putString("payType", "fastPayPayType");
				// Takes the text between the first "(" and the last character. For example,
				// "快捷：L1(c1)" gives "c1". The StringBuilder length is the same as
				// payMode.length().
				String cardId = payMode.substring(payMode.indexOf("(")
						+ 1,
						new StringBuilder(payMode).length() - 1);
				mFastPayBankInfo = (FastPayBankInfo) mFastPayMap.get(cardId);
				toFastPay();
			}
		}
	}

	/**
	 * The dialog tag decides whether the pay mode or the card type was picked.
	 */
	@Override
	public void onSingleChoiceListener(View view, int position) {
		if (mSingleChoiceDialog.getTag().equals("选择支付方式")) {
			mDensPosition = position;
			mTvSpinnerContent.setText((String) mPayModes.get(mDensPosition));
			// Balance mode shows the shortfall note and, when a password is needed, the password
			// field.
			if (((String) mPayModes.get(mDensPosition)).equals("账户余额支付")) {
				mLlSpinnerPaySelect.setVisibility(View.GONE);
				if (mTvAccountBalanceNoEnough != null) {
					mTvAccountBalanceNoEnough.setVisibility(View.VISIBLE);
				}
				if (!mIsNoPasswordPay) {
					if (mEtTrxPsd != null) {
						mEtTrxPsd.setVisibility(View.VISIBLE);
					}
				}
			} else if (((String) mPayModes.get(mDensPosition)).equals("游戏点卡")
					|| ((String) mPayModes.get(mDensPosition))
							.equals("手机充值卡")) {
				if (!mIsNoPasswordPay) {
					if (mEtTrxPsd != null) {
						mEtTrxPsd.setVisibility(View.GONE);
					}
				}
				mLlSpinnerPaySelect.setVisibility(View.VISIBLE);
				BankCardData.getInstance();
				// BankCardData is initialised before the card lists are read.
				BankCardData.init(mActivity);
				if (((String) mPayModes.get(mDensPosition)).equals("游戏点卡")) {
					BankCardData.getInstance();
					mNonBankCards = BankCardData.getGameCards();
				} else {
					BankCardData.getInstance();
					mNonBankCards = BankCardData.getMobileCards();
				}
				// Takes the first card type as the default and resets mDensPosition2 to match it.
				mDensPosition2 = 0;
				mTvSpinnerContent2.setText(mNonBankCards[0][0]);
				mSelectCardType = new ArrayList();
				// Fills the picker labels from column 0 of each row, in the same order, so a
				// picked index also indexes mNonBankCards.
				for (int i = 0; i < mNonBankCards.length; i++) {
					mSelectCardType.add(mNonBankCards[i][0]);
				}
			} else {
				mLlSpinnerPaySelect.setVisibility(View.GONE);
				if (mTvAccountBalanceNoEnough != null) {
					mTvAccountBalanceNoEnough.setVisibility(View.GONE);
				}
				// The other-bank mode hides the password field, while a quick-pay card shows it.
				if (((String) mPayModes.get(mDensPosition)).equals("其他银行卡")) {
					if (!mIsNoPasswordPay) {
						if (mEtTrxPsd != null) {
							mEtTrxPsd.setVisibility(View.GONE);
						}
					}
				} else {
					if (!mIsNoPasswordPay) {
						if (mEtTrxPsd != null) {
							mEtTrxPsd.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		} else if (mSingleChoiceDialog.getTag().equals("选择点卡类型")) {
			mDensPosition2 = position;
			mTvSpinnerContent2.setText((String) mSelectCardType
					.get(mDensPosition2));
		}
		// Closes the dialog and drops the reference, so the next click builds a fresh dialog.
		mSingleChoiceDialog.cancel();
		mSingleChoiceDialog = null;
	}

	/**
	 * Button index 0 resends the request recorded in mCurrentTask; the inner cases 0, 1 and 2
	 * match the three task constants. Any other index only reaches the superclass.
	 */
	@Override
	protected void dialogButtonClick(View v, int w) {
		super.dialogButtonClick(v, w);
		switch (w) {
		case 0:
			switch (mCurrentTask) {
			case 0:
				memberPay();
				break;
			case 1:
				memberVerifyPwd();
				break;
			case 2:
				toFastPay();
			}

			break;
		}
	}

	/**
	 * A zero rCode is handled by response type, and nonzero codes are handled by value.
	 */
	@Override
	public void onTaskResponseListener(Object result) {
		BaseResponse response = (BaseResponse) result;
		if (response.rCode == 0) {
			if (result instanceof FastPayResponse) {
				// A quick-pay success completes here only when the account equals the card's bank
				// phone and this is not a mobile recharge. Otherwise the card details, the
				// password and the verified flag are passed on to SingleScreen 2.
				if ((mYeepayAccount.equals(mFastPayBankInfo.bankPhone)) && !mIsMobileRecharge) {
					this.mBundle.putString("payResult", "paySuccess");
					this.mBundle.putString("payMode", "binded card pay");
					this.mBundle.putString("returnCode",
							String.valueOf(response.rCode));
					this.mBundle.putString("errMsg", response.errorMsg);
					this.mBundle.putString("time", response.time);
					this.mBundle.putString("hmac",
							((FastPayResponse) result).hmac);

					mActivity.newScr(new SingleScreen(
							3,
							this.mBundle));
				} else {
					this.mBundle.putString("from", "FasyPayActivity");
					this.mBundle.putString("fastPayId", mFastPayBankInfo.fastPayId);
					// Chooses the password in the same order used when the request was sent.
					this.mBundle.putString("pwd", mIsNoPasswordPay ? ""
							: mIsVerifyPwd ? "******"
							: isSafeKeyboard ? Native.finish() : mEtTrxPsd
									.getText().toString());
					this.mBundle.putString("payType", "fastPayPayType");
					this.mBundle.putString("bankId", mFastPayBankInfo.bankId);
					this.mBundle.putString("bankPhone", mFastPayBankInfo.bankPhone);
					this.mBundle.putString("payMode", "binded card pay");
					this.mBundle.putBoolean("trxPwdVerify",
							((FastPayResponse) response).verified);
					mActivity.newScr(new SingleScreen(
							2, this.mBundle));
				}
			} else if (result instanceof PayResponse) {
				this.mBundle.putString("payResult", "paySuccess");
				this.mBundle.putString("payMode", "binded card pay");
				this.mBundle.putString("returnCode",
						String.valueOf(response.rCode));
				this.mBundle.putString("errMsg", response.errorMsg);
				this.mBundle.putString("time", response.time);
				this.mBundle.putString("hmac", ((PayResponse) result).hmac);

				mActivity.newScr(new SingleScreen(
						3, this.mBundle));
			} else if (result instanceof VerifyPwdResponse) {
				// After the password check, opens the recharge screen with the shortfall amount
				// and the verified flag from the response.
				VerifyPwdResponse tmp = (VerifyPwdResponse) result;
				this.mBundle
						.putString(
								"pwd",
								isSafeKeyboard ? Native.finish() : mEtTrxPsd
										.getText().toString());
				this.mBundle.putString("payType", "rechargePayType");
				this.mBundle.putString("memberRechargeAmount",
						String.valueOf(mNeedBankRecharge));
				this.mBundle.putBoolean("trxPwdVerify", tmp.trxPwdVerified);
				mActivity.newScr(new SingleScreen(
						9, this.mBundle)); // 余额不足充值
			}
		} else if (response.rCode == -10001
				|| (response.rCode == -1)) {
			showReTryDialog();
		} else if ((response.rCode == 505)
				|| (response.rCode == 514)) {
			// These codes clear the password field, when it exists, so it can be typed again.
			if (mEtTrxPsd != null) {
				mEtTrxPsd.setText("");
			}
			MessageUtil.dismiss();
			MessageUtil.showMessage(mActivity, response.errorMsg);
		} else if (response.rCode == 537) {
			MessageUtil.dismiss();
			MessageUtil.showMessage(mActivity, response.errorMsg);
			this.mBundle.putString("payResult", "payFailed");
			this.mBundle.putString("payMode", "binded card pay");
			this.mBundle.putString("returnCode", String.valueOf(response.rCode));
			this.mBundle.putString("errMsg", response.errorMsg);
			this.mBundle.putString("time", response.time);

			mActivity.newScr(new SingleScreen(
					3, this.mBundle));
		} else if (response.rCode == 517) {
			// Clears the session without showing any message.
			RequestManager.getInstance().clearSession();
		} else {
			// Any other code only shows the server's error message.
			MessageUtil.dismiss();
			MessageUtil.showMessage(mActivity, response.errorMsg);
		}
	}

}
