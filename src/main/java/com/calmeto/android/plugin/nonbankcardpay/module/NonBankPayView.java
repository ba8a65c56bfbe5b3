/*
 * Builds a checkout screen where a member pays an order either from their account balance or by
 * handing off to a game-card or mobile recharge-card flow. initData reads order and account values
 * from the shared bundle, and refashIntentData then works out the pay-mode list, the shortfall and
 * whether a password is needed. initContentView builds the views from those results, so it depends
 * on them having been computed first. The footer button either checks daily limits and starts a
 * MemberPayTask, or copies the chosen card row into the bundle and opens another screen. Task
 * results return through onTaskResponseListener, which writes the outcome into the same bundle
 * before showing a result screen, a toast or a retry dialog.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.api.MemberPayRequest;
import com.calmeto.android.api.PayResponse;
import com.calmeto.android.cache.BankCardData;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.retry.MemberPayTask;
import com.calmeto.android.common.activity.single.SingleActivity;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.safe.Native;
import com.calmeto.android.common.view.ArrowImageButton;
import com.calmeto.android.plugin.template.PageTemplateActivity;

import java.util.ArrayList;

public class NonBankPayView extends PageTemplateActivity implements TaskResponseListener {

	private ArrowImageButton mIbProductInfo;
	private TextView mTvProductName;
	private TextView mTvRequestId;
	private TextView mTvRealAmount;
	private ImageView mIvLine = null;
	private LinearLayout mLlYeepayAccotunPanel;
	private TextView mTvYeepayAccount;
	private ImageView mIvChangeAccount;
	private TextView mTvAccountBalance;
	private TextView mTvPayMode;
	private LinearLayout mLlSpinnerPayMode;
	/**
	 * Shows the selected pay mode label; it starts with the first entry of mPayModes.
	 */
	TextView mTvSpinnerContent;
	LinearLayout mLlNonbankCardCategory;
	TextView mTvNonbankCardCategoryContent;
	EditText mEtTrxPsd;
	/**
	 * Account shown at the top and sent as phoneNo in the member-pay request; read from the bundle
	 * key yeepay_account.
	 */
	private String mYeepayAccount = null;
	private String mAccountBalance = null;
	/**
	 * Account list handed back into the bundle when the user taps to switch account.
	 */
	private String[] mYeepayAccounts = null;
	private String mDaySum = null;
	private String mUlimit = null;
	/**
	 * Copied from the needPwd bundle flag; when true, the no-password path is never taken,
	 * whatever the amounts.
	 */
	private boolean mNeedPsd = false;
	/**
	 * Labels for the pay-mode picker, built in refashIntentData. The balance option is first only
	 * when the balance covers the amount; the game-card and mobile-card options always follow.
	 */
	ArrayList mPayModes;
	/**
	 * Index into mPayModes of the chosen mode; reset to 0 in refashIntentData and read by
	 * onFootButtonClick to pick the payment path.
	 */
	int mDensPosition;
	public String mUID = null;
	private AlertDialog.Builder mPayModeBuilder;
	private AlertDialog.Builder mNonbankCardCategoryBuilder;
	private final static int TASK_MEMBER_PAY = 0;
	/**
	 * How far the balance falls short of the amount, rounded to two decimals; zero when the
	 * balance covers it.
	 */
	public double mNeedNonBankCardRecharge = 0.0D;
	public MemberPayTask mMemberPayTask = null;
	boolean mIsNoPasswordPay = false;
	/**
	 * True only when the balance option is missing, so the list holds just the two card modes.
	 */
	private boolean mIsOnlyNonBankCardPayMode = false;
	/**
	 * Whether the order detail rows under the header button are currently shown.
	 */
	private boolean isShowPayInfo = false;
	/**
	 * Records which request the retry dialog's first button should repeat.
	 */
	private int mCurrentTask = TASK_MEMBER_PAY;
	ArrayList mNonbankCardCategories;
	/**
	 * Index of the chosen row in whichever card table filled mNonbankCardCategories.
	 */
	int mNonbankCardCategoryPosition;
	TextView mTvAccountBalanceNoEnough;
	/**
	 * Card tables loaded on first use. Column 0 is the label shown in the category picker; columns
	 * 0 to 2 are copied into the bundle on submit.
	 */
	private String[][] gameCards;
	private String[][] mobileCards;

	/**
	 * Blocks submission only when a password is required and the field is empty, and shows a
	 * prompt asking for the payment password.
	 */
	private boolean canPay() {
		boolean flag = true;
		if (!mIsNoPasswordPay && TextUtils.isEmpty(mEtTrxPsd.getText())) {
			flag = false;
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请输入支付密码");
		} else {
			flag = true;
		}
		return flag;
	}

	private void initContentView() {
		// Colors and strings are paired by index: a black label, the amount in green, then a black
		// unit.
		int aint[] = { Color.rgb(0, 0, 0), Color.rgb(77, 183, 83), Color.rgb(0, 0, 0) };
		String as[] = { "应付金额：", mAmount, " 元" };
		SingleActivity singleactivity = mActivity;
		DrawableUtil.getInstance();
		SpannableStringBuilder spannablestringbuilder = DrawableUtil.buildColoredText(aint, as);
		mIbProductInfo = new ArrowImageButton(singleactivity, spannablestringbuilder, true);

		int i = getDip(45);
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, i);
		mIbProductInfo.setLayoutParams(layoutparams);
		mIbProductInfo.setOnClickListener(this);
		addView(mIbProductInfo);

		SingleActivity singleactivity1 = mActivity;
		mTvProductName = new TextView(singleactivity1);

		android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1,
		        -2);
		layoutparams1.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
		mTvProductName.setLayoutParams(layoutparams1);
		mTvProductName.setText((new StringBuilder("商品名称：")).append(mProductName).toString());
		mTvProductName.setTextSize(getFontSize(10));
		mTvProductName.setSingleLine();
		mTvProductName.setTextColor(Color.parseColor("#ff6D6E71"));
		// The detail rows and the divider start hidden (8 is View.GONE) and are toggled together
		// when the header button is tapped in onViewClick.
		mTvProductName.setVisibility(8);
		addView(mTvProductName);

		SingleActivity singleactivity2 = mActivity;
		mTvRequestId = new TextView(singleactivity2);

		android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-1,
		        -2);
		layoutparams2.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
		mTvRequestId.setLayoutParams(layoutparams2);
		mTvRequestId.setText((new StringBuilder("订单编号：")).append(mRequestId).toString());
		mTvRequestId.setTextSize(getFontSize(10));
		mTvRequestId.setSingleLine();
		mTvRequestId.setTextColor(Color.parseColor("#ff6D6E71"));
		mTvRequestId.setVisibility(8);
		addView(mTvRequestId);

		SingleActivity singleactivity3 = mActivity;
		mTvRealAmount = new TextView(singleactivity3);

		android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(-1,
		        -2);
		layoutparams3.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
		mTvRealAmount.setLayoutParams(layoutparams3);
		mTvRealAmount.setText((new StringBuilder("应付金额：")).append(mAmount).append(" 元").toString());
		mTvRealAmount.setTextSize(getFontSize(10));
		mTvRealAmount.setSingleLine();
		mTvRealAmount.setTextColor(Color.parseColor("#ff6D6E71"));
		mTvRealAmount.setVisibility(8);
		addView(mTvRealAmount);

		SingleActivity singleactivity4 = mActivity;
		mIvLine = new ImageView(singleactivity4);
		android.widget.LinearLayout.LayoutParams layoutparams4 = new android.widget.LinearLayout.LayoutParams(-1,
		        1);
		mIvLine.setLayoutParams(layoutparams4);
		mIvLine.setVisibility(8);
		ImageView imageview = mIvLine;
		DrawableUtil.getInstance();
		imageview.setBackgroundDrawable(DrawableUtil.loadDrawable(mActivity, "line.png"));
		addView(mIvLine);

		SingleActivity singleactivity5 = mActivity;
		mLlYeepayAccotunPanel = new LinearLayout(singleactivity5);
		android.widget.LinearLayout.LayoutParams layoutparams5 = new android.widget.LinearLayout.LayoutParams(-1,
		        -2);
		layoutparams5.setMargins(getDip(20), getDip(10), getDip(20), getDip(10));
		mLlYeepayAccotunPanel.setLayoutParams(layoutparams5);
		// Orientation 0 is horizontal and gravity 16 centers vertically, so the account text and
		// the switch icon sit on one row.
		mLlYeepayAccotunPanel.setOrientation(0);
		mLlYeepayAccotunPanel.setGravity(16);

		SingleActivity singleactivity6 = mActivity;
		mTvYeepayAccount = new TextView(singleactivity6);
		// Weight 1 lets the account text take the free width, which pushes the switch icon to the
		// row's right end.
		android.widget.LinearLayout.LayoutParams layoutparams6 = new android.widget.LinearLayout.LayoutParams(-1,
		        -2, 1.0F);
		mTvYeepayAccount.setLayoutParams(layoutparams6);
		mTvYeepayAccount.setText((new StringBuilder("易宝账户：")).append(mYeepayAccount).toString());
		mTvYeepayAccount.setTextColor(-16777216);
		mTvYeepayAccount.setTextSize(getFontSize(12));
		mTvYeepayAccount.setClickable(true);
		mTvYeepayAccount.setOnClickListener(this);
		mLlYeepayAccotunPanel.addView(mTvYeepayAccount);

		SingleActivity singleactivity7 = mActivity;
		mIvChangeAccount = new ImageView(singleactivity7);
		android.widget.LinearLayout.LayoutParams layoutparams7 = new android.widget.LinearLayout.LayoutParams(-2,
		        -2);
		mIvChangeAccount.setLayoutParams(layoutparams7);
		ImageView imageview1 = mIvChangeAccount;
		DrawableUtil.getInstance();
		imageview1.setImageBitmap(DrawableUtil.loadBitmap(mActivity, "arrow_switch.png"));
		mIvChangeAccount.setOnClickListener(this);
		mLlYeepayAccotunPanel.addView(mIvChangeAccount);

		addView(mLlYeepayAccotunPanel);
		SingleActivity singleactivity8 = mActivity;
		mTvAccountBalance = new TextView(singleactivity8);
		android.widget.LinearLayout.LayoutParams layoutparams8 = new android.widget.LinearLayout.LayoutParams(-1,
		        -2);
		layoutparams8.setMargins(getDip(20), 0, getDip(20), getDip(10));
		mTvAccountBalance.setLayoutParams(layoutparams8);
		mTvAccountBalance.setText((new StringBuilder("账户余额：")).append(mAccountBalance).append(" 元").toString());
		mTvAccountBalance.setTextSize(getFontSize(12));
		mTvAccountBalance.setTextColor(Color.parseColor("#ff6D6E71"));
		addView(mTvAccountBalance);

		SingleActivity singleactivity9 = mActivity;
		mTvPayMode = new TextView(singleactivity9);
		android.widget.LinearLayout.LayoutParams layoutparams9 = new android.widget.LinearLayout.LayoutParams(-1,
		        -2);
		layoutparams9.setMargins(getDip(20), 0, getDip(20), getDip(4));
		mTvPayMode.setLayoutParams(layoutparams9);
		mTvPayMode.setText("支付方式：");
		mTvPayMode.setTextSize(getFontSize(12));
		mTvPayMode.setTextColor(-16777216);
		addView(mTvPayMode);

		SingleActivity singleactivity10 = mActivity;
		mLlSpinnerPayMode = new LinearLayout(singleactivity10);
		int j = getDip(45);
		android.widget.LinearLayout.LayoutParams layoutparams10 = new android.widget.LinearLayout.LayoutParams(-1,
		        j);
		layoutparams10.setMargins(getDip(20), getDip(4), getDip(20), getDip(10));
		mLlSpinnerPayMode.setLayoutParams(layoutparams10);
		mLlSpinnerPayMode.setOnClickListener(this);
		LinearLayout linearlayout = mLlSpinnerPayMode;
		DrawableUtil.getInstance();
		linearlayout.setBackgroundDrawable(DrawableUtil.createStateDrawableFromImages(mActivity, "spinner_normal.png",
		        "spinner_pressed.png", null, null));

		SingleActivity singleactivity11 = mActivity;
		mTvSpinnerContent = new TextView(singleactivity11);
		android.widget.LinearLayout.LayoutParams layoutparams11 = new android.widget.LinearLayout.LayoutParams(-2,
		        -2);
		layoutparams11.gravity = 16;
		layoutparams11.setMargins(getDip(4), 0, getDip(55), 0);
		mTvSpinnerContent.setLayoutParams(layoutparams11);
		mTvSpinnerContent.setTextColor(-16777216);
		mTvSpinnerContent.setTextSize(getFontSize(12));
		mTvSpinnerContent.setSingleLine(true);
		// mPayModes must already hold at least one entry here; refashIntentData always adds the
		// two card modes.
		mTvSpinnerContent.setText((CharSequence) mPayModes.get(0));
		mTvSpinnerContent.setPadding(getDip(10), 0, 0, 0);
		// Marquee scrolling runs only while the view has focus, which is why it is made focusable
		// in touch mode and focused here and again in onViewClick.
		mTvSpinnerContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTvSpinnerContent.setMarqueeRepeatLimit(99);
		mTvSpinnerContent.setFocusableInTouchMode(true);
		mTvSpinnerContent.requestFocus();

		mLlSpinnerPayMode.addView(mTvSpinnerContent);
		addView(mLlSpinnerPayMode);

		SingleActivity singleactivity12 = mActivity;
		mLlNonbankCardCategory = new LinearLayout(singleactivity12);
		int k = getDip(45);
		android.widget.LinearLayout.LayoutParams layoutparams12 = new android.widget.LinearLayout.LayoutParams(-1,
		        k);
		layoutparams12.setMargins(getDip(20), getDip(4), getDip(20), getDip(10));
		mLlNonbankCardCategory.setLayoutParams(layoutparams12);
		mLlNonbankCardCategory.setOnClickListener(this);
		LinearLayout linearlayout1 = mLlNonbankCardCategory;
		DrawableUtil.getInstance();
		linearlayout1.setBackgroundDrawable(DrawableUtil.createStateDrawableFromImages(mActivity, "spinner_normal.png",
		        "spinner_pressed.png", null, null));

		SingleActivity singleactivity13 = mActivity;
		mTvNonbankCardCategoryContent = new TextView(singleactivity13);
		android.widget.LinearLayout.LayoutParams layoutparams13 = new android.widget.LinearLayout.LayoutParams(-2,
		        -2);
		layoutparams13.gravity = 16;
		layoutparams13.setMargins(getDip(4), 0, getDip(55), 0);
		mTvNonbankCardCategoryContent.setLayoutParams(layoutparams13);
		mTvNonbankCardCategoryContent.setTextColor(-16777216);
		mTvNonbankCardCategoryContent.setTextSize(getFontSize(12));
		mTvNonbankCardCategoryContent.setSingleLine(true);
		mTvNonbankCardCategoryContent.setPadding(getDip(10), 0, 0, 0);
		mTvNonbankCardCategoryContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTvNonbankCardCategoryContent.setMarqueeRepeatLimit(99);
		mTvNonbankCardCategoryContent.setFocusableInTouchMode(true);
		mTvNonbankCardCategoryContent.requestFocus();

		mLlNonbankCardCategory.addView(mTvNonbankCardCategoryContent);
		addView(mLlNonbankCardCategory);

		// The category row is filled only when a card type is the first mode, which happens when
		// the balance falls short. When balance payment comes first, the row is hidden.
		if (mPayModes.get(0).equals("游戏点卡"))
			loadGameCardInfo();
		else if (mPayModes.get(0).equals("手机充值卡"))
			loadMobileCardInfo();
		else
			mLlNonbankCardCategory.setVisibility(View.GONE);

		// The password field appears only when balance payment is offered and a password is
		// required; in that case balance payment is the first mode, so the category row stays
		// hidden.
		if (!mIsOnlyNonBankCardPayMode && !mIsNoPasswordPay) {
			SingleActivity singleactivity14 = mActivity;
			mEtTrxPsd = new EditText(singleactivity14);

			// With the safe keyboard, input is routed through setSafeKeyboardView and the typed
			// value is later read via Native.finish(); without it, a normal masked text field is
			// used.
			boolean isKeyBoardOpen = isSafeKeyboard;
			if (isKeyBoardOpen)
				setSafeKeyboardView(mEtTrxPsd, 0, 20);
			else
				mEtTrxPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			android.widget.LinearLayout.LayoutParams layoutparams14 = new android.widget.LinearLayout.LayoutParams(
			        -1, -2);
			layoutparams14.setMargins(getDip(20), getDip(10), getDip(20), getDip(10));
			mEtTrxPsd.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			mEtTrxPsd.setLayoutParams(layoutparams14);
			mEtTrxPsd.setHint("输入交易密码");
			EditText edittext = mEtTrxPsd;
			DrawableUtil.getInstance();
			edittext.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(mActivity));
			mEtTrxPsd.setSingleLine(true);
			addView(mEtTrxPsd);
			mLlNonbankCardCategory.setVisibility(View.GONE);
		}
		// The notice appears only for a partly funded account, with a balance above zero but below
		// the amount. A balance of 0 shows no notice even though a shortfall exists.
		// mAccountBalance must parse as a number here.
		if (Double.parseDouble(mAccountBalance) > 0.0 && mNeedNonBankCardRecharge > 0) {
			SingleActivity singleactivity15 = mActivity;
			mTvAccountBalanceNoEnough = new TextView(singleactivity15);
			android.widget.LinearLayout.LayoutParams layoutparams15 = new android.widget.LinearLayout.LayoutParams(
			        -1, -2);
			layoutparams15.setMargins(getDip(20), getDip(4), getDip(20), getDip(10));
			mTvAccountBalanceNoEnough.setLayoutParams(layoutparams15);
			mTvAccountBalanceNoEnough.setText("余额不足，请用其他支付方式进行支付！");
			mTvAccountBalanceNoEnough.setTextSize(getFontSize(9));
			mTvAccountBalanceNoEnough.setTextColor(-7829368);
			addView(mTvAccountBalanceNoEnough);
		}
	}

	/**
	 * Fills the category list from the game-card table, fetching the table only once. The list is
	 * cleared and refilled rather than replaced, and the selection resets to row 0, so the table
	 * must have at least one row.
	 */
	final void loadGameCardInfo() {
		if (gameCards == null || gameCards.length == 0) {
			BankCardData.getInstance();
			gameCards = BankCardData.getGameCards();
		}

		if (mNonbankCardCategories == null)
			mNonbankCardCategories = new ArrayList();
		mNonbankCardCategories.clear();
		for (int i = 0; i < gameCards.length; i++) {
			mNonbankCardCategories.add(gameCards[i][0]);
		}

		mNonbankCardCategoryPosition = 0;
		mTvNonbankCardCategoryContent.setText((CharSequence) mNonbankCardCategories.get(mNonbankCardCategoryPosition));

	}

	/**
	 * Same as loadGameCardInfo but uses the mobile-card table. Both methods share
	 * mNonbankCardCategories, so the list always reflects whichever table was loaded last.
	 */
	final void loadMobileCardInfo() {
		if (mobileCards == null || mobileCards.length == 0) {
			BankCardData.getInstance();
			mobileCards = BankCardData.getMobileCards();
		}

		if (mNonbankCardCategories == null)
			mNonbankCardCategories = new ArrayList();
		mNonbankCardCategories.clear();
		for (int i = 0; i < mobileCards.length; i++) {
			mNonbankCardCategories.add(mobileCards[i][0]);
		}

		mNonbankCardCategoryPosition = 0;
		mTvNonbankCardCategoryContent.setText((CharSequence) mNonbankCardCategories.get(mNonbankCardCategoryPosition));

	}

	/**
	 * Builds the balance-payment request from the order fields and runs it as a background task
	 * that reports back to onTaskResponseListener.
	 */
	private void memberPay() {
		mBundle.putString("payType", "accountPayType");
		MemberPayRequest memberpayrequest = new MemberPayRequest("2001", "1.1");
		memberpayrequest.customerNumber = mCustomerNumber;
		memberpayrequest.uid = mUID;
		memberpayrequest.amount = mAmount;
		memberpayrequest.productName = mProductName;
		memberpayrequest.productDesc = mProductDesc;
		memberpayrequest.appID = mAppId;
		memberpayrequest.requestId = mRequestId;
		memberpayrequest.time = mTime;
		// The currently shown account is what gets sent as the payer's phone number.
		memberpayrequest.phoneNo = mYeepayAccount;
		memberpayrequest.hmac = mHmac;

		// The password is sent empty on the no-password path; otherwise it comes from the native
		// safe-keyboard buffer or from the plain field, matching the input mode chosen in
		// initContentView.
		if (mIsNoPasswordPay)
			memberpayrequest.trxPsd = "";
		else {
			boolean isKeyBoardOpen = isSafeKeyboard;
			if (isKeyBoardOpen)
				memberpayrequest.trxPsd = Native.finish();
			else
				memberpayrequest.trxPsd = mEtTrxPsd.getText().toString();
		}
		// Any running task is stopped first so that only one request is in flight. mCurrentTask is
		// set so that dialogButtonClick can repeat this call on retry.
		stopTask();
		mCurrentTask = TASK_MEMBER_PAY;
		mTask = new MemberPayTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(memberpayrequest, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Reads account values from the bundle and derives the pay modes, the shortfall and the
	 * no-password flag. Every numeric bundle string read here must parse as a double, and mAmount
	 * must already be set by initData.
	 */
	private void refashIntentData() {
		mPayModes = new ArrayList();
		mDensPosition = 0;

		mUID = mBundle.getString("uid");
		mYeepayAccounts = mBundle.getStringArray("yeepay_accounts");
		mYeepayAccount = mBundle.getString("yeepay_account");
		mLimit = mBundle.getString("limit");
		mDaySum = mBundle.getString("daySum");
		mUlimit = mBundle.getString("uLimit");
		mNeedPsd = mBundle.getBoolean("needPwd");
		mAccountBalance = mBundle.getString("balance");
		mNeedNonBankCardRecharge = 0;
		// For example, a balance of 50 and an amount of 30 add balance payment first, giving three
		// modes. A balance of 10 against an amount of 30 skips it and records a shortfall of 20.
		if (Double.parseDouble(mAccountBalance) >= Double.parseDouble(mAmount)) {
			mPayModes.add("账户余额支付");
		} else {
			mNeedNonBankCardRecharge = Double.parseDouble(mAmount) - Double.parseDouble(mAccountBalance);
			// Formatting to two decimals removes floating-point noise. For example, 0.30 - 0.10
			// gives 0.19999999999999998, which becomes "0.20" and is stored as 0.2.
			mNeedNonBankCardRecharge = Double.valueOf(String.format(java.util.Locale.US, "%.2f", mNeedNonBankCardRecharge));
		}
		mPayModes.add("游戏点卡");
		mPayModes.add("手机充值卡");

		mIsOnlyNonBankCardPayMode = false;
		// A size of 2 can only happen when the balance option was skipped, since the two card
		// modes are always added.
		if (mPayModes.size() == 2
		        && (mPayModes.get(0).equals("游戏点卡") || mPayModes.get(0).equals("手机充值卡"))) {
			mIsOnlyNonBankCardPayMode = true;
		}

		// No password is asked while today's total stays under the no-password limit
		mIsNoPasswordPay = false;
		// For example, with needPwd false, an amount of 50, a daySum of 100 and a uLimit of 200,
		// the total of 150 is below 200, so no password is asked. A total equal to the limit still
		// requires one.
		if (!mNeedPsd && Double.parseDouble(mAmount) + Double.parseDouble(mDaySum) < Double.parseDouble(mUlimit)) {
			mIsNoPasswordPay = true;
		}
	}

	@Override
	protected void addFooter() {
		addFootButton("确 定");
	}

	@Override
	public boolean back() {
		// Leaving this screen always goes through finishToGuider.
		finishToGuider();
		return false;
	}

	@Override
	protected void dialogButtonClick(View view, int index) {
		// Button index 0 of the retry dialog, shown for codes -10001 and -1, re-sends the member
		// payment using the current field values.
		super.dialogButtonClick(view, index);
		if (index == 0)
			switch (mCurrentTask) {
				case TASK_MEMBER_PAY:
					memberPay();
					break;
			}
	}

	@Override
	protected void initData() {
		// The base data is loaded first, then the order fields are read, and refashIntentData runs
		// last because it parses mAmount.
		super.initData();

		mCustomerNumber = mBundle.getString("customerNumber");
		mProductDesc = mBundle.getString("productDesc");
		mProductName = mBundle.getString("productName");
		mRequestId = mBundle.getString("requestId");
		mAmount = mBundle.getString("amount");
		mAppId = mBundle.getString("appId");
		mTime = mBundle.getString("time");
		mHmac = mBundle.getString("hmac");

		refashIntentData();
	}

	@Override
	protected void initView() {
		setTitle(1, "收银台");
		// initContentView reads mPayModes, mAccountBalance and the derived flags, so initData must
		// have run before this.
		initContentView();
	}

	@Override
	protected void onFootButtonClick(View view) {
		closeSoftKeybord();
		// These values are read fresh from the bundle rather than from the fields. onViewClick
		// writes yeepay_account back before opening the account switcher.
		String yeepayAccount = mBundle.getString("yeepay_account");
		String masterPhoneNO = mBundle.getString("masterPhoneNO");
		String limitA = mBundle.getString("limitA");
		String limitB = mBundle.getString("limitB");
		String amount = mBundle.getString("amount");
		String daySum = mBundle.getString("daySum");
		if (mPayModes.get(mDensPosition).equals("账户余额支付")) {
			// The account that matches masterPhoneNO is checked against limitB; any other account
			// is checked against limitA.
			if (yeepayAccount.equals(masterPhoneNO)) {
				// For example, an amount of 30 plus a daySum of 480 gives 510. Against a limit of
				// 500 this fails, records payFailed in the bundle and stops. A total exactly equal
				// to the limit passes.
				if (Double.parseDouble(amount) + Double.parseDouble(daySum) > Double.parseDouble(limitB)) {
					MessageUtil.getInstance();
					MessageUtil.showToast(mActivity, "已经超过日交易限额，无法在进行支付，请尝试用其他账户支付！");
					mBundle.putString("payResult", "payFailed");
					return;
				}
			} else {
				if (Double.parseDouble(amount) + Double.parseDouble(daySum) > Double.parseDouble(limitA)) {
					MessageUtil.getInstance();
					MessageUtil.showToast(mActivity, "已经超过日交易限额，无法在进行支付，请尝试用其他账户支付！");
					mBundle.putString("payResult", "payFailed");
					return;
				}
			}
			// The request is sent only if the limit check passed and the password requirement is
			// met.
			if (canPay()) {
				memberPay();
			}

		} else {
			// The row at mNonbankCardCategoryPosition in the matching table is copied into the
			// bundle for the next screen, so it must be the table last loaded into the category
			// list.
			if (mPayModes.get(mDensPosition).equals("手机充值卡")) {
				mBundle.putString("nonbankCardName", mobileCards[mNonbankCardCategoryPosition][0]);
				mBundle.putString("nonbankCardFrpid", mobileCards[mNonbankCardCategoryPosition][1]);
				mBundle.putString("nonbankCardDens", mobileCards[mNonbankCardCategoryPosition][2]);
			} else if (mPayModes.get(mDensPosition).equals("游戏点卡")) {
				mBundle.putString("nonbankCardName", gameCards[mNonbankCardCategoryPosition][0]);
				mBundle.putString("nonbankCardFrpid", gameCards[mNonbankCardCategoryPosition][1]);
				mBundle.putString("nonbankCardDens", gameCards[mNonbankCardCategoryPosition][2]);
			}
			// Screen 14 receives the same bundle, including the card values just stored.
			mActivity.newScr(new SingleScreen(14, mBundle));
		}
	}

	@Override
	public void onTaskResponseListener(Object obj) {
		// Every task response is expected to be a BaseResponse; the branch taken depends on rCode.
		BaseResponse baseresponse = (BaseResponse) obj;
		if (baseresponse.rCode == 0) {
			LogUtil.debug((new StringBuilder("member pay succeed nCode :")).append(baseresponse.rCode).toString());
			// A zero code from a response that is not a PayResponse falls through with no action.
			if (obj instanceof PayResponse) {
				LogUtil.debug("resp instanceof MemberPayResponse");
				mBundle.putString("payResult", "paySuccess");
				mBundle.putString("payMode", "binded card pay");
				mBundle.putString("returnCode", String.valueOf(baseresponse.rCode));
				mBundle.putString("errMsg", baseresponse.errorMsg);
				mBundle.putString("time", baseresponse.time);
				mBundle.putString("hmac", ((PayResponse) baseresponse).hmac);
				// The new balance from the response replaces the bundle value that
				// refashIntentData reads.
				mBundle.putString("balance", ((PayResponse) obj).balance);
				mActivity.newScr(new SingleScreen(18, mBundle));
			}
		} else if (baseresponse.rCode == -10001 || baseresponse.rCode == -1) {
			showReTryDialog();
		} else if (baseresponse.rCode == 505 || baseresponse.rCode == 514) {
			// For codes 505 and 514 the password field is cleared so the user can enter it again,
			// and the server message is shown.
			mEtTrxPsd.setText("");
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, baseresponse.errorMsg);
		} else if (baseresponse.rCode == 537) {
			mBundle.putString("payResult", "payFailed");
			mBundle.putString("payMode", "binded card pay");
			mBundle.putString("returnCode", String.valueOf(baseresponse.rCode));
			mBundle.putString("errMsg", baseresponse.errorMsg);
			mBundle.putString("time", baseresponse.time);
			mActivity.newScr(new SingleScreen(18, mBundle));
		} else {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, baseresponse.errorMsg);
		}
	}

	@Override
	protected void onTitleButtonClick(View view) {
	}

	@Override
	protected void onTitleImageViewClick(View view) {
	}

	@Override
	protected void onViewClick(View view) {
		// The account list, current account and uid are put back into the bundle before screen 13
		// opens, so the switcher gets the same values this screen read.
		if (view == mIvChangeAccount || view == mTvYeepayAccount) {
			mBundle.putStringArray("yeepay_accounts", mYeepayAccounts);
			mBundle.putString("yeepay_account", mYeepayAccount);
			mBundle.putString("uid", mUID);
			mActivity.newScr(new SingleScreen(13, mBundle));
		} else if (view == mLlSpinnerPayMode) {
			mTvSpinnerContent.requestFocus();

			// The builder is created once and reused. Its items and checked index are reset on
			// every tap so the dialog reflects the current list and selection.
			if (mPayModeBuilder == null) {
				mPayModeBuilder = new AlertDialog.Builder(mActivity);
			}
			mPayModeBuilder.setTitle("选择支付方式");

			mPayModeBuilder.setSingleChoiceItems(
			        (CharSequence[]) mPayModes.toArray(new CharSequence[mPayModes.size()]), mDensPosition,
			        new PayModeDialogListener(this));
			mPayModeBuilder.show();
		} else if (view == mLlNonbankCardCategory) {
			mTvNonbankCardCategoryContent.requestFocus();

			if (mNonbankCardCategoryBuilder == null) {
				mNonbankCardCategoryBuilder = new AlertDialog.Builder(mActivity);
			}
			mNonbankCardCategoryBuilder.setTitle("选择卡类别");

			// The category picker lists whichever card table was last loaded and marks the current
			// mNonbankCardCategoryPosition.
			mNonbankCardCategoryBuilder.setSingleChoiceItems(
			        (CharSequence[]) mNonbankCardCategories.toArray(new CharSequence[mNonbankCardCategories.size()]),
			        mNonbankCardCategoryPosition, new CardCategoryDialogListener(this));
			mNonbankCardCategoryBuilder.show();
		} else if (view == mIbProductInfo) {
			// Each tap flips isShowPayInfo, shows or hides the three detail rows and the divider
			// together, and swaps the arrow image to point down when hidden and up when shown.
			if (isShowPayInfo) {
				isShowPayInfo = false;
				mTvProductName.setVisibility(View.GONE);
				mTvRequestId.setVisibility(View.GONE);
				mTvRealAmount.setVisibility(View.GONE);
				mIvLine.setVisibility(View.GONE);
				ArrowImageButton arrowimagebutton = mIbProductInfo;
				DrawableUtil.getInstance();
				arrowimagebutton.setArrowDrawable(DrawableUtil.loadDrawable(mActivity, "arrow_green_down.png"));
			} else {
				isShowPayInfo = true;
				mTvProductName.setVisibility(View.VISIBLE);
				mTvRequestId.setVisibility(View.VISIBLE);
				mTvRealAmount.setVisibility(View.VISIBLE);
				mIvLine.setVisibility(View.VISIBLE);
				ArrowImageButton arrowimagebutton1 = mIbProductInfo;
				DrawableUtil.getInstance();
				arrowimagebutton1.setArrowDrawable(DrawableUtil.loadDrawable(mActivity, "arrow_green_up.png"));
			}
		}
	}

	// Shows one mask character for each character typed on the safe keyboard
	@Override
	public void passwordCallback(int nCount) {
		// Only the count of typed characters reaches this method; for example, nCount 3 fills the
		// field with "***". The real value is read later through Native.finish() in memberPay.
		String temp = "";
		for (int index = 0; index < nCount; ++index) {
			temp += "*";
		}
		mEtTrxPsd.setText(temp);
	}
}
