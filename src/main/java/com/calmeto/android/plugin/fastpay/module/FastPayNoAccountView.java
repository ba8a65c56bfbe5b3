/*
 * Shows the payment being made (amount, product name, order number) and then a titled pager with
 * one page per bank-card type, so that a user without an account can pick a bank. initBankList
 * loads cards from BankCardData into parallel arrays: group labels, bank names and bank ids,
 * indexed by group with credit first. A tap on a bank in the pager reaches
 * onItemClickInPagerListener, which uses mCurrentPager as the group index, writes the bank and
 * page into mBundle and opens screen 1. The saved page is read back in initData, so the pager
 * reopens on the same tab. Back finishes to the guide when no account is set.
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
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.PreferenceHelper;
import com.calmeto.android.common.view.ArrowImageButton;
import com.calmeto.android.common.view.ExpandableAdapter;
import com.calmeto.android.common.view.ItemClickListener;
import com.calmeto.android.common.view.TestFragmentAdapter;
import com.calmeto.android.common.view.TitlePageIndicator;
import com.calmeto.android.plugin.template.PageTemplateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快付通功能模块, 未登录快付通用户.
 */
public class FastPayNoAccountView extends PageTemplateActivity implements ExpandableListView.OnChildClickListener,
        ViewPager.OnPageChangeListener, ItemClickListener {

    /**
     * Group labels, also passed to the pager adapter as page titles.
     */
    private static final String CREDIT_CARD = "信用卡";
    private static final String DEBIT_CARD = "储蓄卡";
    /**
     * Static counter, so every pager created gets a new view id, even across instances of this
     * screen.
     */
    private static int mPagerId = 9999;

    private ArrowImageButton mIbSuccessBank;
    private ArrowImageButton mIbProductInfo;
    private ExpandableListView mExpandableList = null;
    private ExpandableAdapter mAdapter = null;
    /**
     * Group labels in page order; converted to an array for the pager adapter.
     */
    private List mGroupList = null;
    private String[] mGroups = null;
    private String[][] mChilds = null;
    /**
     * mBankCardIds[g][c] is the id of the bank named in mChilds[g][c].
     */
    private String[][] mBankCardIds = null;

    /**
     * Last bank used for a successful payment, read from preferences and sent on when
     * mIbSuccessBank is tapped.
     */
    private String mPaySuccessBankName = null;
    private String mPaySuccessBankId = null;
    private TextView mTvProductName;
    private TextView mTvRequestId;
    private TextView mTvRealAmount;
    private ImageView mIvLine;
    /**
     * Index of the visible page, which is also the group index for clicks; restored from
     * noAccountPager.
     */
    private int mCurrentPager = 0;

    /**
     * Tracks whether the payment detail views are shown; each tap on mIbProductInfo flips it.
     */
    private boolean mIsShowPayInfo = false;

    /**
     * 初始化银行列表数据
     */
    private void initBankList() {
        // Called with the "yeepay_setting" store before each static getValue read.
        PreferenceHelper.getInstance(mActivity, "yeepay_setting");
        mPaySuccessBankName = PreferenceHelper.getValue("pay success name");

        PreferenceHelper.getInstance(mActivity, "yeepay_setting");
        mPaySuccessBankId = PreferenceHelper.getValue("pay success id");
        if (mPaySuccessBankName != null && mPaySuccessBankName.length() > 0) {
        }

        mGroupList = new ArrayList();

        // Card data is loaded before the credit and debit arrays are read.
        BankCardData.getInstance().init(mActivity);
        String[][] creditCard;
        creditCard = BankCardData.getInstance().getCreditCards();
        // A credit group is added for any non-null array, even an empty one, while the debit group
        // needs at least one card.
        if (creditCard != null) {
            mGroupList.add(CREDIT_CARD);
        }
        String[][] debitCard;
        debitCard = BankCardData.getInstance().getDebitCards();
        if (debitCard != null && debitCard.length > 0) {
            mGroupList.add(DEBIT_CARD);
        }

        // mGroups, mChilds and mBankCardIds are all indexed by group: credit first when present,
        // then debit. The pager pages follow the same order.
        int groupSize = mGroupList.size();
        mGroups = new String[groupSize];
        mBankCardIds = new String[groupSize][];
        mChilds = new String[groupSize][];

        // Fills slot 0 with credit cards when getCreditCards returned an array.
        if (creditCard != null) {
            mGroups[0] = CREDIT_CARD;
            BankCardData.getInstance().init(mActivity);
            mChilds[0] = new String[creditCard.length];
            mBankCardIds[0] = new String[creditCard.length];
            for (int i = 0; i < creditCard.length; i++) {
                // Each card row holds the bank name in column 0 and its id in column 1.
                mChilds[0][i] = creditCard[i][0];
                mBankCardIds[0][i] = creditCard[i][1];
            }
        }
        if (debitCard != null && debitCard.length > 0) {
            // Debit always takes the last slot: index 1 when a credit group exists, otherwise
            // index 0.
            int debitIndex = groupSize - 1;
            mGroups[debitIndex] = DEBIT_CARD;
            BankCardData.getInstance().init(mActivity);
            mChilds[debitIndex] = new String[debitCard.length];
            mBankCardIds[debitIndex] = new String[debitCard.length];
            for (int i = 0; i < debitCard.length; i++) {
                mChilds[debitIndex][i] = debitCard[i][0];
                mBankCardIds[debitIndex][i] = debitCard[i][1];
            }
        }
    }

    @Override
    public boolean back() {
        // Without an account, back ends the flow through finishToGuider and returns false;
        // otherwise it returns true.
        if (TextUtils.isEmpty(mYeepayAccount)) {
            finishToGuider();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        /* 接受的参数 */
        mCustomerNumber = mBundle.getString("customerNumber");
        mProductDesc = mBundle.getString("productDesc");
        mProductName = mBundle.getString("productName");
        mRequestId = mBundle.getString("requestId");
        mAmount = mBundle.getString("amount");
        mAppId = mBundle.getString("appId");
        mTime = mBundle.getString("time");
        mHmac = mBundle.getString("hmac");
        mYeepayAccount = mBundle.getString("yeepay_account");
        // Restores the page saved when a bank was picked, so the user comes back to the same card
        // type.
        if (mBundle.containsKey("noAccountPager")) {
            mCurrentPager = mBundle.getInt("noAccountPager");
        }
    }

    @Override
    protected void initView() {
        setTitle(1, "支付方式");

        /* 支付信息 */
        LinearLayout llProductInfo = new LinearLayout(mActivity);
        LinearLayout.LayoutParams rlLINearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llProductInfo.setBackgroundDrawable(DrawableUtil.getInstance().loadDrawable(mActivity, "pay_info_bg.png"));
        llProductInfo.setOrientation(LinearLayout.VERTICAL);
        addView(llProductInfo);

        mTvRealAmount = new TextView(mActivity);
        LinearLayout.LayoutParams llAmountLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llAmountLayoutParams.setMargins(getDip(20), getDip(4), getDip(20), 0);
        mTvRealAmount.setLayoutParams(llAmountLayoutParams);
        // The amount is shown as received, such as "应付金额：10.00元" for an amount of "10.00".
        mTvRealAmount.setText("应付金额：" + mAmount + "元");
        mTvRealAmount.setTextSize(getFontSize(14));
        mTvRealAmount.setSingleLine();
        mTvRealAmount.setTextColor(Color.WHITE);
        llProductInfo.addView(mTvRealAmount);

        mTvProductName = new TextView(mActivity);
        LinearLayout.LayoutParams llProductNameLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llProductNameLayoutParams.setMargins(getDip(20), getDip(4), getDip(20), 0);
        mTvProductName.setLayoutParams(llProductNameLayoutParams);
        mTvProductName.setText("商品名称：" + mProductName);
        mTvProductName.setTextSize(getFontSize(10));
        mTvProductName.setSingleLine();
        mTvProductName.setTextColor(Color.parseColor("#ffa1d59b"));
        llProductInfo.addView(mTvProductName);

        mTvRequestId = new TextView(mActivity);
        LinearLayout.LayoutParams llRequestIdLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llRequestIdLayoutParams.setMargins(getDip(20), 0, getDip(20), getDip(4));
        mTvRequestId.setLayoutParams(llRequestIdLayoutParams);
        mTvRequestId.setText("订单编号：" + mRequestId);
        mTvRequestId.setTextSize(getFontSize(10));
        mTvRequestId.setSingleLine();
        mTvRequestId.setTextColor(Color.parseColor("#ffa1d59b"));
        llProductInfo.addView(mTvRequestId);

        /* 完成列表数据 */
        initBankList();

        /* PageView标题 */
        TitlePageIndicator tip = new TitlePageIndicator(mActivity);
        tip.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW));
        tip.setBackgroundColor(Color.BLACK);
        tip.setFooterColor(Color.parseColor("#19820e"));
        // The text size goes through getDip, not getFontSize.
        tip.setTextSize(getDip(18));

        tip.setOnPageChangeListener(this);
        addView(tip);

        /* 切换栏 */
        TestFragmentAdapter fragmentAdapter = new TestFragmentAdapter(mActivity.getSupportFragmentManager(),
                (String[]) mGroupList.toArray(new String[mGroupList.size()]), mChilds, this);

        android.support.v4.view.ViewPager fraPager = new android.support.v4.view.ViewPager(mActivity);
        // Uses the current counter value as the id, then increments it for the next pager.
        fraPager.setId(mPagerId++);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
        lp.weight = 1;
        fraPager.setLayoutParams(lp);
        fraPager.setAdapter(fragmentAdapter);
        // Opens on the restored page, or on page 0 when none was saved.
        fraPager.setCurrentItem(mCurrentPager);

        addView(fraPager);

        // Bound after the adapter is set, so the indicator can read the page titles from the
        // pager.
        tip.setViewPager(fraPager);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group and child positions index straight into the parallel name and id arrays.
        mBundle.putString("bankName", mChilds[groupPosition][childPosition]);
        mBundle.putString("bankId", mBankCardIds[groupPosition][childPosition]);
        mBundle.putString("from", "FastPayNoAccountActivity");
        mActivity.newScr(new SingleScreen(1, mBundle));
        return false;
    }

    @Override
    protected void onFootButtonClick(View view) {
    }

    @Override
    public void onItemClickInPagerListener(int position) {
        // position is the bank within the current page, and mCurrentPager picks the group; on page
        // 1 with credit present, both values come from the debit arrays.
        mBundle.putString("bankName", mChilds[mCurrentPager][position]);
        mBundle.putString("bankId", mBankCardIds[mCurrentPager][position]);
        mBundle.putString("from", "FastPayNoAccountActivity");
        // Saved so that initData restores this page when the screen is rebuilt from the bundle.
        mBundle.putInt("noAccountPager", mCurrentPager);

        mActivity.newScr(new SingleScreen(1, mBundle));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // 记录当前页, 供列表点击时取对应分组
        mCurrentPager = arg0;
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    protected void onTitleButtonClick(View view) {
    }

    @Override
    protected void onTitleImageViewClick(View view) {

    }

    @Override
    protected void onViewClick(View view) {
        // Toggles the three payment texts and the divider between visible and gone, and swaps the
        // arrow image to match.
        if (view == mIbProductInfo) {
            if (mIsShowPayInfo) {
                mIsShowPayInfo = false;
                mTvProductName.setVisibility(View.GONE);
                mTvRequestId.setVisibility(View.GONE);
                mTvRealAmount.setVisibility(View.GONE);
                mIvLine.setVisibility(View.GONE);
                mIbProductInfo.setArrowDrawable(DrawableUtil.getInstance().loadDrawable(mActivity, "arrow_green_down.png"));
            } else {
                mIsShowPayInfo = true;
                mTvProductName.setVisibility(View.VISIBLE);
                mTvRequestId.setVisibility(View.VISIBLE);
                mTvRealAmount.setVisibility(View.VISIBLE);
                mIvLine.setVisibility(View.VISIBLE);
                mIbProductInfo.setArrowDrawable(DrawableUtil.getInstance().loadDrawable(mActivity, "arrow_green_up.png"));

            }
        } else if (view == mIbSuccessBank) {
            // Reuses the bank saved from the last successful payment and opens screen 1 the same
            // way a list tap does.
            mBundle.putString("bankName", mPaySuccessBankName);
            mBundle.putString("bankId", mPaySuccessBankId);
            mBundle.putString("from", "FastPayNoAccountActivity");
            mActivity.newScr(new SingleScreen(1, mBundle));
        }
    }
}
