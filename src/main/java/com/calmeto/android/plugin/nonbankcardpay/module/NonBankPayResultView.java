/*
 * Shows the result of paying with one or more non-bank cards and lets the user move a remaining
 * card balance into an account. initData copies the payment details out of the bundle. initView
 * builds the summary lines, a bordered three-column table and a hidden resubmit button, then
 * initViewData reads the serialized query response and doPayResult fills up to three table rows
 * from its $-separated fields. When the result code is 0, the card details are saved to
 * preferences and a checkbox with a benefit panel is added; checking it changes the footer so that
 * onFootButtonClick sends a balance transfer request whose reply arrives in
 * onTaskResponseListener. On a failure code the card tails turn red and the resubmit button
 * appears, which closes the screen.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task2.CardQueryTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.cache.BankCardData;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.helper.PreferenceHelper;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.payment.api.Balance2MemberRequest;
import com.calmeto.android.payment.api.NonBankCardQueryResponse;
import com.calmeto.android.payment.api.NonbankRechargeResponse;
import com.calmeto.android.plugin.template.PageTemplateActivity;

import java.math.BigDecimal;

/**
 * 非银行卡支付结果界面
 */
public class NonBankPayResultView extends PageTemplateActivity implements
	CompoundButton.OnCheckedChangeListener, TaskResponseListener {

    private static final int PAY_FAILE_DIALOG_ID = 100;

    private static final int QUERY_FAILE_838_DIALOG_ID = 101;

    private static final int BALANCE_2_MEMBER_DIALOG_ID = 102;

    /**
     * The ID_GOOD_* values are view ids that the RelativeLayout rules in initView refer to,
     * placing each benefit line right of the title and below the line before it.
     */
    private static final int ID_GOOD_TITLE = 1;

    private static final int ID_GOOD_1 = 2;

    private static final int ID_GOOD_2 = 3;

    private static final int ID_GOOD_3 = 4;

    private TextView mTvYeepayAccount = null;

    private TextView mTvProductName = null;

    private TextView mTvRequestId = null;

    private TextView mTvProducePrice = null;

    private TextView mTvTrxResult = null;

    private TextView mTvFailReson = null;

    /**
     * mCardName, mCardId and mCardDen come from the bundle and are only written to the
     * "yeepay_setting" preferences after a successful payment.
     */
    private String mCardName = null;

    private String mCardId = null;

    private String mCardDen = null;

    private Button mBtnDone = null;

    /**
     * checkbox提示的view
     */
    private RelativeLayout mRlGoodInfo = null;

    /**
     * 交易结果提示
     */
    private TextView mTvResultNote = null;

    /**
     * Data rows of the result table; row 1 is always shown, rows 2 and 3 start GONE and are shown
     * only when the response lists a second or third card.
     */
    private LinearLayout llTrxDataLine1;

    private LinearLayout llTrxDataLine2;

    private LinearLayout llTrxDataLine3;

    /**
     * Cells of the data rows: column 1 is the card tail, column 2 the charged fee, column 3 the
     * balance or 无效.
     */
    private TextView tvRow1Tab1;

    private TextView tvRow1Tab2;

    private TextView tvRow1Tab3;

    private TextView tvRow2Tab1;

    private TextView tvRow2Tab2;

    private TextView tvRow2Tab3;

    private TextView tvRow3Tab1;

    private TextView tvRow3Tab2;

    private TextView tvRow3Tab3;

    private Button mBtnSubmitAgain;

    /**
     * response
     */
    private NonBankCardQueryResponse resultResp;

    @Override
    protected void initData() {
	super.initData();
	// Missing keys leave these fields null; mAmount and mProductName are concatenated into the
	// labels as they are.
	this.mYeepayAccount = this.mBundle.getString("yeepay_account");
	this.mCustomerNumber = this.mBundle.getString("customerNumber");
	this.mProductDesc = this.mBundle.getString("productDesc");
	this.mProductName = this.mBundle.getString("productName");
	this.mRequestId = this.mBundle.getString("requestId");
	this.mAmount = this.mBundle.getString("amount");
	this.mAppId = this.mBundle.getString("appId");
	this.mTime = this.mBundle.getString("time");
	this.mHmac = this.mBundle.getString("hmac");
	this.mFrom = this.mBundle.getString("from");
	this.mCardName = this.mBundle.getString("nonbankCardName");
	this.mCardId = this.mBundle.getString("nonbankCardFrpid");
	this.mCardDen = this.mBundle.getString("nonbankCardDens");

    }

    @Override
    protected void initView() {
	this.setHasScrollView(true);
	setTitle(1, "支付结果");

	/*
	 * 易宝账号
	 */
	if (!TextUtils.isEmpty(this.mYeepayAccount)) {
	    this.mTvYeepayAccount = new TextView(this.mActivity);
	    LinearLayout.LayoutParams paramsPal = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
	    paramsPal.setMargins(getDip(20), getDip(8), getDip(20), 0);
	    this.mTvYeepayAccount.setLayoutParams(paramsPal);
	    this.mTvYeepayAccount.setTextColor(Color.BLACK);
	    this.mTvYeepayAccount.setTextSize(getFontSize(10));
	    this.mTvYeepayAccount.setText("易宝账号：" + this.mYeepayAccount);
	    addView(this.mTvYeepayAccount);
	}

	/*
	 * 支付结果： 成功，失败
	 */
	this.mTvResultNote = new TextView(this.mActivity);
	LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
	params11.setMargins(getDip(20), getDip(8), getDip(20), 0);
	this.mTvResultNote.setLayoutParams(params11);
	// The text stays empty until doPayResult writes 付款成功 or 付款失败, so any other result code leaves
	// a blank line here.
	this.mTvResultNote.setTextColor(Color.parseColor("#19820e"));
	this.mTvResultNote.getPaint().setFakeBoldText(true);
	this.mTvResultNote.setTextSize(getFontSize(25));
	addView(this.mTvResultNote);

	/*
	 * 商品名称
	 */
	this.mTvProductName = new TextView(this.mActivity);
	LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	params1.setMargins(getDip(20), getDip(8), getDip(20), 0);
	this.mTvProductName.setLayoutParams(params1);
	this.mTvProductName.setText("商品名称：" + mProductName);
	this.mTvProductName.setTextSize(getFontSize(12));
	this.mTvProductName.setSingleLine();
	this.mTvProductName.setTextColor(Color.parseColor("#5a5a5a"));
	addView(this.mTvProductName);

	/*
	 * 订单编号
	 */
	this.mTvRequestId = new TextView(this.mActivity);
	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	params2.setMargins(getDip(20), 0, getDip(20), 0);
	this.mTvRequestId.setLayoutParams(params2);
	this.mTvRequestId.setText("订单编号：" + this.mRequestId);
	this.mTvRequestId.setTextSize(getFontSize(12));
	this.mTvRequestId.setSingleLine();
	this.mTvRequestId.setTextColor(Color.parseColor("#5a5a5a"));
	this.mTvRequestId.setEllipsize(TruncateAt.MARQUEE);
	this.mTvRequestId.setMarqueeRepeatLimit(99);
	// A marquee scrolls only while its view holds focus, so the view is made focusable and given
	// focus to keep a long order number moving.
	this.mTvRequestId.setFocusableInTouchMode(true);
	this.mTvRequestId.requestFocus();
	addView(this.mTvRequestId);

	/*
	 * 产品价格
	 */
	this.mTvProducePrice = new TextView(this.mActivity);
	LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	params5.setMargins(getDip(20), 0, getDip(20), getDip(10));
	this.mTvProducePrice.setLayoutParams(params5);
	this.mTvProducePrice.setText("支付金额：" + this.mAmount + "元");
	this.mTvProducePrice.setTextSize(getFontSize(12));
	this.mTvProducePrice.setSingleLine();
	this.mTvProducePrice.setTextColor(Color.parseColor("#5a5a5a"));
	addView(this.mTvProducePrice);


	// Filled only on failure; on success doPayResult hides it.
	this.mTvFailReson = new TextView(this.mActivity);
	LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	params3.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
	this.mTvFailReson.setLayoutParams(params3);

	mTvFailReson.setTextSize(getFontSize(10));
	addView(mTvFailReson);

	// Shared by every table cell: weight 1 on each of the three cells splits each row into equal
	// columns around the separator lines.
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

	// 卡号、扣费、余额表格
	LinearLayout llTrxData = new LinearLayout(mActivity);
	LinearLayout.LayoutParams llTrxDataPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	llTrxDataPar.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
	llTrxData.setLayoutParams(llTrxDataPar);
	// The gradient colours are all -1, which as an ARGB int is opaque white, giving a white box
	// with a 1-pixel green border and rounded corners.
	GradientDrawable shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1,
		-1, -1 });
	shapeDrawable.setCornerRadius(5);
	shapeDrawable.setStroke(1, Color.parseColor("#39B54A"));
	llTrxData.setBackgroundDrawable(shapeDrawable);
	llTrxData.setOrientation(LinearLayout.VERTICAL);

	// Header row; the data rows below start with the same labels and keep them until doPayResult
	// overwrites them.
	LinearLayout ll3 = new LinearLayout(mActivity);
	ll3.setLayoutParams(LL_FW);
	ll3.setOrientation(LinearLayout.HORIZONTAL);

	TextView tv = new TextView(mActivity);
	tv.setText("卡尾号");
	tv.setPadding(0, getDip(5), 0, getDip(5));
	tv.setTextColor(Color.parseColor("#FF717171"));
	tv.setTextSize(16);
	tv.setLayoutParams(params);
	tv.setGravity(Gravity.CENTER);
	ll3.addView(tv);
	addVerticalLine(ll3);

	tv = new TextView(mActivity);
	tv.setText("扣费");
	tv.setPadding(0, getDip(5), 0, getDip(5));
	tv.setTextColor(Color.parseColor("#FF717171"));
	tv.setTextSize(16);
	tv.setLayoutParams(params);
	tv.setGravity(Gravity.CENTER);
	ll3.addView(tv);
	addVerticalLine(ll3);

	tv = new TextView(mActivity);
	tv.setText("余额");
	tv.setPadding(0, getDip(5), 0, getDip(5));
	tv.setTextColor(Color.parseColor("#FF717171"));
	tv.setTextSize(16);
	tv.setLayoutParams(params);
	tv.setGravity(Gravity.CENTER);
	ll3.addView(tv);

	llTrxData.addView(ll3);

	llTrxDataLine1 = new LinearLayout(mActivity);
	llTrxDataLine1.setLayoutParams(LL_FW);
	llTrxDataLine1.setOrientation(LinearLayout.VERTICAL);
	// Each data row is a vertical layout whose first child is a green rule, so a row hidden with
	// GONE also hides its divider.
	addHorizontalLine(llTrxDataLine1);

	ll3 = new LinearLayout(mActivity);
	ll3.setLayoutParams(LL_FW);
	ll3.setOrientation(LinearLayout.HORIZONTAL);

	tvRow1Tab1 = new TextView(mActivity);
	tvRow1Tab1.setText("卡尾号");
	tvRow1Tab1.setPadding(0, getDip(5), 0, getDip(5));
	tvRow1Tab1.setTextColor(Color.parseColor("#FF717171"));
	tvRow1Tab1.setTextSize(16);
	tvRow1Tab1.setLayoutParams(params);
	tvRow1Tab1.setGravity(Gravity.CENTER);
	ll3.addView(tvRow1Tab1);
	addVerticalLine(ll3);

	tvRow1Tab2 = new TextView(mActivity);
	tvRow1Tab2.setText("扣费");
	tvRow1Tab2.setPadding(0, getDip(5), 0, getDip(5));
	tvRow1Tab2.setTextColor(Color.parseColor("#FF717171"));
	tvRow1Tab2.setTextSize(16);
	tvRow1Tab2.setLayoutParams(params);
	tvRow1Tab2.setGravity(Gravity.CENTER);
	ll3.addView(tvRow1Tab2);
	addVerticalLine(ll3);

	tvRow1Tab3 = new TextView(mActivity);
	tvRow1Tab3.setText("余额");
	tvRow1Tab3.setPadding(0, getDip(5), 0, getDip(5));
	tvRow1Tab3.setTextColor(Color.parseColor("#FF717171"));
	tvRow1Tab3.setTextSize(16);
	tvRow1Tab3.setLayoutParams(params);
	tvRow1Tab3.setGravity(Gravity.CENTER);
	ll3.addView(tvRow1Tab3);

	llTrxDataLine1.addView(ll3);
	llTrxData.addView(llTrxDataLine1);

	// 2
	llTrxDataLine2 = new LinearLayout(mActivity);
	llTrxDataLine2.setLayoutParams(LL_FW);
	llTrxDataLine2.setOrientation(LinearLayout.VERTICAL);
	addHorizontalLine(llTrxDataLine2);

	ll3 = new LinearLayout(mActivity);
	ll3.setLayoutParams(LL_FW);
	ll3.setOrientation(LinearLayout.HORIZONTAL);

	tvRow2Tab1 = new TextView(mActivity);
	tvRow2Tab1.setText("卡尾号");
	tvRow2Tab1.setPadding(0, getDip(5), 0, getDip(5));
	tvRow2Tab1.setTextColor(Color.parseColor("#FF717171"));
	tvRow2Tab1.setTextSize(16);
	tvRow2Tab1.setLayoutParams(params);
	tvRow2Tab1.setGravity(Gravity.CENTER);
	ll3.addView(tvRow2Tab1);
	addVerticalLine(ll3);

	tvRow2Tab2 = new TextView(mActivity);
	tvRow2Tab2.setText("扣费");
	tvRow2Tab2.setPadding(0, getDip(5), 0, getDip(5));
	tvRow2Tab2.setTextColor(Color.parseColor("#FF717171"));
	tvRow2Tab2.setTextSize(16);
	tvRow2Tab2.setLayoutParams(params);
	tvRow2Tab2.setGravity(Gravity.CENTER);
	ll3.addView(tvRow2Tab2);
	addVerticalLine(ll3);

	tvRow2Tab3 = new TextView(mActivity);
	tvRow2Tab3.setText("余额");
	tvRow2Tab3.setPadding(0, getDip(5), 0, getDip(5));
	tvRow2Tab3.setTextColor(Color.parseColor("#FF717171"));
	tvRow2Tab3.setTextSize(16);
	tvRow2Tab3.setLayoutParams(params);
	tvRow2Tab3.setGravity(Gravity.CENTER);
	ll3.addView(tvRow2Tab3);

	llTrxDataLine2.addView(ll3);
	llTrxData.addView(llTrxDataLine2);

	llTrxDataLine2.setVisibility(View.GONE);

	// 3
	llTrxDataLine3 = new LinearLayout(mActivity);
	llTrxDataLine3.setLayoutParams(LL_FW);
	llTrxDataLine3.setOrientation(LinearLayout.VERTICAL);
	addHorizontalLine(llTrxDataLine3);

	ll3 = new LinearLayout(mActivity);
	ll3.setLayoutParams(LL_FW);
	ll3.setOrientation(LinearLayout.HORIZONTAL);

	tvRow3Tab1 = new TextView(mActivity);
	tvRow3Tab1.setText("卡尾号");
	tvRow3Tab1.setPadding(0, getDip(5), 0, getDip(5));
	tvRow3Tab1.setTextColor(Color.parseColor("#FF717171"));
	tvRow3Tab1.setTextSize(16);
	tvRow3Tab1.setLayoutParams(params);
	tvRow3Tab1.setGravity(Gravity.CENTER);
	ll3.addView(tvRow3Tab1);
	addVerticalLine(ll3);

	tvRow3Tab2 = new TextView(mActivity);
	tvRow3Tab2.setText("扣费");
	tvRow3Tab2.setPadding(0, getDip(5), 0, getDip(5));
	tvRow3Tab2.setTextColor(Color.parseColor("#FF717171"));
	tvRow3Tab2.setTextSize(16);
	tvRow3Tab2.setLayoutParams(params);
	tvRow3Tab2.setGravity(Gravity.CENTER);
	ll3.addView(tvRow3Tab2);
	addVerticalLine(ll3);

	tvRow3Tab3 = new TextView(mActivity);
	tvRow3Tab3.setText("余额");
	tvRow3Tab3.setPadding(0, getDip(5), 0, getDip(5));
	tvRow3Tab3.setTextColor(Color.parseColor("#FF717171"));
	tvRow3Tab3.setTextSize(16);
	tvRow3Tab3.setLayoutParams(params);
	tvRow3Tab3.setGravity(Gravity.CENTER);
	ll3.addView(tvRow3Tab3);

	llTrxDataLine3.addView(ll3);
	llTrxData.addView(llTrxDataLine3);

	llTrxDataLine3.setVisibility(View.GONE);

	addView(llTrxData);

	mBtnSubmitAgain = new Button(mActivity);
	// Fixed 100x45 dip size, pushed to the right edge by the gravity on its layout params.
	LinearLayout.LayoutParams paramsForMBtnSubmitAgain = new LinearLayout.LayoutParams(getDip(100), getDip(45));
	paramsForMBtnSubmitAgain.gravity = Gravity.RIGHT;
	paramsForMBtnSubmitAgain.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
	mBtnSubmitAgain.setLayoutParams(paramsForMBtnSubmitAgain);
	mBtnSubmitAgain.setGravity(Gravity.CENTER);
	mBtnSubmitAgain.setText("重新提交");
	mBtnSubmitAgain.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 14));
	mBtnSubmitAgain.setTextColor(Color.WHITE);
	mBtnSubmitAgain.setVisibility(View.GONE);
	// Clicks arrive in onViewClick, which compares the view against this button.
	mBtnSubmitAgain.setOnClickListener(this);
	mBtnSubmitAgain.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(this.mActivity,
		"button_body_normal.9.png", "button_body_pressed.9.png",
		"button_body_pressed.9.png", "button_body_unable.9.png"));
	addView(mBtnSubmitAgain);

	// Must run before the rCode test below, since it is what assigns resultResp; it also runs
	// before mCheckBox exists, so the checkbox guards in doPayResult see null during this call.
	initViewData();
	// The transfer checkbox and benefit panel exist only for result code 0; for other codes
	// mCheckBox stays null and the footer and click handlers fall back to 完成 and finishToGuider.
	if (resultResp.rCode == 0) {
	    this.mCheckBox = new CheckBox(this.mActivity);
	    LinearLayout.LayoutParams paramsCb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		    LinearLayout.LayoutParams.WRAP_CONTENT);
	    paramsCb.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
	    this.mCheckBox.setLayoutParams(paramsCb);
	    this.mCheckBox.setText("余额充进账户");
	    this.mCheckBox.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
	    this.mCheckBox.setTextColor(Color.BLACK);
	    this.mCheckBox.setChecked(false);
	    this.mCheckBox.setOnCheckedChangeListener(this);
	    this.mCheckBox.setButtonDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "checkbox_normal.png",
		    "checkbox_checked.png", "checkbox_checked.png", null));
	    addView(this.mCheckBox);

	    /*
	     * 充进账户的好处提示
	     */
	    this.mRlGoodInfo = new RelativeLayout(this.mActivity);
	    LinearLayout.LayoutParams paramsGoodInfo = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_WW);
	    paramsGoodInfo.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));
	    this.mRlGoodInfo.setLayoutParams(paramsGoodInfo);

	    TextView textTitleView = new TextView(this.mActivity);
	    textTitleView.setId(ID_GOOD_TITLE);
	    RelativeLayout.LayoutParams paramsGoodTitle = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    textTitleView.setLayoutParams(paramsGoodTitle);
	    textTitleView.setText("好处：");
	    textTitleView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
	    mRlGoodInfo.addView(textTitleView);
	    // The panel stays hidden until the checkbox is checked in onCheckedChanged.
	    mRlGoodInfo.setVisibility(View.GONE);

	    textTitleView = new TextView(this.mActivity);
	    textTitleView.setId(ID_GOOD_1);
	    paramsGoodTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
	    paramsGoodTitle.addRule(RelativeLayout.RIGHT_OF, ID_GOOD_TITLE);
	    textTitleView.setLayoutParams(paramsGoodTitle);
	    textTitleView.setText("1.不用保存卡号和密码；");
	    textTitleView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
	    mRlGoodInfo.addView(textTitleView);

	    textTitleView = new TextView(this.mActivity);
	    textTitleView.setId(ID_GOOD_2);
	    paramsGoodTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
	    paramsGoodTitle.addRule(RelativeLayout.RIGHT_OF, ID_GOOD_TITLE);
	    paramsGoodTitle.addRule(RelativeLayout.BELOW, ID_GOOD_1);
	    textTitleView.setLayoutParams(paramsGoodTitle);
	    textTitleView.setText("2.没有有效期限制；");
	    textTitleView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
	    mRlGoodInfo.addView(textTitleView);

	    textTitleView = new TextView(this.mActivity);
	    textTitleView.setId(ID_GOOD_3);
	    paramsGoodTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
	    paramsGoodTitle.addRule(RelativeLayout.RIGHT_OF, ID_GOOD_TITLE);
	    paramsGoodTitle.addRule(RelativeLayout.BELOW, ID_GOOD_2);
	    textTitleView.setLayoutParams(paramsGoodTitle);
	    textTitleView.setText("3.小钱汇集成大钱；");
	    textTitleView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
	    mRlGoodInfo.addView(textTitleView);

	    textTitleView = new TextView(this.mActivity);
	    paramsGoodTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // The fee line has no id and no RIGHT_OF rule, so it sits at the left edge under the third
	    // benefit line.
	    paramsGoodTitle.addRule(RelativeLayout.BELOW, ID_GOOD_3);
	    textTitleView.setText("收取5%的充值手续费。");
	    textTitleView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
	    textTitleView.setLayoutParams(paramsGoodTitle);
	    mRlGoodInfo.addView(textTitleView);

	    this.addView(this.mRlGoodInfo);
	}
    }

    private CheckBox mCheckBox;

    @Override
    protected void addFooter() {
	// Picks the footer label from the checkbox state, matching the labels that onCheckedChanged
	// sets later.
	if (resultResp.rCode  == 0) {
	    if (mCheckBox != null && mCheckBox.isChecked()) {
		addFootButton("立 即 充 值");
	    } else {
		addFootButton("完 成");
	    }
	} else {
	    addFootButton("完 成");
	}
    }

    @Override
    public boolean back() {
	// Any back action leaves the result flow through finishToGuider instead of returning to the
	// payment screen.
	finishToGuider();
	return false;
    }

    @Override
    protected void onFootButtonClick(View v) {
	// A null mCheckBox means the result code was not 0, so the screen simply finishes.
	if (mCheckBox != null && mCheckBox.isChecked()) {
	    balance2Member();
	} else {

	    finishToGuider();
	}

    }

    /**
     * 余额充进账户
     */
    private void balance2Member() {
	// BankCardData is initialised with the activity before either branch, so the next screen or
	// request can use card data.
	BankCardData.getInstance();
	BankCardData.init(this.mActivity);
	// from_recharge is set in the shared bundle before either branch, so whichever screen opens
	// next receives it.
	this.mBundle.putBoolean("from_recharge", true);
	LogUtil.debug("balance2Member account : " + this.mYeepayAccount);
	if (!TextUtils.isEmpty(this.mYeepayAccount)) {
	    doBalance2Member();
	} else {
	    this.mBundle.putString("from", "NonbankPayResult");
	    this.mActivity.newScr(new SingleScreen(11, this.mBundle));
	}
    }

    private void doBalance2Member() {
	Balance2MemberRequest request = new Balance2MemberRequest("5006", "1.1", this.mRequestId, this.mCustomerNumber,
		this.mYeepayAccount);
	// The task shows a loading dialog while running and reports back through
	// onTaskResponseListener, since this activity is set as its listener.
	CardQueryTask task = new CardQueryTask(this.mActivity,
		createLoadingDialog());
	task.setListener(this);
	task.execute(request, AppConfig.mobileBizUrl, this.getRandomKey(), true);
    }

    /**
     * 按卡逐行显示卡尾号、扣费和余额，多张卡的数据以$分隔
     */
    private void doPayResult(NonBankCardQueryResponse resp, boolean flag) {
	if (flag) {
	    mTvResultNote.setText("付款成功！");
	    mTvFailReson.setVisibility(View.GONE);
	    // Saves the card name, id and denomination under the "yeepay_setting" preferences; this
	    // happens only in the success branch.
	    PreferenceHelper.getInstance(mActivity, "yeepay_setting")
		    .saveValue("pay success name", mCardName);
	    PreferenceHelper.getInstance(mActivity, "yeepay_setting")
		    .saveValue("pay success id", mCardId);
	    PreferenceHelper.getInstance(mActivity, "yeepay_setting")
		    .saveValue("pay success dens", mCardDen);
	} else {
	    mTvResultNote.setText("付款失败！");
	    mTvFailReson.setText("失败原因：余额不足／存在无效卡");
	}

	LogUtil.debug("resp.mCardNo : " + resp.cardNo);

	// "$" is a regex anchor, so it is escaped for split; for example
	// "1111222233334444$5555666677778888" gives two cards, and a value without "$" gives one.
	String[] cardList = resp.cardNo.contains("$") ? resp.cardNo.split("\\$")
	: new String[] { resp.cardNo };

	String[] feeList = resp.realAmount.contains("$") ? resp.realAmount.split("\\$")
	: new String[] { resp.realAmount };

	String[] errList = resp.cardStatus.contains("$") ? resp.cardStatus.split("\\$") : new String[] { resp.cardStatus };

	String[] balanceList = resp.balanceAmt.contains("$") ? resp.balanceAmt.split("\\$")
	: new String[] { resp.balanceAmt };


	// Each row is filled in its own try block, so a bad number or a shorter parallel array stops
	// only that row; steps after the failing one in the same row, such as the red colour or the
	// resubmit button, are then skipped.
	try {
	    if (cardList.length > 0) {
		tvRow1Tab1.setText(getLastStr4(cardList[0]));
		tvRow1Tab2.setText(getCostFee(feeList[0], balanceList[0]));
		if (flag) {// 支付成功
		    // formatFloat throws on text that BigDecimal cannot parse; the catch below absorbs it.
		    tvRow1Tab3.setText(formatFloat(balanceList[0]));
		    // Only a positive balance on a card makes the transfer checkbox visible, provided the
		    // checkbox has been created.
		    if (new Float(balanceList[0]) > 0) {
			if (mCheckBox != null)
			    mCheckBox.setVisibility(View.VISIBLE);
		    }
		} else {// 支付失败
		    // A card whose status is 1002 shows 无效 in the balance column instead of its balance.
		    if (errList[0].equals("1002")) {
			tvRow1Tab3.setText("无效");
		    } else {
			tvRow1Tab3.setText(formatFloat(balanceList[0]));
		    }
		    // On failure the card tail of each listed card is shown in red, and any listed card
		    // makes the resubmit button visible.
		    tvRow1Tab1.setTextColor(Color.parseColor("#FFFF0000"));
		    mBtnSubmitAgain.setVisibility(View.VISIBLE);
		}
	    } 
	} catch (Exception e) {
	    e.printStackTrace();
	}

	try {
	    // The row is made visible before its cells are filled, so if filling fails partway the
	    // remaining cells keep their placeholder labels.
	    if (cardList.length >= 2) {
		llTrxDataLine2.setVisibility(View.VISIBLE);
		tvRow2Tab1.setText(getLastStr4(cardList[1]));
		tvRow2Tab2.setText(getCostFee(feeList[1], balanceList[1]));
		if (flag) {
		    tvRow2Tab3.setText(formatFloat(balanceList[1]));
		    if (new Float(balanceList[1]) > 0) {
			if (mChannel != null)
			    mCheckBox.setVisibility(View.VISIBLE);
		    }
		} else {
		    if (errList[1].equals("1002")) {
			tvRow2Tab3.setText("无效");
		    } else {
			tvRow2Tab3.setText(formatFloat(balanceList[1]));
		    }
		    tvRow2Tab1.setTextColor(Color.parseColor("#FFFF0000"));
		    mBtnSubmitAgain.setVisibility(View.VISIBLE);
		}

	    } 
	} catch (Exception e) {
	    e.printStackTrace();
	}

	try {
	    // Only an exact count of three fills row 3; with more than three cards only the first two
	    // rows are shown.
	    if (cardList.length == 3) {
		llTrxDataLine3.setVisibility(View.VISIBLE);
		tvRow3Tab1.setText(getLastStr4(cardList[2]));
		tvRow3Tab2.setText(getCostFee(feeList[2], balanceList[2]));
		if (flag) {
		    tvRow3Tab3.setText(formatFloat(balanceList[2]));
		    if (new Float(balanceList[2]) > 0) {
			if (mCheckBox != null)
			    mCheckBox.setVisibility(View.VISIBLE);
		    }
		} else {
		    if (errList[2].equals("1002")) {
			tvRow3Tab3.setText("无效");
		    } else {
			tvRow3Tab3.setText(formatFloat(balanceList[2]));
		    }
		    tvRow3Tab1.setTextColor(Color.parseColor("#FFFF0000"));
		    mBtnSubmitAgain.setVisibility(View.VISIBLE);
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Rounds half up to two decimals: "12.345" gives "12.35" and "7" gives "7.00".
     */
    private String formatFloat(String b) {
	BigDecimal zft = new BigDecimal(b);
	return zft.setScale(2, BigDecimal.ROUND_HALF_UP)
	.toString();
    }

    /**
     * 扣费：卡面额不小于余额时为两者之差，否则为卡面额；解析失败时为0.00
     */
    private String getCostFee(String xxx, String xxxx) {
	try {
	    float xxxf = Float.parseFloat(xxx);
	    float xxxff = Float.parseFloat(xxxx);
	    // Worked cases: fee "50" and balance "20" give 30.0, then "30.00"; fee "10" and balance
	    // "20" give the fee itself, "10.00".
	    String cost = xxxf >= xxxff ? "" + (xxxf - xxxff) : ""
		    + xxxf;
	    BigDecimal my = new BigDecimal(cost);
	    return "" + my.setScale(2, BigDecimal.ROUND_HALF_UP);
	} catch (Exception e) {
	    return "0.00";
	}
    }

    /**
     * 取得字符串最后四个字符
     */
    private String getLastStr4(String str) {
	if (str == null || str.length() == 0) {
	    return "";
	}
	String last = "";
	try {
	    // For a string shorter than four characters the index is negative and substring throws, so
	    // the catch leaves the result ""; for example "123" gives "" and "6222021234" gives
	    // "1234".
	    last = str.substring(str.length() - 4);
	} catch (Exception e) {
	}
	return last;
    }

    private void initViewData() {
	LogUtil.debug("NonBankPayResultView init view data");

	 // The response comes from the bundle under NonBankCardQueryResultResponse; it is cast without
	 // a check and must be present, since its rCode is read right away.
	 resultResp = (NonBankCardQueryResponse) this.mBundle.getSerializable("NonBankCardQueryResultResponse");
		switch (resultResp.rCode) {
		// Code 0 fills the table as a success; 842 and 843 fill it as failures; any other code
		// leaves the placeholder labels and an empty result line.
		case 0:
		    doPayResult(resultResp, true);
		    break;
		case 842:
		    doPayResult(resultResp, false);
		    break;
		case 843:
		    doPayResult(resultResp, false);
		    break;
		default:
		    break;
		}
	
    }

    /**
     * 横线
     */
    private void addHorizontalLine(LinearLayout priceTotalLayout) {
	// A 1-pixel high, full-width green rule, used as the top divider of each data row.
	View hrview = new View(mActivity);
	hrview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		1));
	hrview.setBackgroundColor(Color.parseColor("#FF39B54A"));
	priceTotalLayout.addView(hrview);
    }

    /**
     * 竖线
     */
    private void addVerticalLine(LinearLayout priceTotalLayout) {
	View hrview = new View(mActivity);
	// A 1-pixel wide, 35 dip high green separator between table cells.
	hrview.setLayoutParams(new LinearLayout.LayoutParams(1,
		getDip(35)));
	hrview.setBackgroundColor(Color.parseColor("#FF39B54A"));
	priceTotalLayout.addView(hrview);
    }

    /**
     * 判断是否余额充进账户是否选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// Checking shows the benefit panel and relabels the footer to 立即充值, which onFootButtonClick
	// then treats as the transfer action.
	if (isChecked) {

	    mRlGoodInfo.setVisibility(View.VISIBLE);
	    setFooterText("立 即 充 值");
	} else {
	    // Unchecking hides the panel with INVISIBLE and restores 完成.
	    mRlGoodInfo.setVisibility(View.INVISIBLE);
	    setFooterText("完 成");
	}
    }

    @Override
    protected void onTitleImageViewClick(View v) {

    }

    @Override
    protected void onTitleButtonClick(View v) {

    }

    @Override
    public void onTaskResponseListener(Object responseObj) {
	BaseResponse response = (BaseResponse) responseObj;
	Intent resultIntent = new Intent();
	// Only code 0 with a NonbankRechargeResponse moves on: the balance and a success marker go
	// into the bundle and screen 20 opens. Every other code, including -10001, does nothing here.
	switch (response.rCode) {
	case 0: {
	    if (response instanceof NonbankRechargeResponse) {
		this.mBundle.putString("nonbankResult2", "nonbankRechargeSucceed");
		this.mBundle.putString("balance", ((NonbankRechargeResponse) response).balance);
		this.mActivity.newScr(new SingleScreen(20, this.mBundle));

	    }
	    break;
	}
	case -10001: {

	    break;
	}

	default: {

	}
	}
    }

    @Override
    protected void onViewClick(View view) {
	// Hiding the button before closing prevents a second tap from reaching closeScr again.
	if(view == mBtnSubmitAgain){
	    mBtnSubmitAgain.setVisibility(View.GONE);
	    mActivity.closeScr();
	}
    }
}
