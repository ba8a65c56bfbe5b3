/*
 * Builds a payment page where the user enters up to three prepaid cards of one card type, each
 * with a number, a password and a face value that is either picked from a list or typed, and
 * submits them together. initData reads the order and card-type values from the bundle and splits
 * the denomination string; initView builds every view at once and keeps card blocks 2 and 3 hidden
 * until the add-card link reveals them. The footer button runs doConfrimPay, which checks each
 * visible block, joins the values with "|" and, if the summed face value covers the order amount,
 * hands the post and query requests to a PollTask. onTaskResponseListener sends the response to a
 * result screen, a toast or a retry dialog, and that dialog's confirm button comes back through
 * dialogButtonClick, which reads mCurrentTask and mWhichStepError to choose what to resend.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.payment.api.NonBankCardPayRequest;
import com.calmeto.android.payment.api.CardPaymentResponse;
import com.calmeto.android.payment.api.NonBankCardQueryRequest;
import com.calmeto.android.payment.api.NonBankCardQueryResponse;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.PollTask;
import com.calmeto.android.biz.task2.RecheckPollTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.view.ArrowImageButton;
import com.calmeto.android.common.view.SingleChoiceDialog;
import com.calmeto.android.common.view.SingleChoiceListener;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * Registers itself as the listener for its own tasks, whose results arrive in
 * onTaskResponseListener, and for the denomination picker, whose choice arrives in
 * onSingleChoiceListener.
 */
public class NonBankCardInfoView extends PageTemplateActivity implements TaskResponseListener, SingleChoiceListener {
	private LinearLayout mLlCard1, mLlCard2, mLlCard3;
	private EditText etCardNo, etCardPwd, etCardMoney, etCardNo2, etCardPwd2, etCardMoney2, etCardNo3, etCardPwd3, etCardMoney3, etInvisible;
	private ArrowImageButton mIbProductInfo;
	private ImageView mIvLine = null;
	private TextView mTvProductName, mTvRequestId, mTvRealAmount, tvAddSameCard, mTvType,mTvBalance, mTvYeepayAccount;
	/**
	 * These buttons stand in for spinners. A tap opens a SingleChoiceDialog over mCardDens, and
	 * the button text shows the chosen denomination.
	 */
	Button spCardMoney, spCardMoney2, spCardMoney3;
	private String mCardName, mCardId, mStrYeepayAccount, mDenString, mStrBalace;
	/**
	 * Denominations parsed in initData. The picker indexes and the selectedPosition fields all
	 * point into this array, so its order is the order shown in the picker.
	 */
	private String[] mCardDens;
	private NonBankCardPayRequest postRequest;
	private NonBankCardQueryRequest queryRequest;
	/**
	 * mCurrentTask records which request the retry dialog should resend. It is set before a task
	 * starts and set again from the type of a failed response.
	 */
	private static final int TASK_POST_CARDINFO = 0, TASK_QUERY_RESULT = 1;
	private int mCurrentTask = TASK_POST_CARDINFO;
	private boolean mIsShowPayInfo = false;
	/**
	 * Rebuilt by each doConfrimPay call. They are kept as fields so a retry from dialogButtonClick
	 * resends exactly the joined strings of the last submit.
	 */
	private StringBuffer sbCardNo, sbCardPwd, sbCardAmount;
	private SingleChoiceDialog mSingleChoiceDialog = null;
	private int mChoiceIndex1, mChoiceIndex2, mChoiceIndex3 = -1;
	private View mChoiceView = null;
	private AdapterView.OnItemSelectedListener mItemSelectedListener = new NonBankCardInfoSpinnerListener(this);
	/**
	 * These start at 0, which matches the first denomination written on each button by initView,
	 * initCard2 and initCard3. A block submitted without opening the picker is therefore charged
	 * at mCardDens[0].
	 */
	int selectedPosition, selectedPosition2, selectedPosition3;

	@Override
	protected void initData() {
		// The superclass initData runs first. The reads below use mBundle and the inherited order
		// fields.
		super.initData();
		mYeepayAccount = mBundle.getString("yeepay_account");
		mCustomerNumber = mBundle.getString("customerNumber");
		mProductDesc = mBundle.getString("productDesc");
		mProductName = mBundle.getString("productName");
		mRequestId = mBundle.getString("requestId");
		mAmount = mBundle.getString("amount");
		mAppId = mBundle.getString("appId");
		mTime = mBundle.getString("time");
		mHmac = mBundle.getString("hmac");
		mFrom = mBundle.getString("from");
		logthis("mProductDesc" + mProductDesc);
		logthis("mCustomerNumber" + mCustomerNumber);
		logthis("mProductName" + mProductName);
		logthis("mRequestId" + mRequestId);
		logthis("mAmount" + mAmount);
		logthis("mAppId" + mAppId);
		logthis("mTime" + mTime);
		logthis("mHmac" + mHmac);
		logthis("mFrom" + mFrom);

		// The account is read a second time into a separate field. That copy only decides whether
		// the account and balance rows are created, while mYeepayAccount goes into the requests.
		mStrYeepayAccount = mBundle.getString("yeepay_account");
		mStrBalace = mBundle.getString("balance");
		mCardName = mBundle.getString("nonbankCardName");
		mCardId = mBundle.getString("nonbankCardFrpid");
		mDenString = mBundle.getString("nonbankCardDens");// 含"#"的面额字符串
		// The contains test runs first, so an empty string falls through to the isEmpty branch.
		// For example, "10#20#50" becomes {"10","20","50"} and "30" becomes {"30"}. "10#20#"
		// becomes {"10","20"}, because split drops trailing empty strings. An empty string gives a
		// zero-length array, which later makes each block show a typed-amount field instead of the
		// picker button.
		if (mDenString.contains("#")) {
			mCardDens = mDenString.split("\\#");// 截掉"#"后的面额数组
		}else if (TextUtils.isEmpty(mDenString)) {
			mCardDens = new String[0];
		} else {
			mCardDens = new String[1];
			mCardDens[0] = mDenString;
		}
	}

	@Override
	protected void initView() {
		setHasScrollView(true);
		setTitle(1, mCardName);

		// 订单详情
		LogUtil.debug("PHONE:  " + mYeepayAccount);
		// This array runs in parallel with textStrings. buildColoredText pairs them by index, so
		// the amount is green and the label and unit are black; both arrays must keep the same
		// length.
		int[] textColorIds = new int[] { Color.rgb(0x00, 0x00, 0x00), Color.rgb(0x4d, 0xb7, 0x53), Color.rgb(0x00, 0x00, 0x00) };// 应付金额颜色
		String[] textStrings = new String[] { "应付金额：", mAmount, " 元" };

		SpannableStringBuilder sb = DrawableUtil.getInstance().buildColoredText(textColorIds, textStrings);

		// This header row toggles the three detail rows and the divider below it. onViewClick
		// flips mIsShowPayInfo and swaps the arrow image.
		mIbProductInfo = new ArrowImageButton(mActivity, sb, true);
		int minButtonHeight = getDip(45);
		LinearLayout.LayoutParams mLpIbProductInfo = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, minButtonHeight);
		mIbProductInfo.setLayoutParams(mLpIbProductInfo);
		mIbProductInfo.setOnClickListener(this);
		addView(mIbProductInfo);

		mTvProductName = new TextView(mActivity);
		LinearLayout.LayoutParams mLpTvProductName = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLpTvProductName.setMargins(getDip(20), getDip(4), getDip(20),
				getDip(4));
		mTvProductName.setLayoutParams(mLpTvProductName);
		mTvProductName.setText("商品名称：" + mProductName);
		mTvProductName.setTextSize(getFontSize(10));
		mTvProductName.setSingleLine();
		// The detail rows start GONE and only appear after the header is tapped.
		mTvProductName.setVisibility(View.GONE);
		mTvProductName.setTextColor(Color.parseColor("#ff6D6E71"));
		addView(mTvProductName);

		mTvRequestId = new TextView(mActivity);
		LinearLayout.LayoutParams mLpTvRequestId = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLpTvRequestId.setMargins(getDip(20), 0, getDip(20), getDip(4));
		mTvRequestId.setLayoutParams(mLpTvRequestId);
		mTvRequestId.setText("订单编号：" + mRequestId);
		mTvRequestId.setTextSize(getFontSize(10));
		mTvRequestId.setSingleLine();
		mTvRequestId.setVisibility(View.GONE);
		mTvRequestId.setTextColor(Color.parseColor("#ff6D6E71"));
		addView(mTvRequestId);

		mTvRealAmount = new TextView(mActivity);
		LinearLayout.LayoutParams mLpTvRealAmount = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLpTvRealAmount.setMargins(getDip(20), 0, getDip(20), getDip(4));
		mTvRealAmount.setLayoutParams(mLpTvRealAmount);
		mTvRealAmount.setText("应付金额：" + mAmount + " 元");
		mTvRealAmount.setTextSize(getFontSize(10));
		mTvRealAmount.setSingleLine();
		mTvRealAmount.setVisibility(View.GONE);
		mTvRealAmount.setTextColor(Color.parseColor("#ff6D6E71"));
		addView(mTvRealAmount);

		mIvLine = new ImageView(mActivity);
		LinearLayout.LayoutParams mLpIvLine = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		mIvLine.setLayoutParams(mLpIvLine);
		mIvLine.setVisibility(View.GONE);
		mIvLine.setBackgroundDrawable(DrawableUtil.getInstance().loadDrawable(mActivity, "line.png"));
		addView(mIvLine);

		//账户名
		if (!TextUtils.isEmpty(mStrYeepayAccount)) {
			mTvYeepayAccount = new TextView(mActivity);
			LinearLayout.LayoutParams mLpTvYeepayAccount = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mLpTvYeepayAccount.setMargins(getDip(20), getDip(10), getDip(20),
					getDip(10));
			mTvYeepayAccount.setLayoutParams(mLpTvYeepayAccount);
			mTvYeepayAccount.setText("易宝账户：" + mStrYeepayAccount);
			mTvYeepayAccount.setTextSize(getFontSize(12));
			mTvYeepayAccount.setSingleLine();
			mTvYeepayAccount.setTextColor(Color.BLACK);
			mTvYeepayAccount.setVisibility(View.GONE);
			addView(mTvYeepayAccount);
			//账户余额
			mTvBalance = new TextView(mActivity);
			LinearLayout.LayoutParams mLpTvBalance = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mLpTvBalance.setMargins(getDip(20), 0, getDip(20), getDip(4));
			mTvBalance.setLayoutParams(mLpTvBalance);
			mTvBalance.setText("账户余额：" + mStrBalace);
			mTvBalance.setTextSize(getFontSize(12));
			mTvBalance.setSingleLine();
			mTvBalance.setTextColor(Color.parseColor("#ff6D6E71"));
			mTvBalance.setVisibility(View.GONE);
			addView(mTvBalance);
		}

		// 输入卡号，密码区域
		mLlCard1 = new LinearLayout(mActivity);
		LinearLayout.LayoutParams cardLL1_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardLL1_lp.setMargins(getDip(20), getDip(10), getDip(20), 0);
		mLlCard1.setLayoutParams(cardLL1_lp);
		mLlCard1.setOrientation(LinearLayout.VERTICAL);

		mTvType = new TextView(mActivity);
		LinearLayout.LayoutParams mLpTvType = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mTvType.setLayoutParams(mLpTvType);
		mTvType.setText("卡类型：" + mCardName);
		mTvType.setTextSize(getFontSize(12));
		mTvType.setSingleLine();
		mTvType.setTextColor(Color.parseColor("#ff6D6E71"));
		mLlCard1.addView(mTvType);

		// One LayoutParams instance is shared by every EditText in all three card blocks. Changing
		// its margins or height changes all of them at once.
		LinearLayout.LayoutParams cardep_lp = new LinearLayout.LayoutParams(LL_FW);
		cardep_lp.setMargins(0, getDip(10), 0, 0);
		cardep_lp.height = getDip(45);

		spCardMoney = new Button(mActivity);
		spCardMoney.setPadding(getDip(10), 0, 0, 0);
		LinearLayout.LayoutParams spCardMoney_lp = new LinearLayout.LayoutParams(LL_FW);
		spCardMoney_lp.setMargins(0, getDip(10), 0, 0);
		spCardMoney.setLayoutParams(spCardMoney_lp);
		spCardMoney.setOnClickListener(this);
		spCardMoney.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		spCardMoney.setTextColor(Color.parseColor("#5a5a5a"));
		spCardMoney.setTextSize(getFontSize(13));
		spCardMoney.setGravity(Gravity.LEFT);
		spCardMoney.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity,
				"spinner_normal.png", "spinner_pressed.png", null, null));
		mLlCard1.addView(spCardMoney);

		// doConfrimPay reads this field's visibility to decide between a typed amount and a picked
		// denomination. Its visibility must therefore always be the opposite of spCardMoney's.
		etCardMoney = new EditText(mActivity);
		etCardMoney.setLayoutParams(cardep_lp);
		etCardMoney.setSingleLine(true);
		etCardMoney.setHint("请输入面额");
		 etCardMoney.setInputType(InputType.TYPE_CLASS_PHONE);//数字键盘
		etCardMoney.setTextColor(Color.parseColor("#5a5a5a"));
		etCardMoney.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardMoney.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		mLlCard1.addView(etCardMoney);
		etCardMoney.setVisibility(View.GONE);// 默认隐藏输入框

		// 当没有面额下拉框的时候，显示输入金额控件，隐藏下拉框。
		if (mCardDens != null && mCardDens.length != 0) {
			spCardMoney.setText(mCardDens[0] + " 元");
		} else {
			spCardMoney.setVisibility(View.GONE);
			etCardMoney.setVisibility(View.VISIBLE);
		}

		etCardNo = new EditText(mActivity);
		etCardNo.setLayoutParams(cardep_lp);
		etCardNo.setSingleLine(true);
		etCardNo.setHint("请输入卡号");
		etCardNo.setTextColor(Color.parseColor("#5a5a5a"));
		etCardNo.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardNo.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		mLlCard1.addView(etCardNo);

		etCardPwd = new EditText(mActivity);
		etCardPwd.setLayoutParams(cardep_lp);
		etCardPwd.setSingleLine(true);
		etCardPwd.setHint("请输入密码");
		etCardPwd.setTextColor(Color.parseColor("#5a5a5a"));
		etCardPwd.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardPwd.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		mLlCard1.addView(etCardPwd);

		addView(mLlCard1);

		// 输入卡号，密码区域
		mLlCard2 = new LinearLayout(mActivity);
		LinearLayout.LayoutParams cardLL2_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardLL2_lp.setMargins(getDip(20), getDip(20), getDip(20), 0);
		mLlCard2.setLayoutParams(cardLL2_lp);
		mLlCard2.setOrientation(LinearLayout.VERTICAL);

		spCardMoney2 = new Button(mActivity);
		spCardMoney2.setPadding(getDip(10), 0, 0, 0);
		LinearLayout.LayoutParams spCardMoney2_lp = new LinearLayout.LayoutParams(LL_FW);
		spCardMoney_lp.setMargins(0, getDip(10), 0, 0);
		spCardMoney2.setLayoutParams(spCardMoney2_lp);
		spCardMoney2.setOnClickListener(this);
		spCardMoney2.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		spCardMoney2.setTextColor(Color.parseColor("#5a5a5a"));
		spCardMoney2.setTextSize(getFontSize(13));
		spCardMoney2.setGravity(Gravity.LEFT);
		spCardMoney2.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity,
				"spinner_normal.png", "spinner_pressed.png", null, null));
		mLlCard2.addView(spCardMoney2);

		etCardMoney2 = new EditText(mActivity);
		etCardMoney2.setLayoutParams(cardep_lp);
		etCardMoney2.setSingleLine(true);
		etCardMoney2.setHint("请输入面额");
		 etCardMoney2.setInputType(InputType.TYPE_CLASS_PHONE);//数字键盘
		etCardMoney2.setTextColor(Color.parseColor("#5a5a5a"));
		etCardMoney2.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardMoney2.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		mLlCard2.addView(etCardMoney2);

		etCardNo2 = new EditText(mActivity);
		etCardNo2.setLayoutParams(cardep_lp);
		etCardNo2.setSingleLine(true);
		etCardNo2.setHint("请输入卡号");
		etCardNo2.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardNo2.setTextColor(Color.parseColor("#5a5a5a"));
		etCardNo2.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		mLlCard2.addView(etCardNo2);

		etCardPwd2 = new EditText(mActivity);
		etCardPwd2.setLayoutParams(cardep_lp);
		etCardPwd2.setSingleLine(true);
		etCardPwd2.setHint("请输入密码");
		etCardPwd2.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardPwd2.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		etCardPwd2.setTextColor(Color.parseColor("#5a5a5a"));
		mLlCard2.addView(etCardPwd2);

		addView(mLlCard2);

		// Block 2 stays hidden until the first tap on the add-card link. doConfrimPay skips any
		// block that is not VISIBLE.
		mLlCard2.setVisibility(View.GONE);

		// 输入卡号，密码区域
		mLlCard3 = new LinearLayout(mActivity);
		LinearLayout.LayoutParams cardLL3_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardLL3_lp.setMargins(getDip(20), getDip(20), getDip(20), 0);
		mLlCard3.setLayoutParams(cardLL3_lp);
		mLlCard3.setOrientation(LinearLayout.VERTICAL);

		spCardMoney3 = new Button(mActivity);
		spCardMoney3.setPadding(getDip(10), 0, 0, 0);
		LinearLayout.LayoutParams spCardMoney3_lp = new LinearLayout.LayoutParams(LL_FW);
		spCardMoney_lp.setMargins(0, getDip(10), 0, 0);
		spCardMoney3.setLayoutParams(spCardMoney3_lp);
		spCardMoney3.setOnClickListener(this);
		spCardMoney3.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		spCardMoney3.setTextColor(Color.parseColor("#5a5a5a"));
		spCardMoney3.setTextSize(getFontSize(13));
		spCardMoney3.setGravity(Gravity.LEFT);
		spCardMoney3.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity,
				"spinner_normal.png", "spinner_pressed.png", null, null));
		mLlCard3.addView(spCardMoney3);

		etCardMoney3 = new EditText(mActivity);
		etCardMoney3.setLayoutParams(cardep_lp);
		etCardMoney3.setSingleLine(true);
		etCardMoney3.setHint("请输入面额");
		 etCardMoney3.setInputType(InputType.TYPE_CLASS_PHONE);//数字键盘
		etCardMoney3.setTextColor(Color.parseColor("#5a5a5a"));
		etCardMoney3.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardMoney3.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		mLlCard3.addView(etCardMoney3);

		etCardNo3 = new EditText(mActivity);
		etCardNo3.setLayoutParams(cardep_lp);
		etCardNo3.setSingleLine(true);
		etCardNo3.setHint("请输入卡号");
		etCardNo3.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardNo3.setTextColor(Color.parseColor("#5a5a5a"));
		etCardNo3.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		mLlCard3.addView(etCardNo3);

		etCardPwd3 = new EditText(mActivity);
		etCardPwd3.setLayoutParams(cardep_lp);
		etCardPwd3.setSingleLine(true);
		etCardPwd3.setHint("请输入密码");
		etCardPwd3.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
		etCardPwd3.setTextColor(Color.parseColor("#5a5a5a"));
		etCardPwd3.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
		mLlCard3.addView(etCardPwd3);

		addView(mLlCard3);

		// Block 3 stays hidden until the second tap on the add-card link.
		mLlCard3.setVisibility(View.GONE);

		// The first tap reveals block 2, the second reveals block 3 and hides this link, so at
		// most three cards can be entered.
		tvAddSameCard = new TextView(mActivity);
		LinearLayout.LayoutParams cardtv_lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cardtv_lp.setMargins(getDip(20), getDip(10), getDip(20), getDip(4));
		tvAddSameCard.setLayoutParams(cardtv_lp);
		tvAddSameCard.setGravity(Gravity.RIGHT);
		tvAddSameCard.setText("添加同类型卡");
		tvAddSameCard.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 12));
		tvAddSameCard.setSingleLine();
		tvAddSameCard.setTextColor(Color.parseColor("#ff6D6E71"));
		tvAddSameCard.setOnClickListener(this);
		addView(tvAddSameCard);
		// 初始化，隐藏输入信息小键盘
		etInvisible = new EditText(mActivity);
		int j = getDip(10);
		LinearLayout.LayoutParams temp_LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, j);
		etInvisible.setLayoutParams(temp_LayoutParams);
		etInvisible.setVisibility(View.INVISIBLE);
		addView(etInvisible);// 此处如果不addView，小键盘还是会显示
	}

	@Override
	protected void addFooter() {
		addFootButton("确 定");
	}

	private void test() {
		etCardNo2.setText("CARD_NO_PLACEHOLDER_2");
		etCardPwd2.setText("CARD_PWD_PLACEHOLDER_2");

		etCardNo.setText("CARD_NO_PLACEHOLDER_1");
		etCardPwd.setText("CARD_PWD_PLACEHOLDER_1");
	}

	@Override
	protected void dialogButtonClick(View v, int i) {
		super.dialogButtonClick(v, i);
		if (i == 0) {// 确定
			switch (mCurrentTask) {
			case TASK_POST_CARDINFO:
				if (mWhichStepError == 0) {
					postInfoAndQueryResult(mYeepayAccount, sbCardAmount.toString(), sbCardNo.toString(), sbCardPwd.toString());
				}else if(mWhichStepError == 1) {
					queryResult();
				}
				break;

			case TASK_QUERY_RESULT:
				queryResult();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Rebuilds just the query request and runs it in a RecheckPollTask with a trailing true. It
	 * sets mCurrentTask to the query step so a further failure retries the query again instead of
	 * the payment.
	 */
	private void queryResult() {
		queryRequest = new NonBankCardQueryRequest("5004", "1.1", mRequestId, mCustomerNumber);
		mCurrentTask = TASK_QUERY_RESULT;
		// Any running task is stopped before mTask is replaced with the new one.
		stopTask();
		mTask = new RecheckPollTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(queryRequest, AppConfig.mobileBizUrl, getRandomKey(), true);
	}

	@Override
	protected void onFootButtonClick(View v) {
		doConfrimPay();
	}

	/**
	 * Checks blocks 1 to 3 in order and returns at the first error, with a toast and focus on the
	 * field at fault. It then appends each complete card to the three buffers, sums the face
	 * values, and posts only if at least one card was added and the sum reaches mAmount.
	 */
	private void doConfrimPay() {
		closeSoftKeybord();
		sbCardNo = new StringBuffer();
		sbCardPwd = new StringBuffer();
		sbCardAmount = new StringBuffer();
		// Running total of face values across all complete blocks. It is compared against the
		// order amount at the end.
		Float fCardsTotal = 0f;

		// layout1
		String p1 = etCardNo.getText().toString();
		String p2 = etCardPwd.getText().toString();
		// A card number and its password must be given together. If exactly one is empty, the
		// method stops. If both are empty, block 1 is simply skipped, and the final empty-buffer
		// check catches the case where every block was skipped.
		if (TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请输入卡号");
			etCardNo.requestFocus();
			return;
		} else if (!TextUtils.isEmpty(p1) && TextUtils.isEmpty(p2)) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请输入密码");
			etCardPwd.requestFocus();
			return;
		}
		if (!TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
			sbCardNo.append(p1);
			sbCardPwd.append(p2);
			String p3;
			// A visibility of 0 is View.VISIBLE, meaning the user typed the amount. typedAmount
			// returns null on unparseable text after it has already shown its own toast.
			if (etCardMoney.getVisibility() == 0) {// 本地没有面额
				p3 = etCardMoney.getText().toString();
				sbCardAmount.append(p3);
				Float amount = typedAmount(etCardMoney);
				if (amount == null) {
					return;
				}
				fCardsTotal += amount;
			} else {
				// Uses the denomination picked for this block. For example, with mCardDens
				// {"10","20","50"} and selectedPosition 2, "50" is appended and 50.0 is added to
				// the total.
				p3 = mCardDens[selectedPosition];
				sbCardAmount.append(p3);
				fCardsTotal += new Float(mCardDens[selectedPosition]);
			}
		}

		// layout2
		if (mLlCard2.getVisibility() == View.VISIBLE) {
			String p4 = etCardNo2.getText().toString();
			String p5 = etCardPwd2.getText().toString();
			if (!TextUtils.isEmpty(p4) && !TextUtils.isEmpty(p5)) {
				// Card 2 is rejected when its password equals block 1's. When block 1 was left
				// empty, p2 is "" and cannot match the non-empty p5.
				if (p5.equals(p2)) {
					MessageUtil.getInstance();
					MessageUtil.showToast(mActivity, "卡2 密码已经输入过，请重新输入！");
					etCardPwd2.requestFocus();
					return;
				}
				String p6 = "";
				if (etCardMoney2.getVisibility()== View.VISIBLE) {
					p6 = etCardMoney2.getText().toString();
					Float amount2 = typedAmount(etCardMoney2);
					if (amount2 == null) {
						return;
					}
					fCardsTotal += amount2;
				}else {
					p6 = mCardDens[selectedPosition2];
					fCardsTotal += new Float(mCardDens[selectedPosition2]);
				}
				
				// The separator is added only when an earlier card was appended, so skipping block
				// 1 gives no leading "|". For example, card A at 50 and card B at 100 give "A|B",
				// "pwA|pwB" and "50|100", and the three buffers stay in step by position.
				if (sbCardNo.length() > 0) {
					sbCardNo.append("|");
					sbCardPwd.append("|");
					sbCardAmount.append("|");
				}
				sbCardNo.append(p4);
				sbCardPwd.append(p5);
				sbCardAmount.append(p6);
			} else if (TextUtils.isEmpty(p4) && !TextUtils.isEmpty(p5)) {
				MessageUtil.getInstance();
				MessageUtil.showToast(mActivity, "请输入卡号");
				etCardNo2.requestFocus();
				return;
			} else if (!TextUtils.isEmpty(p4) && TextUtils.isEmpty(p5)) {
				MessageUtil.getInstance();
				MessageUtil.showToast(mActivity, "请输入密码");
				etCardPwd2.requestFocus();
				return;
			}
		}

		// layout3
		if (mLlCard3.getVisibility() == View.VISIBLE) {
			String p7 = etCardNo3.getText().toString();
			String p8 = etCardPwd3.getText().toString();
			if (!TextUtils.isEmpty(p7) && !TextUtils.isEmpty(p8)) {
				// Card 3's password is checked against the current text of both earlier password
				// fields, including block 2's even when block 2 was not submitted.
				if (p8.equals(etCardPwd2.getText().toString()) || p8.equals(etCardPwd.getText().toString())) {
					MessageUtil.getInstance();
					MessageUtil.showToast(mActivity, "卡3 密码已经输入过，请重新输入！");
					etCardPwd3.requestFocus();
					return;
				}
				String p9 = "";
				if (etCardMoney3.getVisibility()== View.VISIBLE) {
					p9 = etCardMoney3.getText().toString();
					Float amount3 = typedAmount(etCardMoney3);
					if (amount3 == null) {
						return;
					}
					fCardsTotal += amount3;
				}else {
					p9 = mCardDens[selectedPosition3];
					fCardsTotal += new Float(mCardDens[selectedPosition3]);
				}
				
				if (sbCardNo.length() > 0) {
					sbCardNo.append("|");
					sbCardPwd.append("|");
					sbCardAmount.append("|");
				}
				sbCardNo.append(p7);
				sbCardPwd.append(p8);
				sbCardAmount.append(p9);
			} else if (TextUtils.isEmpty(p7) && !TextUtils.isEmpty(p8)) {
				MessageUtil.getInstance();
				MessageUtil.showToast(mActivity, "请输入卡号");
				etCardNo3.requestFocus();
				return;
			} else if (!TextUtils.isEmpty(p7) && TextUtils.isEmpty(p8)) {
				MessageUtil.getInstance();
				MessageUtil.showToast(mActivity, "请输入密码");
				etCardPwd3.requestFocus();
				return;
			}
		}

		// The buffer is empty only when no block had both a number and a password.
		if (sbCardNo.length() == 0) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请输入卡号");
			etCardNo.requestFocus();
			return;
		}

		logthis("selectedPosition:  " + selectedPosition + "    fCardsTotal: " + fCardsTotal + "    mAmount: "+mAmount);
		// A shortfall stops the submit. For example, cards of 50 and 20 against an amount of 80
		// give 70 < 80 and show the toast; a total of exactly 80 or more passes.
		if (fCardsTotal < new Float(mAmount)) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "当前卡面总额小于支付总额！");
			return;
		}
		postInfoAndQueryResult(mYeepayAccount, sbCardAmount.toString(), sbCardNo.toString(), sbCardPwd.toString());
	}

	/**
	 * The typed amount, or null after asking for it again. new Float throws NumberFormatException on
	 * empty text and on text that is not a number, and the phone input type still allows characters
	 * such as '+', '*' and '#'.
	 */
	private Float typedAmount(EditText field) {
		try {
			return new Float(field.getText().toString());
		} catch (NumberFormatException e) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请输入卡面额");
			field.requestFocus();
			return null;
		}
	}

	/**
	 * 提交卡号，密码信息
	 */
	private void postInfoAndQueryResult(String yeepayAccount, String cardAmount, String cardNo, String cardPwd) {
		// The post request carries the joined card strings, the card-type id from the bundle and
		// the order fields. The query request for the same order is built here as well, and both
		// are handed to the PollTask, each followed by the URL and its own getRandomKey() value.
		postRequest = new NonBankCardPayRequest("5002", "1.1", yeepayAccount,
				cardAmount, cardPwd, cardNo, mCardId, mRequestId, mCustomerNumber, mAmount, mAppId, mHmac, mProductName, mTime);
		queryRequest = new NonBankCardQueryRequest("5004", "1.1", mRequestId, mCustomerNumber);
		stopTask();
		// This marks the payment step, so a failure before the query responds leads
		// dialogButtonClick back into this method.
		mCurrentTask = TASK_POST_CARDINFO;
		mTask = new PollTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(postRequest, AppConfig.mobileBizUrl, getRandomKey(), queryRequest, AppConfig.mobileBizUrl, getRandomKey());
	}

	@Override
	public void onTaskResponseListener(Object object) {
		BaseResponse baseResponse = ((BaseResponse) object);
		// Routing rule: a query response with code 0, 842, 843, 837 or 838 goes to the result
		// switch below. Every other response falls to the retry/toast branch.
		if (baseResponse instanceof NonBankCardQueryResponse && (baseResponse.rCode == 0 
				|| baseResponse.rCode == 842 || baseResponse.rCode == 843 || baseResponse.rCode == 837|| baseResponse.rCode == 838)) {

			// Only query responses with one of the five listed codes reach this point. Each case
			// below either opens a result screen with data in mBundle or shows a toast.
			final NonBankCardQueryResponse nonBankCardQueryResponse = ((NonBankCardQueryResponse) baseResponse);
			LogUtil.debug("rcode = " +nonBankCardQueryResponse.rCode);
			switch (baseResponse.rCode) {
			case 0:// 成功
				LogUtil.debug("rcode is 0 ");
				// 弹出新页面
				mBundle.putSerializable("NonBankCardQueryResultResponse",
						nonBankCardQueryResponse);
				mBundle.putString("nonbankCardName", mCardName);
				mBundle.putString("nonbankCardFrpid", mCardId);
				mBundle.putString("nonbankCardDens", mDenString);
				mBundle.putString("payResult", "paySuccess");
				mBundle.putString("returnCode", String.valueOf(baseResponse.rCode));
				mBundle.putString("errMsg", baseResponse.errorMsg);
				mBundle.putString("time", nonBankCardQueryResponse.time);
				mBundle.putString("hmac", nonBankCardQueryResponse.hmac);
				mBundle.putString("amount", nonBankCardQueryResponse.amount);
				mBundle.putString("balance", mBalance);
				mActivity.newScr(new SingleScreen(16, mBundle));
				break;
			// Unlike the other failures, this case stores both original requests in the bundle and
			// opens screen 19 with the extra "nonbankResult2" marker.
			case 837:// 充值忙
				mBundle.putString("payResult", "payFailed");
				mBundle.putSerializable("NonBankCardPostInfoRequest", postRequest);
				mBundle.putSerializable("NonBankCardQueryResultRequest", queryRequest);
				mBundle.putString("returnCode", String.valueOf(baseResponse.rCode));
				mBundle.putString("errMsg", baseResponse.errorMsg);
				mBundle.putString("hmac", mHmac);
				mBundle.putString("nonbankResult2", "nonbankBusy");
				mActivity.newScr(new SingleScreen(19, mBundle));
				break;
			// Code 838 keeps the user on this page and only shows the server message.
			case 838:
				MessageUtil.getInstance();
				MessageUtil.showToast(mActivity, nonBankCardQueryResponse.errorMsg);
				break;
			// Cases 842 and 843 fill the same bundle keys and open screen 16 with "payFailed".
			// They differ only in the log line.
			case 842:// 支付失败
				LogUtil.debug("rcode is 842 ");
				// 弹出新页面
				mBundle.putString("payResult", "payFailed");
				mBundle.putSerializable("NonBankCardQueryResultResponse",
						nonBankCardQueryResponse);
				mBundle.putString("returnCode", String.valueOf(baseResponse.rCode));
				mBundle.putString("errMsg", baseResponse.errorMsg);
				mBundle.putString("hmac", mHmac);
				mActivity.newScr(new SingleScreen(16, mBundle));
				break;
			case 843:
				LogUtil.debug("rcode is 843 ");
				mBundle.putString("payResult", "payFailed");
				mBundle.putSerializable("NonBankCardQueryResultResponse",
						nonBankCardQueryResponse);
				mBundle.putString("returnCode", String.valueOf(baseResponse.rCode));
				mBundle.putString("errMsg", baseResponse.errorMsg);
				mBundle.putString("hmac", mHmac);
				mActivity.newScr(new SingleScreen(16, mBundle));
				break;
			}

		} else {
			// Every response that is not routed above lands here. The response type decides which
			// step a retry resends: a payment response means the post step, and a query response
			// means the query step.
			if (baseResponse instanceof CardPaymentResponse) {
				mCurrentTask = TASK_POST_CARDINFO;
			} else if (baseResponse instanceof NonBankCardQueryResponse) {
				mCurrentTask = TASK_QUERY_RESULT;
			}

			// Codes -10001 and -1 open the retry dialog, and the response stage is stored for
			// dialogButtonClick. Any other code only shows the server's error message.
			if (baseResponse.rCode == -10001 || baseResponse.rCode == -1) {
				mWhichStepError = baseResponse.stage;
				showReTryDialog();
			} else {
				MessageUtil.getInstance();
				MessageUtil.showToast(mActivity, baseResponse.errorMsg);
			}
		}
	}

	private void logthis(String message) {
		LogUtil.debug(message);
	}

	@Override
	protected void onViewClick(View v) {
		// The header tap flips the detail rows between GONE and VISIBLE. The down arrow means the
		// details are collapsed and the up arrow means they are shown.
		if (v == mIbProductInfo) {
			if (mIsShowPayInfo) {
				mIsShowPayInfo = false;
				mTvProductName.setVisibility(View.GONE);
				mTvRequestId.setVisibility(View.GONE);
				mTvRealAmount.setVisibility(View.GONE);
				mIvLine.setVisibility(View.GONE);
				mIbProductInfo.setArrowDrawable(DrawableUtil.getInstance().loadDrawable(mActivity,
						"arrow_green_down.png"));
			} else {
				mIsShowPayInfo = true;
				mTvProductName.setVisibility(View.VISIBLE);
				mTvRequestId.setVisibility(View.VISIBLE);
				mTvRealAmount.setVisibility(View.VISIBLE);
				mIvLine.setVisibility(View.VISIBLE);
				mIbProductInfo.setArrowDrawable(DrawableUtil.getInstance().loadDrawable(mActivity,
						"arrow_green_up.png"));
			}
		} else if (v == tvAddSameCard) {
			// Blocks are revealed in order. Block 3 is checked only once block 2 is already
			// showing, and after both are visible the tap only moves focus.
			if (mLlCard2.getVisibility() == View.GONE) {
				initCard2();
			}else if(mLlCard3.getVisibility() == View.GONE){
				initCard3();
			}
			
			// The focus sink must be VISIBLE to take focus. It is hidden again right after, and
			// focus stays with it so the keyboard closes.
			etInvisible.setVisibility(View.VISIBLE);// 显示并获取焦点，就可以隐藏键盘了
			etInvisible.requestFocus();
			etInvisible.setVisibility(View.INVISIBLE);// 隐藏用于获取焦点的EditText
		}else if (v == spCardMoney||v == spCardMoney2||v == spCardMoney3) {
			// Remembers which button opened the picker, so onSingleChoiceListener knows which
			// block's denomination to update.
			mChoiceView = v;
			mSingleChoiceDialog = new SingleChoiceDialog(mActivity);
			mSingleChoiceDialog.setup("请选择您的证件类型",mCardDens, this);
			mSingleChoiceDialog.show();
		}
	}
	
	/**
	 * Sets up block 2 the same way initView sets up block 1. It shows the picker button with the
	 * first denomination when any exist, and otherwise shows the typed-amount field.
	 */
	private void initCard2(){
		mLlCard2.setVisibility(View.VISIBLE);
		// 添加同类型卡后，默认显示输入框，钱是默认显示选择面值控件的第一个面额。
		if (mCardDens == null || mCardDens.length == 0) {
			spCardMoney2.setVisibility(View.GONE);
			etCardMoney2.setVisibility(View.VISIBLE);
		} else {
			spCardMoney2.setVisibility(View.VISIBLE);
			etCardMoney2.setVisibility(View.GONE);
			spCardMoney2.setText(mCardDens[0]+" 元");
		}
	}

	private void initCard3(){
		mLlCard3.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the link's space in the layout while blocking a fourth
		// card.
		tvAddSameCard.setVisibility(View.INVISIBLE);
		// 添加同类型卡后，默认显示输入框，钱是默认显示选择面值控件的第一个面额。
		if (mCardDens == null || mCardDens.length == 0) {
			spCardMoney3.setVisibility(View.GONE);
			etCardMoney3.setVisibility(View.VISIBLE);
		}else {
			spCardMoney3.setVisibility(View.VISIBLE);
			etCardMoney3.setVisibility(View.GONE);
			spCardMoney3.setText(mCardDens[0]+" 元");
		}
	}
	
	/**
	 * Empty overrides; the title bar image and button trigger nothing on this page.
	 */
	@Override
	protected void onTitleImageViewClick(View v) {
		
	}

	@Override
	protected void onTitleButtonClick(View v) {
		
	}

	@Override
	public void onSingleChoiceListener(View v, int choiceIndex) {
		mSingleChoiceDialog.cancel();
		if (mChoiceView == spCardMoney) {
			spCardMoney.setText(mCardDens[choiceIndex]);
			mChoiceIndex1 = choiceIndex;
			selectedPosition = choiceIndex;
		}else if (mChoiceView == spCardMoney2) {
			spCardMoney2.setText(mCardDens[choiceIndex]);
			mChoiceIndex2 = choiceIndex;
			selectedPosition2 = choiceIndex;
		}else {
			spCardMoney3.setText(mCardDens[choiceIndex]);
			mChoiceIndex3 = choiceIndex;
			selectedPosition3 = choiceIndex;
		}
	}
}
