/*
 * Builds a screen for choosing a non-bank-card payment method. It has a collapsible header showing
 * the amount due, with hidden detail lines, an optional shortcut to the card from the last
 * successful payment, and an expandable list of game cards and mobile top-up cards. initData
 * copies the order fields from the bundle. initView then builds the views in order and calls
 * initNoBankList, which fills parallel arrays of card names, ids and denominations indexed by
 * [group][child]. Clicking a list card or the shortcut writes a card name, id and denomination
 * into the shared bundle and opens screen 14, while back() ends the flow when no account string is
 * held.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.core.data.BankCardData;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.util.DrawableUtil;
import com.calmeto.android.common.util.LogUtil;
import com.calmeto.android.common.util.PreferenceHelper;
import com.calmeto.android.common.view.ArrowImageButton;
import com.calmeto.android.common.view.ExpandableAdapter;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * 无账户的非银行卡支付方式选择界面
 *
 */
public class NonBankCardPayNoAccountView extends PageTemplateActivity implements
		ExpandableListView.OnChildClickListener {
	
	private ArrowImageButton mIbProductInfo = null;
	private TextView mTvProductName = null;
	private TextView mTvRequestId = null;
	private TextView mTvRealAmount = null;
	private ImageView mIvLine = null;
	private ArrowImageButton mIbSuccessNonBank;
	
	private ExpandableListView mExpandableList = null;
	private ExpandableAdapter mAdapter = null;
	
	/**
	 * mGroups and the five 2D arrays are parallel: for group g and child c, mChilds[g][c] is the
	 * card name, and its id and denomination sit at the same [g][c] in the game arrays (g=0) or
	 * the mobile arrays (g=1); the other group's row in each of those arrays stays null.
	 */
	private String[] mGroups = null;
	private String[][] mChilds = null;	//卡名称
	private String[][] mGameCardIds = null;	//点卡id
	private String[][] mMobileCardIds = null;	//充值卡id
	private String[][] mGameCardDens = null;	//点卡面值
	private String[][] mMobileCardDens = null;	//充值卡面值
	
	/**
	 * These three are filled from the "yeepay_setting" preferences in initNoBankList and passed on
	 * when the last-used shortcut is clicked.
	 */
	private String mPaySuccessNonBankCardName = null;	//上次支付成功的点卡名称
	private String mPaySuccessNonBankCardFrpid = null;	//上次支付成功的点卡id
	private String mPaySuccessNonBankCardDens = null;	//上次支付成功的点卡面值
	
	/**
	 * Toggled by clicks on mIbProductInfo; it is true while the three detail lines and the
	 * separator are visible.
	 */
	private boolean mIsShowPayInfo = false;		//是否显示支付详细信息
	
	@Override
	protected void initData() {
		// A key missing from the bundle yields null, which string concatenation later shows as
		// "null" in the detail lines.
		super.initData();
		mCustomerNumber = mBundle.getString("customerNumber");
		mProductDesc = mBundle.getString("productDesc");
		mProductName = mBundle.getString("productName");
		mRequestId = mBundle.getString("requestId");
		mAmount = mBundle.getString("amount");
		mAppId = mBundle.getString("appId");
		mTime = mBundle.getString("time");
		mHmac = mBundle.getString("hmac");
		mFrom = mBundle.getString("from");
		mYeepayAccount = mBundle.getString("yeepay_account");
	}

	@Override
	protected void initView() {
		setTitle(1, "支付方式");
		Log.d("amount:", "amount: " + mAmount);
		
		// colorList and strList pair up by index, so the label and unit are black and only the
		// amount is green.
		int [] colorList = new int []{
				Color.rgb(0, 0, 0),
				Color.rgb(77, 183, 83),
				Color.rgb(0, 0, 0),
		};
		
		String [] strList = new String[]{"应付金额：", mAmount," 元"};
		
		mIbProductInfo = new ArrowImageButton(mActivity, 
				DrawableUtil.getInstance().buildColoredText(colorList, strList), true);
		// The header is 45 dp high, converted to pixels by getDip.
		int h = getDip(45);
		LinearLayout.LayoutParams ib_lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, h);
		mIbProductInfo.setLayoutParams(ib_lparams);
		mIbProductInfo.setOnClickListener(this);
		addView(mIbProductInfo);
		
		mTvProductName = new TextView(mActivity);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lps.setMargins(getDip(20), getDip(4), 
				getDip(20), getDip(4));
		mTvProductName.setLayoutParams(lps);
		mTvProductName.setText("商品名称：" + mProductName);
		mTvProductName.setTextSize(getFontSize(10));
		mTvProductName.setSingleLine();
		mTvProductName.setTextColor(Color.parseColor("#ff6D6E71"));
		// Each of the three detail lines starts GONE and is shown only when onViewClick toggles
		// the header.
		mTvProductName.setVisibility(View.GONE);
		addView(mTvProductName);
		
		mTvRequestId = new TextView(mActivity);
		LinearLayout.LayoutParams lp_rid = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_rid.setMargins(getDip(20), 0, 
				getDip(20), getDip(4));
		mTvRequestId.setLayoutParams(lp_rid);
		mTvRequestId.setText("订单编号：" + mRequestId);
		mTvRequestId.setTextSize(getFontSize(10));
		mTvRequestId.setSingleLine();
		mTvRequestId.setTextColor(Color.parseColor("#ff6D6E71"));
		mTvRequestId.setVisibility(View.GONE);
		addView(mTvRequestId);
		
		mTvRealAmount = new TextView(mActivity);
		LinearLayout.LayoutParams lp_ra = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_ra.setMargins(getDip(20), 0, 
				getDip(20), getDip(4));
		mTvRealAmount.setLayoutParams(lp_ra);
		mTvRealAmount.setText("应付金额：" + mAmount + " 元");
		mTvRealAmount.setTextSize(getFontSize(10));
		mTvRealAmount.setSingleLine();
		mTvRealAmount.setTextColor(Color.parseColor("#ff6D6E71"));
		mTvRealAmount.setVisibility(View.GONE);
		addView(mTvRealAmount);
		
		PreferenceHelper.open(mActivity, "yeepay_setting");
		String name = PreferenceHelper.getString("pay success name");
		// The last-used shortcut is added only when a non-empty name is stored under "pay success
		// name". Otherwise mIbSuccessNonBank stays null and cannot match a clicked view in
		// onViewClick.
		if (null != name && !"".equals(name)) {
			int [] colorList2 = new int []{
					Color.rgb(77, 183, 83),
			};
			String [] strList2 = new String[]{"您上次使用:"+name};
			mIbSuccessNonBank = new ArrowImageButton(mActivity, 
					DrawableUtil.getInstance().buildColoredText(colorList2, strList2), true);
			int lh = getDip(45);
			LinearLayout.LayoutParams hp_lparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, lh);
			mIbSuccessNonBank.setLayoutParams(hp_lparams);
			mIbSuccessNonBank.setOnClickListener(this);
			mIbSuccessNonBank.setArrowDrawable(DrawableUtil.getInstance().loadDrawable(
					mActivity, "arrow_green_right.png"));
			addView(mIbSuccessNonBank);
		}
		
		mIvLine = new ImageView(mActivity);
		LinearLayout.LayoutParams l_lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
		mIvLine.setLayoutParams(l_lps);
		mIvLine.setVisibility(View.GONE);
		mIvLine.setBackgroundDrawable(DrawableUtil.getInstance().loadDrawable(
				mActivity, "line.png"));
		addView(mIvLine);
		
		// This must run before the adapter is built, because the adapter takes mGroups and
		// mChilds.
		initNoBankList();
		mExpandableList = new ExpandableListView(mActivity);
		LinearLayout.LayoutParams lps_p = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FF);
		mExpandableList.setLayoutParams(lps_p);
		mAdapter = new ExpandableAdapter(mActivity, mGroups, mChilds);
		mExpandableList.setAdapter(mAdapter);
		mExpandableList.setCacheColorHint(0);
		mExpandableList.setDivider(null);
		mExpandableList.setChildDivider(null);
		mExpandableList.setGroupIndicator(null);
		mExpandableList.setOnChildClickListener(this);
		// Group 0, the game cards, opens expanded.
		mExpandableList.expandGroup(0);
		addView(mExpandableList);
	}
	
	/**
	 * 读取无银行列表
	 */
	private void initNoBankList () {
		// Reads the three last-success preference values, then fills the two groups from
		// BankCardData, treating each card row as [name, id, denomination] in columns 0, 1 and 2.
		int len = 0;
		PreferenceHelper.open(mActivity, "yeepay_setting");
		mPaySuccessNonBankCardName = PreferenceHelper.getString("pay success name");
		PreferenceHelper.open(mActivity, "yeepay_setting");
		mPaySuccessNonBankCardFrpid = PreferenceHelper.getString("pay success id");
		PreferenceHelper.open(mActivity, "yeepay_setting");
		mPaySuccessNonBankCardDens = PreferenceHelper.getString("pay success dens");
		
		mGroups = new String[2];
		mGameCardIds = new String[2][];
		mMobileCardIds = new String[2][];
		mGameCardDens = new String[2][];
		mMobileCardDens = new String[2][];
		mChilds = new String[2][];
		
		mGroups[0] = "游戏点卡";
		BankCardData.reset();
		BankCardData.load(mActivity);
		BankCardData.reset();
		String[][] gameCards = BankCardData.getGameCards();
		// Example: three game cards give mChilds[0], mGameCardIds[0] and mGameCardDens[0] each a
		// length of 3, with card row i copied into index i.
		len = gameCards.length;
		mChilds[0] = new String[len];
		mGameCardIds[0] = new String[len];
		mGameCardDens[0] = new String[len];
		for (int i=0; i<len; i++) {
			mChilds[0][i] = gameCards[i][0];
			mGameCardIds[0][i] = gameCards[i][1];
			mGameCardDens[0][i] = gameCards[i][2];
		}
		
		mGroups[1] = "手机充值卡";
		BankCardData.reset();
		BankCardData.load(mActivity);
		BankCardData.reset();
		String[][] mobileCards = BankCardData.getMobileCards();
		len = mobileCards.length;
		mChilds[1] = new String[len];
		// Mobile ids and denominations go in row 1 to match group position 1, so onChildClick can
		// index them directly with groupPosition.
		mMobileCardIds[1] = new String[len];
		mMobileCardDens[1] = new String[len];
		for (int i=0; i<len; i++) {
			mChilds[1][i] = mobileCards[i][0];
			mMobileCardIds[1][i] = mobileCards[i][1];
			mMobileCardDens[1][i] = mobileCards[i][2];
		}
	}
	
	@Override
	protected void onFootButtonClick(View view) {
	}

	@Override
	protected void onTitleButtonClick(View view) {
	}

	@Override
	protected void onTitleImageViewClick(View view) {
	}

	@Override
	protected void onViewClick(View view) {
		// A header click flips mIsShowPayInfo and shows or hides the detail lines and separator
		// together; the arrow points up while they are open and down while they are closed.
		if (view == mIbProductInfo) {
			if (mIsShowPayInfo) {
				mIsShowPayInfo = false;
				mTvProductName.setVisibility(View.GONE);
				mTvRequestId.setVisibility(View.GONE);
				mTvRealAmount.setVisibility(View.GONE);
				mIvLine.setVisibility(View.GONE);
				mIbProductInfo.setArrowDrawable(DrawableUtil.getInstance().loadDrawable(
						mActivity, "arrow_green_down.png"));
			} else {
				mIsShowPayInfo = true;
				mTvProductName.setVisibility(View.VISIBLE);
				mTvRequestId.setVisibility(View.VISIBLE);
				mTvRealAmount.setVisibility(View.VISIBLE);
				mIvLine.setVisibility(View.VISIBLE);
				mIbProductInfo.setArrowDrawable(DrawableUtil.getInstance().loadDrawable(
						mActivity, "arrow_green_up.png"));
			}
		} else if (view == mIbSuccessNonBank) {
			//上次支付成功的无卡支付信息
			mBundle.putString("nonbankCardName", mPaySuccessNonBankCardName);
			mBundle.putString("nonbankCardFrpid", mPaySuccessNonBankCardFrpid);
			mBundle.putString("nonbankCardDens", mPaySuccessNonBankCardDens);
			// Screen 14 receives the same three bundle keys that onChildClick sets, here taken
			// from the stored last-success values.
			mActivity.newScr(new SingleScreen(14, mBundle));
		}
	}
	
	@Override
	public boolean back() {
		// With a null or empty account string, finishToGuider ends the flow and false is returned;
		// otherwise true is returned.
		if (TextUtils.isEmpty(mYeepayAccount)) {
    		finishToGuider();
    		return false;
    	}
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		mBundle.putString("nonbankCardName", mChilds[groupPosition][childPosition]);
		// The card arrays are chosen by comparing the group label text, so these labels must match
		// those set in initNoBankList. A label matching neither leaves any earlier id and
		// denomination in the bundle.
		if (mGroups[groupPosition].equals("游戏点卡")) {
			mBundle.putString("nonbankCardFrpid", mGameCardIds[groupPosition][childPosition]);
			mBundle.putString("nonbankCardDens", mGameCardDens[groupPosition][childPosition]);
			LogUtil.d("dens:"+mGameCardDens[groupPosition][childPosition]);
		} else if (mGroups[groupPosition].equals("手机充值卡")) {
			mBundle.putString("nonbankCardFrpid", mMobileCardIds[groupPosition][childPosition]);
			mBundle.putString("nonbankCardDens", mMobileCardDens[groupPosition][childPosition]);
		}
		mActivity.newScr(new SingleScreen(14, mBundle));
		return false;
	}
}
