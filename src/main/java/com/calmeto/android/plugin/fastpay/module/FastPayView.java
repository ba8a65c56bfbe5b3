/*
 * Runs the payment plugin's checkout screen: it lists the ways to pay, checks limits and the
 * password, and starts the chosen payment. initData copies the order fields from mBundle, and
 * refashIntentData works out the pay-mode labels, the amount left for a bank card and the
 * no-password and pre-verified flags. initContentView uses those values to decide which widgets to
 * create. onFootButtonClick either opens another screen through mActivity.newScr or starts one of
 * three network tasks, each of which records itself in mCurrentTask so dialogButtonClick can run
 * it again. onTaskResponseListener turns each reply into mBundle entries and the next screen, so
 * mBundle is the state passed on to every screen opened from here.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.biz.config.Config;
import com.calmeto.android.biz.config.SdkManager;
import com.calmeto.android.biz.task.fastpay.FastPayTask;
import com.calmeto.android.biz.task.member.MemberPayTask;
import com.calmeto.android.biz.task.member.VerifyPwdTask;
import com.calmeto.android.common.activity.single.ScreenIntent;
import com.calmeto.android.common.safe.Native;
import com.calmeto.android.common.util.ResourceUtil;
import com.calmeto.android.common.util.TaskResponseListener;
import com.calmeto.android.common.util.ToastUtil;
import com.calmeto.android.common.view.ExpandableHeaderView;
import com.calmeto.android.net.protocol.message.BaseRequest;
import com.calmeto.android.net.protocol.message.BaseResponse;
import com.calmeto.android.net.protocol.message.fastpay.FastPayRequest;
import com.calmeto.android.net.protocol.message.fastpay.FastPayResponse;
import com.calmeto.android.net.protocol.message.member.MemberPayRequest;
import com.calmeto.android.net.protocol.message.member.MemberPayResponse;
import com.calmeto.android.net.protocol.message.member.VerifyPwdRequest;
import com.calmeto.android.net.protocol.message.member.VerifyPwdResponse;
import com.calmeto.android.plugin.template.BaseTemplateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FastPayView extends BaseTemplateView implements TaskResponseListener {
	private TextView mTvYeepayAccount;

	private TextView mTvAccountBalance;

	private TextView mTvPayMode;

	private TextView mTvProductName;

	private TextView mTvRequestId;

	private TextView mTvRealAmount;

	private ImageView mIvChangeAccount;

	private LinearLayout mLlSpinnerPayMode;

	/**
	 * Created only when the balance is positive but short of the amount; otherwise it stays null.
	 */
	TextView mTvAccountBalanceNoEnough;

	TextView mTvSpinnerContent;

	private Button mBtnTrxPsd;

	/**
	 * Stays null when only the other-bank mode exists, when no password is needed, or when the
	 * password is already verified. Code that reads it either checks those flags first or checks
	 * for null.
	 */
	EditText mEtTrxPsd;

	private String mYeepayAccount = null;

	private String mAccountBalance = null;

	/**
	 * Account list taken from the bundle and handed back unchanged to the account-switch screen.
	 */
	private String[] mYeepayAccounts = null;

	private String mDaySum = null;

	private String mUlimit = null;

	private boolean mNeedPsd = false;

	/**
	 * Raw card list from the bundle: entries are split on "|" and each entry's fields on "-".
	 */
	private String mFastPayData = null;

	private LinearLayout mLlYeepayAccotunPanel;

	private ExpandableHeaderView mIbProductInfo;

	/**
	 * Parsed cards in input order; the "快捷" pay-mode labels are built from this list in the same
	 * order.
	 */
	private List mFastPayBankInfos = null;

	/**
	 * Cards keyed by card number, so a repeated card number keeps only the last entry here, while
	 * the list keeps both.
	 */
	private Map mFastPayMap = null;

	private ImageView mIvLine;

	/**
	 * Set by buildRequest for a quick-card payment and read again when the FastPayResponse
	 * arrives, so a fast-pay reply is only handled after buildRequest has run.
	 */
	private FastPayBankInfo mFastPayBankInfo = null;

	public String mUID = null;

	/**
	 * Amount minus balance rounded to two decimals; it stays 0 when the balance text is "0.00" and
	 * turns negative when the balance covers the amount.
	 */
	public double mNeedBankRecharge = 0.00;

	/**
	 * True when the bundle does not demand a password and today's total including this order stays
	 * under uLimit.
	 */
	boolean mIsNoPasswordPay = false;

	/**
	 * True when no balance mode and no quick cards exist, leaving other bank card as the only
	 * entry.
	 */
	private boolean mIsOnlyOtherBankPayMode = false;
	
	/**
	 * Set from the bundle's trxPwdVerify; when true, requests send "******" instead of a typed
	 * password.
	 */
	private boolean mIsVerifyPwd = false;

	// spinner pop window
	private AlertDialog.Builder mPayModeBuilder;

	/**
	 * Pay-mode labels in order: balance (optional), one label per quick card, then "其他银行卡" last.
	 */
	ArrayList mPayModes;

	/**
	 * Index into mPayModes of the selected mode; it starts at 0 and is the checked item in the
	 * chooser dialog.
	 */
	int mDensPosition;

	// codes for the request types and the running task
	private static final int REQUEST_FASTPAY = 0;

	private static final int REQUEST_MEMBERPAY = 1;

	private static final int TASK_MEMBER_PAY = 0;

	private static final int TASK_MEMBER_VERIFY_PWD = 1;

	private static final int TASK_FASTPAY_PAY = 2;

	/**
	 * Records which task was started last, so dialogButtonClick can start the same kind of task
	 * again.
	 */
	private int mCurrentTask = 0;
	
	/**
	 * Whether the order detail rows under the header are currently shown.
	 */
	private boolean isShowPayInfo = false;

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
		if (mBundle.containsKey("cp_number")) {
			mIsMobileRecharge = true;
		}

		refashIntentData();
	}

	@Override
	protected void initView() {
		setTitle(1, "收银台");
		initContentView();
	}

	@Override
	protected void addFooter() {
		addFootButton("确 定");
	}

	/**
	 * Leaves through finishToGuider whatever state the payment is in.
	 */
	@Override
	public boolean back() {
		finishToGuider();
		return false;
	}

	/**
	 * Rebuilds mPayModes and resets the selection to index 0, so calling it again starts with a
	 * fresh list.
	 */
	private void refashIntentData() {
		mBundle.putInt("backViewId", 8);
		mPayModes = new ArrayList();
		mDensPosition = 0;

		mUID = mBundle.getString("uid");
		mYeepayAccounts = mBundle.getStringArray("yeepay_accounts");
		mYeepayAccount = mBundle.getString("yeepay_account");
		mLimit = mBundle.getString("limit");
		mDaySum = mBundle.getString("daySum");
		mUlimit = mBundle.getString("uLimit");
		mNeedPsd = mBundle.getBoolean("needPwd");
		mFastPayData = mBundle.getString("fastPayData");

		mAccountBalance = mBundle.getString("balance");
		mNeedBankRecharge = 0.00;
		// The test compares text, so only a balance of exactly "0.00" hides the balance mode; a
		// balance such as "0" would still add it.
		if (!mAccountBalance.equals("0.00")) {
			mPayModes.add("账户余额支付");
			// Example: amount "100.00" and balance "30.50" give 69.5; a balance of "120" gives
			// -20.0, which the later "> 0" checks treat as no top-up.
			mNeedBankRecharge = Double.valueOf(String.format(Locale.US,
					"%.2f",
					Double.parseDouble(mAmount)
							- Double.parseDouble(mAccountBalance)));
		}
		// Example: "B1-1234-P1-F1-BankA|B2-5678-P2-F2-BankB" gives two cards, the first with
		// bankId B1, cardNo 1234, bankPhone P1, fastPayId F1 and bankName BankA.
		if (!TextUtils.isEmpty(mFastPayData)) {
			// entries are separated by "|", fields of an entry by "-"
			String[] fastPayInfo = mFastPayData.split("\\|");
			String[] tmp = new String[fastPayInfo.length];
			mFastPayBankInfos = new ArrayList();
			mFastPayMap = new HashMap();
			for (int i = 0; i < fastPayInfo.length; i++) {
				// Each entry must have at least five "-" separated fields; a field that itself
				// contains "-" would shift the fields after it.
				String[] tmps = fastPayInfo[i].split("\\-");
				FastPayBankInfo fastPayBankInfo = new FastPayBankInfo();
				fastPayBankInfo.bankId = tmps[0];
				fastPayBankInfo.cardNo = tmps[1];
				fastPayBankInfo.bankPhone = tmps[2];
				fastPayBankInfo.fastPayId = tmps[3];
				fastPayBankInfo.bankName = tmps[4];
				tmp[i] = tmps[4] + " " + tmps[1];

				mFastPayMap.put(fastPayBankInfo.cardNo, fastPayBankInfo);
				mFastPayBankInfos.add(fastPayBankInfo);
			}
			// Labels take the form "快捷：BankA(1234)"; buildRequest reads the card number back from
			// between the parentheses.
			for (int i = 0; i < mFastPayBankInfos.size(); i++) {
				mPayModes.add("快捷："
						+ ((FastPayBankInfo) mFastPayBankInfos.get(i)).bankName + "("
						+ ((FastPayBankInfo) mFastPayBankInfos.get(i)).cardNo
						+ ")");
			}
		}
		// The other-bank entry is always appended, so the list is never empty, which the get(0) in
		// initContentView depends on.
		mPayModes.add("其他银行卡");
		mIsOnlyOtherBankPayMode = false;
		if (mPayModes.size() == 1
				&& ((String) mPayModes.get(0)).equals("其他银行卡")) {
			mIsOnlyOtherBankPayMode = true;
		}
		mIsNoPasswordPay = false;
		// Example: needPwd false, amount 50 and daySum 200 give 250, which is below a uLimit of
		// 500, so no password is needed. An exact match of 500 still needs one, because the test
		// is strict.
		if ((mNeedPsd == false)
				&& (Double.parseDouble(mAmount) + Double
						.parseDouble(mDaySum) < Double.parseDouble(mUlimit))) {
			mIsNoPasswordPay = true;
		}
		// The flag stays false when the key is missing or holds false.
		if(mBundle.containsKey("trxPwdVerify")){
			if(mBundle.getBoolean("trxPwdVerify")){
				mIsVerifyPwd = true;
			}
		}
	}

	/**
	 * Builds the screen from top to bottom. The header row toggles four hidden detail rows; the
	 * password field and the shortfall note are added only under their conditions.
	 */
	private void initContentView() {
		// The three colors match the three text parts, so only the amount is shown in green.
		int[] colors = { Color.rgb(0, 0, 0), Color.rgb(77, 183, 83),
				Color.rgb(0, 0, 0) };
		String[] contents = { "应付金额：", mAmount, " 元" };
		ResourceUtil.getInstance();
		SpannableStringBuilder ssb = ResourceUtil.buildSpannable(colors, contents);
		mIbProductInfo = new ExpandableHeaderView(
				this.mActivity, ssb, true);
		int productInfoViewHeight = getDip(45);
		LinearLayout.LayoutParams productInfoLP = new LinearLayout.LayoutParams(
				-1, productInfoViewHeight);
		mIbProductInfo.setLayoutParams(productInfoLP);
		mIbProductInfo.setOnClickListener(this);
		addView(mIbProductInfo);

		mTvProductName = new TextView(this.mActivity);
		LinearLayout.LayoutParams lpProductName = new LinearLayout.LayoutParams(
				-1, -2);
		lpProductName.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
		mTvProductName.setLayoutParams(lpProductName);
		mTvProductName.setText("商品名称：" + this.mProductName);
		mTvProductName.setTextSize(getFontSize(10));
		mTvProductName.setSingleLine();
		mTvProductName.setTextColor(Color.parseColor("#ff6D6E71"));
		// The detail rows start hidden, and the header click in onViewClick shows or hides them
		// together.
		mTvProductName.setVisibility(View.GONE);
		mTvProductName.setFocusableInTouchMode(true);
		mTvProductName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTvProductName.setMarqueeRepeatLimit(99);
		mTvProductName.setClickable(true);
		addView(mTvProductName);

		mTvRequestId = new TextView(this.mActivity);
		LinearLayout.LayoutParams lpReqeustId = new LinearLayout.LayoutParams(
				-2, -2);
		lpReqeustId.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
		mTvRequestId.setLayoutParams(lpReqeustId);
		mTvRequestId.setText("订单编号：" + this.mRequestId);
		mTvRequestId.setTextSize(getFontSize(10));
		mTvRequestId.setSingleLine(true);
		mTvRequestId.setTextColor(Color.parseColor("#ff6D6E71"));
		mTvRequestId.setVisibility(View.GONE);
		mTvRequestId.setFocusableInTouchMode(true);
		mTvRequestId.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTvRequestId.setMarqueeRepeatLimit(99);
		mTvRequestId.setClickable(true);
		addView(mTvRequestId);

		mTvRealAmount = new TextView(this.mActivity);
		LinearLayout.LayoutParams lpRealAmount = new LinearLayout.LayoutParams(
				-1, -2);
		lpRealAmount.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
		mTvRealAmount.setLayoutParams(lpRealAmount);
		mTvRealAmount.setText("应付金额：" + this.mAmount + " 元");
		mTvRealAmount.setTextSize(getFontSize(10));
		mTvRealAmount.setSingleLine();
		mTvRealAmount.setTextColor(Color.parseColor("#ff6D6E71"));
		mTvRealAmount.setVisibility(View.GONE);
		addView(mTvRealAmount);

		mIvLine = new ImageView(this.mActivity);
		LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(-1, 1);
		mIvLine.setLayoutParams(lpLine);
		mIvLine.setVisibility(View.GONE);
		ResourceUtil.getInstance();
		mIvLine.setBackgroundDrawable(ResourceUtil.getDrawable(mActivity, "line.png"));
		addView(mIvLine);

		mLlYeepayAccotunPanel = new LinearLayout(this.mActivity);
		LinearLayout.LayoutParams lpYeepayLP = new LinearLayout.LayoutParams(
				-1, -2);
		lpYeepayLP.setMargins(getDip(20), getDip(10), getDip(20), getDip(10));
		mLlYeepayAccotunPanel.setLayoutParams(lpYeepayLP);
		// Orientation 0 and gravity 16 are LinearLayout's horizontal and Gravity's center-vertical
		// values.
		mLlYeepayAccotunPanel.setOrientation(0);
		mLlYeepayAccotunPanel.setGravity(16);

		mTvYeepayAccount = new TextView(this.mActivity);
		LinearLayout.LayoutParams lpYeepayEtLP = new LinearLayout.LayoutParams(
				-1, -2, 1.0F);
		mTvYeepayAccount.setLayoutParams(lpYeepayEtLP);
		mTvYeepayAccount.setText("钱包账户：" + this.mYeepayAccount);
		mTvYeepayAccount.setTextColor(Color.BLACK);
		mTvYeepayAccount.setTextSize(getFontSize(12));
		mTvYeepayAccount.setClickable(true);
		mTvYeepayAccount.setOnClickListener(this);

		mLlYeepayAccotunPanel.addView(mTvYeepayAccount);

		mIvChangeAccount = new ImageView(this.mActivity);
		LinearLayout.LayoutParams lpChangeLP = new LinearLayout.LayoutParams(-2,
				-2);
		mIvChangeAccount.setLayoutParams(lpChangeLP);
		ResourceUtil.getInstance();
		mIvChangeAccount.setImageBitmap(ResourceUtil.getBitmap(mActivity, "arrow_switch.png"));
		mIvChangeAccount.setOnClickListener(this);
		mLlYeepayAccotunPanel.addView(mIvChangeAccount);
		addView(mLlYeepayAccotunPanel);

		mTvAccountBalance = new TextView(this.mActivity);
		LinearLayout.LayoutParams lpAccountBalance = new LinearLayout.LayoutParams(
				-1, -2);
		lpAccountBalance.setMargins(getDip(20), 0, getDip(20), getDip(10));
		mTvAccountBalance.setLayoutParams(lpAccountBalance);
		mTvAccountBalance.setText("账户余额：" + this.mAccountBalance + " 元");
		mTvAccountBalance.setTextSize(getFontSize(12));
		mTvAccountBalance.setTextColor(Color.parseColor("#ff6D6E71"));
		addView(mTvAccountBalance);

		mTvPayMode = new TextView(this.mActivity);
		LinearLayout.LayoutParams lpTvPayMode = new LinearLayout.LayoutParams(
				-1, -2);
		lpTvPayMode.setMargins(getDip(20), 0, getDip(20), getDip(4));
		mTvPayMode.setLayoutParams(lpTvPayMode);
		mTvPayMode.setText("支付方式：");
		mTvPayMode.setTextSize(getFontSize(12));
		mTvPayMode.setTextColor(Color.BLACK);
		addView(mTvPayMode);

		mLlSpinnerPayMode = new LinearLayout(mActivity);
		int size = getDip(45);
		LinearLayout.LayoutParams lpSpinnerLL = new LinearLayout.LayoutParams(
				-1, size);
		lpSpinnerLL.setMargins(getDip(20), getDip(4), getDip(20), getDip(10));
		mLlSpinnerPayMode.setLayoutParams(lpSpinnerLL);
		mLlSpinnerPayMode.setOnClickListener(this);
		ResourceUtil.getInstance();
		this.mLlSpinnerPayMode.setBackgroundDrawable(ResourceUtil.getSelector(this.mActivity,
				"spinner_normal.png", "spinner_pressed.png", null, null));

		mTvSpinnerContent = new TextView(mActivity);
		LinearLayout.LayoutParams lpSpinnerTv = new LinearLayout.LayoutParams(
				-2, -2);
		lpSpinnerTv.gravity = 16;
		lpSpinnerTv.setMargins(getDip(4), 0, getDip(55), 0);
		mTvSpinnerContent.setLayoutParams(lpSpinnerTv);
		mTvSpinnerContent.setTextColor(Color.BLACK);
		mTvSpinnerContent.setTextSize(getFontSize(12));
		mTvSpinnerContent.setSingleLine(true);
		// Shows the first mode as the initial choice, matching mDensPosition 0.
		mTvSpinnerContent.setText((String) this.mPayModes.get(0));
		mTvSpinnerContent.setPadding(getDip(10), 0, 0, 0);
		mTvSpinnerContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTvSpinnerContent.setMarqueeRepeatLimit(99);
		mTvSpinnerContent.setFocusableInTouchMode(true);
		mTvSpinnerContent.requestFocus();
		mLlSpinnerPayMode.addView(mTvSpinnerContent);
		addView(mLlSpinnerPayMode);

		// The password field exists only when a password must be typed here.
		if ((!this.mIsOnlyOtherBankPayMode)
				&& (!this.mIsNoPasswordPay)
				&& (!mIsVerifyPwd)) {
			mEtTrxPsd = new EditText(mActivity);
			mEtTrxPsd.setTag(0);
			// With the safe keyboard, the secret is later read through Native.finish(); otherwise
			// 129 is the text-password input type, which masks what is typed.
			if (isSafeKeyboard) {
				setSafeKeyboardView(mEtTrxPsd, 0, 20);
			} else {
				mEtTrxPsd.setInputType(129);
			}
			LinearLayout.LayoutParams lpTrxEt = new LinearLayout.LayoutParams(
					-1, -2);
			lpTrxEt.setMargins(getDip(20), getDip(10), getDip(20), getDip(10));
			mEtTrxPsd.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			mEtTrxPsd.setLayoutParams(lpTrxEt);
			mEtTrxPsd.setHint("输入交易密码");
			ResourceUtil.getInstance();
			mEtTrxPsd.setBackgroundDrawable(ResourceUtil.getEditTextBackground());
			mEtTrxPsd.setSingleLine(true);
			addView(mEtTrxPsd);
		}

		// Example: balance 30.5 and amount 100 show "69.5", since String.valueOf on a double drops
		// the trailing zero.
		if ((Double.parseDouble(this.mAccountBalance) > 0.0D)
				&& (this.mNeedBankRecharge > 0.0D)) {
			mTvAccountBalanceNoEnough = new TextView(mActivity);
			LinearLayout.LayoutParams lpAccountBalanceNoEnough = new LinearLayout.LayoutParams(
					-1, -2);
			lpAccountBalanceNoEnough.setMargins(getDip(20), getDip(4),
					getDip(20), getDip(10));
			mTvAccountBalanceNoEnough
					.setLayoutParams(lpAccountBalanceNoEnough);
			mTvAccountBalanceNoEnough.setText("余额不足，剩余的 "
					+ String.valueOf(this.mNeedBankRecharge) + " 元用银行卡支付");
			mTvAccountBalanceNoEnough.setTextSize(getFontSize(9));
			mTvAccountBalanceNoEnough.setTextColor(Color.GRAY);
			addView(mTvAccountBalanceNoEnough);
		}
	}

	@Override
	protected void onTitleImageViewClick(View view) {
	}

	@Override
	protected void onTitleButtonClick(View view) {
	}

	/**
	 * Reads the limit fields fresh from mBundle and branches on the label at mDensPosition, so the
	 * outcome follows the label text exactly.
	 */
	@Override
	protected void onFootButtonClick(View view) {
		closeSoftKeybord();
		String defaultAccount = mBundle.getString("yeepay_account");
		String masterTel = mBundle.getString("masterPhoneNO");
		String limitA = mBundle.getString("limitA");
		String limitB = mBundle.getString("limitB");
		String amount = mBundle.getString("amount");
		String daySum = mBundle.getString("daySum");

		String choice = (String) this.mPayModes.get(mDensPosition);
		if (choice.equals("账户余额支付")) {
			// When the default account equals the master phone, limitB applies, and otherwise
			// limitA. Example: amount 100 plus daySum 950 is 1050, which exceeds a limit of 1000,
			// so the payment stops and payResult is set to payFailed.
			if (defaultAccount.equals(masterTel)) {
				if (Double.parseDouble(amount) + Double.parseDouble(daySum) > Double
						.parseDouble(limitB)) {
					ToastUtil.getInstance();
					ToastUtil.show(this.mActivity, "已经超过日交易限额，无法在进行支付，请尝试用其他账户支付！");
					mBundle.putString("payResult", "payFailed");
					return;
				}
			} else if (Double.parseDouble(amount) + Double.parseDouble(daySum) > Double
					.parseDouble(limitA)) {
				ToastUtil.getInstance();
				ToastUtil.show(this.mActivity, "已经超过日交易限额，无法在进行支付，请尝试用其他账户支付！");
				mBundle.putString("payResult", "payFailed");
				return;
			}
			// If the balance covers the amount, it pays from the balance at once. Otherwise the
			// rest must be topped up on screen 9: with an empty password when none is needed, with
			// "******" when already verified, or only after memberVerifyPwd succeeds.
			if (canPay()) {
				if (Double.parseDouble(mAccountBalance) >= Double
						.parseDouble(this.mAmount)) {
					memberPay();
				} else if (mIsNoPasswordPay) {
					mBundle.putString("pwd", "");
					mBundle.putString("payType",
							"rechargePayType");
					mBundle.putString("memberRechargeAmount",
							String.valueOf(mNeedBankRecharge));
					mActivity.newScr(new ScreenIntent(9, mBundle));
				} else if (mIsVerifyPwd) {
					mBundle.putString("pwd", "******");
					mBundle.putString("payType",
							"rechargePayType");
					mBundle.putString("memberRechargeAmount",
							String.valueOf(mNeedBankRecharge));
					mBundle.putBoolean("trxPwdVerify", true);
					mActivity.newScr(new ScreenIntent(9, mBundle));
				} else {
					memberVerifyPwd();
				}
			}
		} else if (choice.equals("其他银行卡")) {
			mBundle.putString("payType", "otherBankPayType");
			mBundle.putString("from", "FasyPayActivity");
			mActivity.newScr(new ScreenIntent(0, mBundle));
		} else if (canPay()) {
			toFastPay();
		}
	}

	/**
	 * The flags short-circuit first, so the field is never read when no password is needed or it
	 * is already verified. Example: "12345" has five characters and is rejected; only the lower
	 * bound of six is tested here.
	 */
	private boolean canPay() {
		if ((this.mIsNoPasswordPay) || (this.mIsVerifyPwd)) {
			return true;
		}
		if (TextUtils.isEmpty(this.mEtTrxPsd.getText())) {
			ToastUtil.getInstance();
			ToastUtil.show(this.mActivity, "请输入支付密码");
			return false;
		}
		if (this.mEtTrxPsd.getText().length() < 6) {
			ToastUtil.getInstance();
			ToastUtil.show(this.mActivity, "请输入6-20位数字或者字母组成的密码");
			return false;
		}
		return true;
	}

	/**
	 * Handles the account switch, the pay-mode chooser and the detail toggle.
	 */
	@Override
	protected void onViewClick(View view) {
		if ((view == this.mIvChangeAccount) || (view == this.mTvYeepayAccount)) {
			// Writes the current account list, account and uid back into mBundle before screen 10
			// opens, so that screen receives them.
			mBundle.putStringArray("yeepay_accounts", this.mYeepayAccounts);
			mBundle.putString("yeepay_account", this.mYeepayAccount);
			mBundle.putString("uid", this.mUID);
			mActivity.newScr(new ScreenIntent(10, mBundle));
		} else if (view == this.mLlSpinnerPayMode) {
			mTvSpinnerContent.requestFocus();
			// The builder is created once and reused; the items and checked index are set again on
			// each open, so the dialog always reflects mDensPosition.
			if (mPayModeBuilder == null) {
				this.mPayModeBuilder = new AlertDialog.Builder(mActivity);
			}
			this.mPayModeBuilder.setTitle("选择支付方式");
			this.mPayModeBuilder
					.setSingleChoiceItems(
							(CharSequence[]) mPayModes.toArray(new CharSequence[mPayModes.size()]),
							this.mDensPosition, new PayModeChoiceListener(
									FastPayView.this));
			this.mPayModeBuilder.show();
		} else if (view == this.mIbProductInfo) {
			// Flips isShowPayInfo and swaps the arrow icon so that it points the way the next
			// click will go.
			if (isShowPayInfo) {
				isShowPayInfo = false;
				mTvProductName.setVisibility(View.GONE);
				mTvRequestId.setVisibility(View.GONE);
				mTvRealAmount.setVisibility(View.GONE);
				mIvLine.setVisibility(View.GONE);
				ResourceUtil.getInstance();
				mIbProductInfo.setIndicator(ResourceUtil.getDrawable(mActivity, "arrow_green_down.png"));
			} else {
				isShowPayInfo = true;
				mTvProductName.setVisibility(View.VISIBLE);
				mTvRequestId.setVisibility(View.VISIBLE);
				mTvRealAmount.setVisibility(View.VISIBLE);
				mIvLine.setVisibility(View.VISIBLE);
				ResourceUtil.getInstance();
				mIbProductInfo.setIndicator(ResourceUtil.getDrawable(mActivity, "arrow_green_up.png"));
			}
		}
	}

	/**
	 * Tag 0 starts the last recorded task again; each rerun rebuilds its request, so the current
	 * selection and password are read afresh.
	 */
	@Override
	protected void dialogButtonClick(View view, int tag) {
		super.dialogButtonClick(view, tag);
		if (tag == 0) {
			switch (mCurrentTask) {
			case TASK_MEMBER_PAY:
				memberPay();
				break;
			case TASK_MEMBER_VERIFY_PWD:
				memberVerifyPwd();
				break;
			case TASK_FASTPAY_PAY:
				toFastPay();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Checks the password before a top-up; on success, onTaskResponseListener continues to screen
	 * 9.
	 */
	private void memberVerifyPwd() {
		VerifyPwdRequest passRequest = new VerifyPwdRequest(
				"8008",
				"1.1",
				mYeepayAccount,
				isSafeKeyboard ? Native.finish() : mEtTrxPsd.getText()
						.toString());

		// The old task is stopped before mTask is replaced, and mCurrentTask is set before
		// execute, so a retry repeats this task.
		stopTask();
		mCurrentTask = TASK_MEMBER_VERIFY_PWD;
		mTask = new VerifyPwdTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		// Arguments are passed in order: request, server URL, then a random key from getRandomKey.
		mTask.execute(new Object[] { passRequest, Config.SERVER_URL,
				getRandomKey() });
	}

	/**
	 * Pays the full amount from the wallet balance.
	 */
	private void memberPay() {
		BaseRequest accountRequest = buildRequest(REQUEST_MEMBERPAY);

		stopTask();
		mCurrentTask = TASK_MEMBER_PAY;
		mTask = new MemberPayTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(new Object[] { accountRequest, Config.SERVER_URL,
				getRandomKey() });
	}

	/**
	 * Pays with the quick card chosen in the pay-mode list.
	 */
	private void toFastPay() {
		BaseRequest fastPayRequest = buildRequest(REQUEST_FASTPAY);

		stopTask();
		mCurrentTask = TASK_FASTPAY_PAY;
		mTask = new FastPayTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(new Object[] { fastPayRequest, Config.SERVER_URL,
				getRandomKey() });
	}

	/**
	 * Also writes payType into mBundle as a side effect. Any type other than the two constants
	 * returns null.
	 */
	private BaseRequest buildRequest(int requestType) {
		BaseRequest request = null;
		if (requestType == REQUEST_FASTPAY) {
			String s = (String) mPayModes.get(mDensPosition);
			mBundle.putString("payType", "fastPayPayType");
			// the card number is shown between the parentheses of the pay mode
			String temp = s.substring(s.indexOf("(") + 1, s.length() - 1);
			// Looks the card up by number and keeps it in mFastPayBankInfo for the reply handler.
			mFastPayBankInfo = (FastPayBankInfo) mFastPayMap.get(temp);
			request = new FastPayRequest(
					"8001",
					"1.1");
			((FastPayRequest) request).customerNumber = mCustomerNumber;
			((FastPayRequest) request).uid = mUID;
			((FastPayRequest) request).amount = mAmount;
			((FastPayRequest) request).productName = mProductName;
			((FastPayRequest) request).productDesc = mProductDesc;
			((FastPayRequest) request).appId = mAppId;
			((FastPayRequest) request).bankId = mFastPayBankInfo.bankId;
			((FastPayRequest) request).requestId = mRequestId;
			((FastPayRequest) request).time = mTime;
			((FastPayRequest) request).yeepayAccount = mYeepayAccount;
			((FastPayRequest) request).hmac = mHmac;
			((FastPayRequest) request).fastPayId = mFastPayBankInfo.fastPayId;
			// Password precedence: empty when not needed, "******" when verified, Native.finish()
			// with the safe keyboard, and the typed text otherwise.
			if (mIsNoPasswordPay) {
				((FastPayRequest) request).pwd = "";
			} else if(mIsVerifyPwd){
				((FastPayRequest) request).pwd = "******";
			} else if (isSafeKeyboard) {
				((FastPayRequest) request).pwd = Native.finish();
			} else {
				((FastPayRequest) request).pwd = mEtTrxPsd.getText().toString();
			}
		} else if (requestType == REQUEST_MEMBERPAY) {
			// Member payment carries no bank or card fields, only the order fields and the
			// password.
			mBundle.putString("payType", "accountPayType");
			request = new MemberPayRequest(
					"2001",
					"1.1");
			((MemberPayRequest) request).customerNumber = mCustomerNumber;
			((MemberPayRequest) request).uid = mUID;
			((MemberPayRequest) request).amount = mAmount;
			((MemberPayRequest) request).productName = mProductName;
			((MemberPayRequest) request).productDesc = mProductDesc;
			((MemberPayRequest) request).appId = mAppId;
			((MemberPayRequest) request).requestId = mRequestId;
			((MemberPayRequest) request).time = mTime;
			((MemberPayRequest) request).yeepayAccount = mYeepayAccount;
			((MemberPayRequest) request).hmac = mHmac;
			if (mIsNoPasswordPay) {
				((MemberPayRequest) request).pwd = "";
			} else if(mIsVerifyPwd){
				((MemberPayRequest) request).pwd = "******";
			} else if (isSafeKeyboard) {
				((MemberPayRequest) request).pwd = Native.finish();
			} else {
				((MemberPayRequest) request).pwd = mEtTrxPsd.getText().toString();
			}
		}
		return request;
	}

	/**
	 * Fills the field with one "*" per character entered on the safe keyboard, for example 3 gives
	 * "***", so canPay's length check sees the true count.
	 */
	@Override
	public void passwordCallback(int passwordLength) {
		String asterisks = "";
		for (int i = 0; i < passwordLength; i++) {
			asterisks = asterisks + "*";
		}
		mEtTrxPsd.setText(asterisks);
	}

	/**
	 * returnCode 0 means success and is dispatched by response type; every other code goes to the
	 * retry dialog, a toast, a failure result or an exit.
	 */
	@Override
	public void onTaskResponseListener(Object response) {
		BaseResponse r = (BaseResponse) response;

		if (r.returnCode == 0) {
			if (response instanceof FastPayResponse) {
				// When the wallet account equals the card's bank phone and this is not a mobile
				// recharge, the payment is finished and screen 3 gets paySuccess. Otherwise screen
				// 2 receives the card details and the password to continue.
				if (mYeepayAccount.equals(mFastPayBankInfo.bankPhone)
						&& !mIsMobileRecharge) {
					mBundle.putString("payResult", "paySuccess");
					mBundle.putString("payMode", "binded card pay");
					mBundle.putString("returnCode", String.valueOf(r.returnCode));
					mBundle.putString("errMsg", r.errMsg);
					mBundle.putString("time", r.time);
					mBundle.putString("hmac", ((FastPayResponse) response).hmac);
					mActivity.newScr(new ScreenIntent(3,
							mBundle));

				} else {
					mBundle.putString("from", "FasyPayActivity");
					mBundle.putString("fastPayId", mFastPayBankInfo.fastPayId);
					// Uses the same password precedence as buildRequest.
					mBundle.putString("pwd", mIsNoPasswordPay ? "" : mIsVerifyPwd ? "******" : isSafeKeyboard ? Native
							.finish() : mEtTrxPsd.getText().toString());
					mBundle.putString("payType", "fastPayPayType");
					mBundle.putString("bankId", mFastPayBankInfo.bankId);
					mBundle.putString("bankPhone", mFastPayBankInfo.bankPhone);
					mBundle.putString("payMode", "binded card pay");
					// Hands on the server's trxPwdVerify, so the next screen can send "******"
					// instead of asking again.
					mBundle.putBoolean("trxPwdVerify", ((FastPayResponse)response).trxPwdVerify);
					mActivity.newScr(new ScreenIntent(2, mBundle));
				}
			} else if (response instanceof MemberPayResponse) {
				mBundle.putString("payResult", "paySuccess");
				mBundle.putString("payMode", "member pay");
				mBundle.putString("returnCode", String.valueOf(r.returnCode));
				mBundle.putString("errMsg", r.errMsg);
				mBundle.putString("time", r.time);
				mBundle.putString("hmac", ((MemberPayResponse) response).hmac);
				mActivity.newScr(new ScreenIntent(3,
						mBundle));
			} else if (response instanceof VerifyPwdResponse) {
				// With the safe keyboard, only the "******" marker is passed on; otherwise the
				// typed password text is.
				if (isSafeKeyboard) {
					mBundle.putString("pwd", "******");
				} else {
					mBundle.putString("pwd", mEtTrxPsd.getText().toString());
				}
				mBundle.putString("payType",
						"rechargePayType");
				mBundle.putString("memberRechargeAmount",
						String.valueOf(this.mNeedBankRecharge));
				mBundle.putBoolean("trxPwdVerify", ((VerifyPwdResponse)response).trxPwdVerify);
				mActivity.newScr(new ScreenIntent(9, mBundle));
			}
		} else if ((r.returnCode == -10001) || (r.returnCode == -1)) {
			showReTryDialog();
		} else {
			// 505 and 514 clear the password field, when it exists, so the user re-enters it.
			if ((r.returnCode == 505) || (r.returnCode == 514)) {
				if (mEtTrxPsd != null) {
					mEtTrxPsd.setText("");
				}
				ToastUtil.getInstance();
				ToastUtil.show(this.mActivity, r.errMsg);
			} else if (r.returnCode == 537) {
				ToastUtil.getInstance();
				ToastUtil.show(this.mActivity, r.errMsg);
				mBundle.putString("payResult", "payFailed");
				mBundle.putString("payMode", "binded card pay");
				mBundle.putString("returnCode", String.valueOf(r.returnCode));
				mBundle.putString("errMsg", r.errMsg);
				mBundle.putString("time", r.time);
				mActivity.newScr(new ScreenIntent(3,
						mBundle));
			} else if (r.returnCode == 517) {
				SdkManager.getInstance().exit();
			} else {
				ToastUtil.getInstance();
				ToastUtil.show(this.mActivity, r.errMsg);
			}
		}
	}
}
