/*
 * Shows a checkout screen that lists bank cards on the pages of a pager and starts a payment for
 * the card the user taps. initData reads the order and account values from mBundle and builds
 * parallel group, label and bank-id arrays; when fastPayData is present, it first adds a group of
 * bound cards parsed from that string. initView then passes those arrays to a pager adapter. A tap
 * on a bound card either runs a combined recharge-and-pay task at once or starts an account query
 * and opens another screen. A tap on any other card copies its name and id into mBundle and opens
 * a different screen. Task results come back through onTaskResponseListener, which leads to a
 * result screen, a message or a retry dialog.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.cache.BankCardData;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.payment.AccountQueryRequest;
import com.calmeto.android.api.MemberPayRequest;
import com.calmeto.android.api.MemberRechargeRequest;
import com.calmeto.android.api.PayResponse;
import com.calmeto.android.api.PayRetryResponse;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.OrderTask;
import com.calmeto.android.biz.task.plain.AccountQueryTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.view.ArrowImageButton;
import com.calmeto.android.common.view.ExpandableAdapter;
import com.calmeto.android.common.view.ItemClickListener;
import com.calmeto.android.common.view.TestFragmentAdapter;
import com.calmeto.android.common.view.TitlePageIndicator;
import com.calmeto.android.plugin.template.PageTemplateActivity;
import com.calmeto.android.plugin.module.FastPayBankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for page changes, list child clicks, task responses and pager item
 * clicks, so all selection and result handling runs through this one object.
 */
public class FastPayBankListView extends PageTemplateActivity implements ViewPager.OnPageChangeListener, ExpandableListView.OnChildClickListener, TaskResponseListener,
        ItemClickListener {

    /**
     * Values kept in mCurrentTask to record which request was started last; dialogButtonClick only
     * acts on TASK_MEMBER_RECHARGE_AND_PAY.
     */
    private static final int TASK_GET_SMS_VERIFYCODE = 0;
    private static final int TASK_MEMBER_RECHARGE_AND_PAY = 1;
    private static final int TASK_MEMBER_PAY = 2;

    private String mCustomerNumber = null;
    private String mProductName = null;
    private String mProductDesc = null;
    private String mRequestId = null;
    protected String mAppId = null;
    protected String mTime = null;
    protected String mHmac = null;
    private String mAmount = null;
    private String mYeepayAccount = null;
    private String mAccountBalance = null;
    public String mMemberRechargeAmount = null;
    //支付密码
    private String mPayPwd = null;
    private String mFastPayData = null;
    /**
     * One FastPayBankInfo per record in mFastPayData, in the same order as the labels in
     * mChilds[0], so one child position indexes both.
     */
    private List mFastPayBankInfos = null;
    /**
     * Bound card chosen last in fastPayRechargeAndPay; memberRechargeAndPay reads its fastPayId
     * and bankId, so it must be set before that method runs.
     */
    private FastPayBankInfo mFastPayBankInfo = null;

    /**
     * 是否显示订单详情
     */
    private boolean mIsShowPayInfo = false;

    /**
     * 付款信息控件
     */
    private ExpandableListView mExpandableList = null;


    private ArrowImageButton mIbProductInfo;
    private TextView mTvYeepayAccount;
    private TextView mTvAccountBalance;
    private TextView mTvProductName;
    private TextView mTvRequestId;
    private ImageView mIvLine;
    private TextView mTvRealAmount;


    /**
     * 数据集
     */
    private ExpandableAdapter mAdapter = null;
    /**
     * mGroups holds the group titles, and mChilds and mBankIds are indexed [group][child] in step
     * with it. mChilds holds the labels shown and mBankIds the matching bank ids. For the
     * bound-card group only mChilds is filled; the ids of those cards live in mFastPayBankInfos.
     */
    private ArrayList mGroups = null;
    private String[][] mChilds = null;
    private String[][] mBankIds = null;
    /**
     * Page last reported by onPageScrolled, or the noAccountPager value from the bundle.
     * onItemClickInPagerListener also uses it as the group index.
     */
    private int mCurrentPager = 0;
    /**
     * Static counter, so each ViewPager built by any instance of this class gets a different view
     * id; initView post-increments it.
     */
    private static int mPagerId = 99999;
    private int mCurrentTask = 0;

    @Override
    protected void initData() {
        super.initData();
        this.mCustomerNumber = mBundle.getString("customerNumber");
        this.mProductDesc = mBundle.getString("productDesc");
        this.mProductName = mBundle.getString("productName");
        this.mRequestId = mBundle.getString("requestId");
        this.mAmount = mBundle.getString("amount");
        this.mAppId = mBundle.getString("appId");
        this.mTime = mBundle.getString("time");
        this.mHmac = mBundle.getString("hmac");
        this.mUID = mBundle.getString("uid");
        this.mYeepayAccount = mBundle.getString("yeepay_account");
        this.mAccountBalance = mBundle.getString("balance");
        this.mPayPwd = mBundle.getString("pwd");
        this.mMemberRechargeAmount = mBundle.getString("memberRechargeAmount");

        // otherBankRechargeAndPay writes noAccountPager, so a bundle that has passed through it
        // reopens the pager on the page that was current then.
        if (mBundle.containsKey("noAccountPager")) {
            this.mCurrentPager = mBundle.getInt("noAccountPager");
        }

        this.mFastPayData = mBundle.getString("fastPayData");
        List<String> temp = null;
        this.mGroups = new ArrayList<String>();
        temp = new ArrayList<String>();

        // Without bound-card data there are two group slots, credit cards at 0 and debit cards at
        // 1. The debit title and row are added only when getDebitCards returns a non-empty array.
        if (TextUtils.isEmpty(mFastPayData)) { //没有绑卡信息时，则直接读取银行卡信息
            this.mChilds = new String[2][];
            this.mBankIds = new String[2][];
            mGroups.add("信用卡");
            BankCardData.getInstance();
            BankCardData.init(mActivity);
            BankCardData.getInstance();
            // Each row returned by BankCardData holds the display name in column 0 and the bank id
            // in column 1; these are split into mChilds and mBankIds.
            String[][] CreditCards = BankCardData.getCreditCards();
            this.mChilds[0] = new String[CreditCards.length];
            this.mBankIds[0] = new String[CreditCards.length];
            for (int i = 0; i < CreditCards.length; i++) {
                this.mChilds[0][i] = CreditCards[i][0];
                this.mBankIds[0][i] = CreditCards[i][1];
            }

            BankCardData.getInstance();
            String[][] temp2DArr = BankCardData.getDebitCards();
            if (temp2DArr != null && temp2DArr.length > 0) {
                mGroups.add("储蓄卡");
                BankCardData.getInstance();
                BankCardData.init(mActivity);
                this.mChilds[1] = new String[temp2DArr.length];
                this.mBankIds[1] = new String[temp2DArr.length];

                for (int i = 0; i < temp2DArr.length; i++) {
                    this.mChilds[1][i] = temp2DArr[i][0];
                    this.mBankIds[1][i] = temp2DArr[i][1];
                }

            }

        } else {
            //如果有绑卡信息，则需要整合第一组和银行卡信息
            this.mChilds = new String[3][];
            this.mBankIds = new String[3][];
            this.mGroups.add("快捷银行卡");
            // mFastPayData is a '|'-separated list of cards. Each card is a '-'-separated record
            // of bankId, cardId, bankPhone, fastPayId and label, in that order, and needs at least
            // five fields. For example, "B-1234-P-F-L" gives the label "L(1234)".
            String[] mFastPayDataArr = FastPayBankListView.this.mFastPayData.split("\\|");

            mFastPayBankInfos = new ArrayList();
            for (int i = 0; i < mFastPayDataArr.length; i++) {
                String[] tempArr = mFastPayDataArr[i].split("\\-");
                FastPayBankInfo temp1 = new FastPayBankInfo();
                temp1.bankId = tempArr[0];
                temp1.cardId = tempArr[1];
                temp1.bankPhone = tempArr[2];
                temp1.fastPayId = tempArr[3];
                temp1.label = tempArr[4];
                temp.add(temp1.label + "(" + temp1.cardId + ")");
                mFastPayBankInfos.add(temp1);
            }
            mChilds[0] = temp.toArray(new String[temp.size()]);

            // Bound cards take group 0, so credit and debit cards shift to slots 1 and 2 here.
            mGroups.add("信用卡");
            BankCardData.getInstance();
            BankCardData.init(mActivity);
            BankCardData.getInstance();
            String[][] CreditCards = BankCardData.getCreditCards();
            this.mChilds[1] = new String[CreditCards.length];
            this.mBankIds[1] = new String[CreditCards.length];
            for (int i = 0; i < CreditCards.length; i++) {
                this.mChilds[1][i] = CreditCards[i][0];
                this.mBankIds[1][i] = CreditCards[i][1];
            }

            BankCardData.getInstance();
            String[][] temp2DArr = BankCardData.getDebitCards();
            if (temp2DArr != null && temp2DArr.length > 0) {
                mGroups.add("储蓄卡");
                BankCardData.getInstance();
                BankCardData.init(mActivity);
                this.mChilds[2] = new String[temp2DArr.length];
                this.mBankIds[2] = new String[temp2DArr.length];

                for (int i = 0; i < temp2DArr.length; i++) {
                    this.mChilds[2][i] = temp2DArr[i][0];
                    this.mBankIds[2][i] = temp2DArr[i][1];
                }
            }
        }
    }

    @Override
    protected void initView() {

        setTitle(1, "收银台");

        // Header block with the amount, product name and order id, drawn over a background image
        // loaded through DrawableUtil.
        LinearLayout ll = new LinearLayout(mActivity);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        DrawableUtil.getInstance();
        ll.setBackgroundDrawable(DrawableUtil.loadDrawable(mActivity, "pay_info_bg.png"));
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll);

        mTvRealAmount = new TextView(mActivity);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getDip(20), getDip(4), getDip(20), 0);
        mTvRealAmount.setLayoutParams(params);
        mTvRealAmount.setText("应付金额：" + mAmount + "元");
        mTvRealAmount.setTextSize(getFontSize(14));
        mTvRealAmount.setSingleLine();
        mTvRealAmount.setTextColor(Color.WHITE);
        ll.addView(mTvRealAmount);

        mTvProductName = new TextView(mActivity);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getDip(20), getDip(4), getDip(20), 0);
        mTvProductName.setLayoutParams(params);
        mTvProductName.setText("商品名称：" + mProductName);
        mTvProductName.setTextSize(getFontSize(10));
        mTvProductName.setSingleLine();
        mTvProductName.setTextColor(Color.parseColor("#ffa1d59b"));
        ll.addView(mTvProductName);

        mTvRequestId = new TextView(mActivity);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getDip(20), 0, getDip(20), getDip(4));
        mTvRequestId.setLayoutParams(params);
        mTvRequestId.setText("订单编号：" + mRequestId);
        mTvRequestId.setTextSize(getFontSize(10));
        mTvRequestId.setSingleLine();
        mTvRequestId.setTextColor(Color.parseColor("#ffa1d59b"));
        ll.addView(mTvRequestId);


        // The indicator shows the group titles as tabs and reports page changes to this activity,
        // which keeps mCurrentPager up to date.
        TitlePageIndicator indicator = new TitlePageIndicator(mActivity);
        indicator.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW));
        indicator.setBackgroundColor(Color.BLACK);
        indicator.setFooterColor(Color.parseColor("#19820e"));
        indicator.setTextSize(getDip(18));
        indicator.setOnPageChangeListener(this);
        addView(indicator);

        // The adapter gets the group titles, mChilds and this activity as its item listener. A tap
        // on a card inside a page therefore reaches onItemClickInPagerListener with only the child
        // index.
        TestFragmentAdapter mAdapter = new TestFragmentAdapter(mActivity.getSupportFragmentManager(), (String[]) mGroups.toArray(new String[mGroups.size()]), mChilds, this);

        ViewPager pager = new ViewPager(mActivity);
        // Gives the pager an id from the static counter, so pagers from different instances do not
        // share one.
        pager.setId(mPagerId++);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
        params1.weight = 1;
        pager.setLayoutParams(params1);
        pager.setAdapter(mAdapter);
        // Opens on mCurrentPager, which is 0 unless noAccountPager was in the bundle.
        pager.setCurrentItem(mCurrentPager);
        addView(pager);

        indicator.setViewPager(pager);
    }

    @Override
    protected void onTitleButtonClick(View v) {
    }

    @Override
    protected void onTitleImageViewClick(View v) {
    }

    @Override
    protected void onViewClick(View v) {
        // Toggles the header rows between GONE and VISIBLE and swaps the arrow image to match,
        // tracking the state in mIsShowPayInfo.
        if (v == mIbProductInfo) {
            if (mIsShowPayInfo) {
                mIsShowPayInfo = false;
                mTvProductName.setVisibility(View.GONE);
                mTvRequestId.setVisibility(View.GONE);
                mTvRealAmount.setVisibility(View.GONE);
                mIvLine.setVisibility(View.GONE);
                DrawableUtil.getInstance();
                mIbProductInfo.setArrowDrawable(DrawableUtil.loadDrawable(mActivity, "arrow_green_down.png"));
            } else {
                mIsShowPayInfo = true;
                mTvProductName.setVisibility(View.VISIBLE);
                mTvRequestId.setVisibility(View.VISIBLE);
                mTvRealAmount.setVisibility(View.VISIBLE);
                mIvLine.setVisibility(View.VISIBLE);
                DrawableUtil.getInstance();

                mIbProductInfo.setArrowDrawable(DrawableUtil.loadDrawable(mActivity, "arrow_green_up.png"));
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!TextUtils.isEmpty(mFastPayData)) {
            if (groupPosition == 0) { //快捷支付
                fastPayRechargeAndPay(childPosition);
            } else { //非快捷支付
                otherBankRechargeAndPay(groupPosition, childPosition);
            }
        } else {
            otherBankRechargeAndPay(groupPosition, childPosition);
        }
        return true;
    }

    @Override
    protected void onFootButtonClick(View v) {

    }

    @Override
    protected void dialogButtonClick(View v, int buttonIndex) {
        super.dialogButtonClick(v, buttonIndex);
        // Button index 0 runs the combined recharge-and-pay request again when that was the last
        // task started; any other task or button gets only the base handling.
        if (buttonIndex == 0) {
            switch (mCurrentTask) {
                case TASK_MEMBER_RECHARGE_AND_PAY:
                    memberRechargeAndPay();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 快捷支付
     */
    private void fastPayRechargeAndPay(int position) {
        // position indexes mFastPayBankInfos in the order the records appeared in mFastPayData.
        mFastPayBankInfo = (FastPayBankInfo) mFastPayBankInfos.get(position);

        // If the card's phone equals the account and mIsMobileRecharge is false, the payment is
        // sent straight away. Otherwise an account query for the card's phone is started, and the
        // next screen opens with the card's details in mBundle.
        if (mYeepayAccount.equals(mFastPayBankInfo.bankPhone) && !mIsMobileRecharge) {
            memberRechargeAndPay();
        } else {
            AccountQueryRequest queryAccountRequest = new AccountQueryRequest("1005", "1.1", mFastPayBankInfo.bankPhone);
            // stopTask runs before mTask is replaced. Setting TASK_GET_SMS_VERIFYCODE means a
            // later dialog button 0 does not repeat the payment.
            stopTask();
            mCurrentTask = TASK_GET_SMS_VERIFYCODE;
            mTask = new AccountQueryTask(mActivity);
            mTask.execute(queryAccountRequest, AppConfig.mobileBizUrl, getRandomKey());

            mBundle.putBoolean("memberRechargeIsFastPay", true);    //自动充值之前如果绑定了手机号,快捷充值,需要先发验证码
            mBundle.putString("from", "FastPayBankListActivity");
            mBundle.putString("payType", "rechargePayType");
            mBundle.putString("payMode", "binded card pay");
            mBundle.putString("fastPayId", mFastPayBankInfo.fastPayId);
            mBundle.putString("bankId", mFastPayBankInfo.bankId);
            mBundle.putString("bankPhone", mFastPayBankInfo.bankPhone);

            // The next screen opens right after execute, without waiting for the query to finish.
            mActivity.newScr(new SingleScreen(2, mBundle));
        }
    }

    /**
     * 快捷充值并支付
     */
    private void memberRechargeAndPay() {
        // Builds two requests that run in one OrderTask: a recharge of mMemberRechargeAmount
        // through the chosen bound card, then a payment of mAmount for the order. Both are tied to
        // mRequestId and the account phone, and mFastPayBankInfo must already be set.
        MemberRechargeRequest memberRechargeRequest = new MemberRechargeRequest("2009", "1.1");
        memberRechargeRequest.fastPayDataId = mFastPayBankInfo.fastPayId;
        memberRechargeRequest.bankID = mFastPayBankInfo.bankId;
        memberRechargeRequest.isFastPay = true;
        memberRechargeRequest.requestId = mRequestId;
        memberRechargeRequest.phoneNo = mYeepayAccount;
        memberRechargeRequest.amount = mMemberRechargeAmount;
        MemberPayRequest memberPayRequest = new MemberPayRequest("2001", "1.1");
        memberPayRequest.customerNumber = mCustomerNumber;
        memberPayRequest.uid = mUID;
        memberPayRequest.amount = mAmount;
        memberPayRequest.productName = mProductName;
        memberPayRequest.productDesc = mProductDesc;
        memberPayRequest.appID = mAppId;
        memberPayRequest.requestId = mRequestId;
        memberPayRequest.time = mTime;
        memberPayRequest.phoneNo = mYeepayAccount;
        memberPayRequest.hmac = mHmac;
        memberPayRequest.trxPsd = mPayPwd;
        stopTask();
        // Recording TASK_MEMBER_RECHARGE_AND_PAY lets dialogButtonClick repeat this call.
        mCurrentTask = TASK_MEMBER_RECHARGE_AND_PAY;
        mTask = new OrderTask(mActivity, createLoadingDialog());
        // With this activity as listener, the task's result arrives in onTaskResponseListener.
        mTask.setListener(this);
        // Each request is passed with its URL and its own random key, the recharge first and the
        // payment second.
        mTask.execute(memberRechargeRequest, AppConfig.mobileBizUrl, getRandomKey(), memberPayRequest, AppConfig.mobileBizUrl, getRandomKey());
    }

    /**
     * 非快捷支付
     */
    private void otherBankRechargeAndPay(int g, int c) {
        // Saves the current page, then passes the chosen card's name and id, read from the [g][c]
        // slots of the parallel arrays, to the unbound-card screen.
        mBundle.putInt("noAccountPager", mCurrentPager);
        mBundle.putBoolean("memberRechargeIsFastPay", false);
        mBundle.putString("from", "FastPayBankListActivity");
        mBundle.putString("bankName", mChilds[g][c]);
        mBundle.putString("bankId", mBankIds[g][c]);
        mBundle.putString("payType", "rechargePayType");
        mBundle.putString("payMode", "no bindcard pay");
        mActivity.newScr(new SingleScreen(1, mBundle));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page is tracked from onPageScrolled; onPageSelected leaves it alone.
        mCurrentPager = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onItemClickInPagerListener(int g) {
        if (!TextUtils.isEmpty(mFastPayData)) {
            if (mCurrentPager == 0) {
                fastPayRechargeAndPay(g);
            } else {
                otherBankRechargeAndPay(mCurrentPager, g);
            }
        } else {
            otherBankRechargeAndPay(mCurrentPager, g);
        }
    }

    @Override
    public void onTaskResponseListener(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        // With rCode 0, only a PayResponse acts: its amount, requestId, time and hmac are copied
        // into mBundle and the result screen opens. A zero code on any other response type does
        // nothing here.
        if (baseResponse.rCode == 0) {
            if (response instanceof PayResponse) {
                mBundle.putString("payResult", "paySuccess");
                mBundle.putString("yeepay_account", mYeepayAccount);
                mBundle.putString("amount", ((PayResponse) response).amount);
                mBundle.putString("requestId", ((PayResponse) response).requestId);
                mBundle.putString("payMode", "binded card pay");
                mBundle.putString("returnCode", String.valueOf(baseResponse.rCode));
                mBundle.putString("errMsg", baseResponse.errorMsg);
                mBundle.putString("time", baseResponse.time);
                mBundle.putString("hmac", ((PayResponse) response).hmac);
                mActivity.newScr(new SingleScreen(3, mBundle));
            }
        } else if (baseResponse.rCode != -10001 && baseResponse.rCode != -1) {
            MessageUtil.init();
            MessageUtil.show(mActivity, baseResponse.errorMsg);
            if (response instanceof PayRetryResponse) {

            } else if (response instanceof PayResponse) {
                mBundle.putString("balance", mAmount);
                mActivity.jumpScr(new SingleScreen(mBundle.getInt("backViewId"), mBundle));
            }
        } else {
            showReTryDialog();
        }
    }
}
