/*
 * Builds the payment-method screen for a payer without an account. initData copies the merchant
 * order fields and an optional saved page index from mBundle. initView draws the amount, name and
 * order lines, then calls initBankList, which builds the card groups shown as pager pages. A tap
 * on an item looks up parallel arrays by group and item index, writes the choice into mBundle, and
 * opens screen 1 for bank cards or screen 14 for game and mobile cards.
 */
package com.calmeto.android.plugin.module;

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
import com.calmeto.android.common.helper.LogUtil;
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
 * 非易宝用户直接支付界面
 */
public class NoAccountView extends PageTemplateActivity implements ViewPager.OnPageChangeListener, ExpandableListView.OnChildClickListener, ItemClickListener
{
	// 商品信息展开按钮
	private ArrowImageButton mIbProductInfo;
	// 分隔线图片
	private ImageView mIvLine;

	// 商品名称
	private TextView mTvProductName;

	// 商品订单号
	private TextView mTvRequestId;

	// 实际应支付金额
	private TextView mTvRealAmount;

	// 应付金额
	private TextView mTvProducePrice;

	// 成功支付的记录入口按钮
	private ArrowImageButton mIbSuccess;

	/**
	 * Group labels for debit, credit, game and mobile top-up cards; they are shown as page titles
	 * and also compared in the click handlers to choose which ID arrays to read.
	 */
	private static final String DEBIT_CARD = "储蓄卡";
	private static final String CREDIT_CARD = "信用卡";
	private static final String GAME_CARD = "游戏点卡";
	private static final String MOBILE_CARD = "手机充值卡";

	ViewPager mPager = null;
	private ExpandableListView mExpandableList = null;
	private ExpandableAdapter mAdapter = null;
	/**
	 * Holds only the groups that are switched on and have data, always in the order credit, debit,
	 * game, mobile; a position in this list is also the page index.
	 */
	private List mGroupList = null;
	private String[] mGroups = null;
	/**
	 * mChilds[g][i] is the display name of item i in group g. The ID and dens arrays share that
	 * layout but are filled only for their own kind of group, so other rows stay null.
	 */
	private String[][] mChilds = null;
	private String[][] mBankCardIds = null;
	private String[][] mGameCardIds = null;
	private String[][] mMobileCardIds = null;

	private String[][] mGameCardDens = null;
	private String[][] mMobileCardDens = null;

	/**
	 * The last successful payment method, read from preferences; a non-null dens marks it as a
	 * card-type record rather than a bank.
	 */
	private String mPaySuccessName = null;
	private String mPaySuccessId = null;
	private String mPaySuccessDens = null;

	private boolean mIsShowPayInfo = false;

	/**
	 * Current page: restored in initData, kept up to date by onPageSelected, and used to pick the
	 * group in onItemClickInPagerListener.
	 */
	private int mCurrentPager = 0;
	private int mCurrentSelect = 0;

	// 加载界面到页面
	@Override
	protected LinearLayout.LayoutParams getContentLayout()
	{
		return new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
	}

	@Override
	public boolean back()
	{
		// Without an account in the bundle this calls finishToGuider and returns false; with one
		// it returns true and does nothing else here.
		if( TextUtils.isEmpty( mYeepayAccount ) )
		{
			finishToGuider();
			return false;
		}
		else
			return true;
	}

	// 初始化数据
	@Override
	protected void initData()
	{
		super.initData();

		// 获取商户透传的数据
		mCustomerNumber = mBundle.getString( "customerNumber" );
		mProductDesc = mBundle.getString( "productDesc" );
		mProductName = mBundle.getString( "productName" );
		mRequestId = mBundle.getString( "requestId" );
		mAmount = mBundle.getString( "amount" );
		mAppId = mBundle.getString( "appId" );
		mTime = mBundle.getString( "time" );
		mHmac = mBundle.getString( "hmac" );
		mFrom = mBundle.getString( "from" );

		// An empty value here is what makes back() leave through finishToGuider.
		mYeepayAccount = mBundle.getString( "yeepay_account" );
		// The page index is restored only when the key is present, so a first visit starts on page
		// 0.
		if( mBundle.containsKey( "noAccountPager" ) )
			mCurrentPager = mBundle.getInt( "noAccountPager" );
	}

	/**
	 * A ViewPager backed by fragments needs a view id; this static counter gives every newly built
	 * pager a different one.
	 */
	private static int mPagerId = 9999999;

	private void initBankList()
	{
		// Each read is preceded by getInstance with the same file name, so all three values come
		// from the same preference file.
		PreferenceHelper.getInstance(mActivity, "yeepay_setting");
		mPaySuccessName = PreferenceHelper.getValue( "pay success name" );
		PreferenceHelper.getInstance(mActivity, "yeepay_setting");
		mPaySuccessId = PreferenceHelper.getValue( "pay success id" );
		PreferenceHelper.getInstance(mActivity, "yeepay_setting");
		mPaySuccessDens = PreferenceHelper.getValue( "pay success dens" );

		mGroupList = new ArrayList();

		BankCardData.getInstance();
		BankCardData.init( mActivity );

		String[][] creditCards = null;
		String[][] debitCards = null;
		String[][] gameCards = null;
		String[][] mobileCards = null;
		// Credit needs only a non-null array to be added, while the other three groups also need
		// at least one entry.
		if( mShowCreditCard )
		{
			BankCardData.getInstance();
			creditCards = BankCardData.getCreditCards();
			if( creditCards != null )
			{
				mGroupList.add( CREDIT_CARD );
			}
		}
		if( mShowDebitCard )
		{
			BankCardData.getInstance();
			debitCards = BankCardData.getDebitCards();
			if( debitCards != null && debitCards.length > 0 )
			{
				mGroupList.add( DEBIT_CARD );
			}
		}
		if( mShowGameCard )
		{
			BankCardData.getInstance();
			gameCards = BankCardData.getGameCards();
			if( gameCards != null && gameCards.length > 0 )
			{
				mGroupList.add( GAME_CARD );
			}
		}
		if( mShowMobileCard )
		{
			BankCardData.getInstance();
			mobileCards = BankCardData.getMobileCards();
			if( mobileCards != null && mobileCards.length > 0 )
			{
				mGroupList.add( MOBILE_CARD );
			}
		}

		// Every array is sized to the number of kept groups. For example, with only debit and game
		// shown, mGroups is {debit, game}, mGameCardIds[1] is filled, and mGameCardIds[0] stays
		// null.
		mGroups = new String[mGroupList.size()];
		mBankCardIds = new String[mGroupList.size()][];
		mChilds = new String[mGroupList.size()][];
		mGameCardIds = new String[mGroupList.size()][];
		mMobileCardIds = new String[mGroupList.size()][];
		mGameCardDens = new String[mGroupList.size()][];
		mMobileCardDens = new String[mGroupList.size()][];

		BankCardData.getInstance();
		BankCardData.init( mActivity );

		// Source rows hold the name at [0] and the ID at [1]; game and mobile rows also hold dens
		// at [2].
		for( int i = 0; i < mGroupList.size(); i++ )
		{
			String name = (String) mGroupList.get( i );
			mGroups[i] = name;
			if( name.equals( CREDIT_CARD ) )
			{
				// creditCards is non-null here because the credit group is added only in that
				// case.
				mChilds[i] = new String[creditCards.length];
				mBankCardIds[i] = new String[creditCards.length];

				for( int j = 0; j < creditCards.length; j++ )
				{
					mChilds[i][j] = creditCards[j][0];
					mBankCardIds[i][j] = creditCards[j][1];
				}
			}
			else if( name.equals( DEBIT_CARD ) )
			{
				mChilds[i] = new String[debitCards.length];
				mBankCardIds[i] = new String[debitCards.length];
				for( int j = 0; j < debitCards.length; j++ )
				{
					mChilds[i][j] = debitCards[j][0];
					mBankCardIds[i][j] = debitCards[j][1];
				}
			}
			else if( name.equals( GAME_CARD ) )
			{
				mChilds[i] = new String[gameCards.length];
				mGameCardIds[i] = new String[gameCards.length];
				mGameCardDens[i] = new String[gameCards.length];
				for( int j = 0; j < gameCards.length; j++ )
				{
					mChilds[i][j] = gameCards[j][0];
					mGameCardIds[i][j] = gameCards[j][1];
					mGameCardDens[i][j] = gameCards[j][2];
				}
			}
			else if( name.equals( MOBILE_CARD ) )
			{
				mChilds[i] = new String[mobileCards.length];
				mMobileCardIds[i] = new String[mobileCards.length];
				mMobileCardDens[i] = new String[mobileCards.length];
				for( int j = 0; j < mobileCards.length; j++ )
				{
					mChilds[i][j] = mobileCards[j][0];
					mMobileCardIds[i][j] = mobileCards[j][1];
					mMobileCardDens[i][j] = mobileCards[j][2];
				}
			}
		}
	}

	// 界面控件
	@Override
	protected void initView()
	{
		// 设置titlebar标题
		setTitle( 1, "支付方式" );

		LinearLayout contentLayout = new LinearLayout( mActivity );
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		contentLayout.setBackgroundDrawable( DrawableUtil.getInstance().loadDrawable( mActivity, "pay_info_bg.png" ) );
		contentLayout.setOrientation( LinearLayout.VERTICAL );
		addView( contentLayout );

		// 应支付金额
		mTvProducePrice = new TextView( mActivity );
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		layoutParams.setMargins( getDip( 20 ), getDip( 4 ), getDip( 20 ), 0 );
		mTvProducePrice.setLayoutParams( layoutParams );
		mTvProducePrice.setText( "应付金额：" + mAmount + "元" );
		mTvProducePrice.setTextSize( getFontSize( 14 ) );
		mTvProducePrice.setSingleLine();
		mTvProducePrice.setTextColor( Color.WHITE );
		contentLayout.addView( mTvProducePrice );

		// 商品名称
		mTvProductName = new TextView( mActivity );
		layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		layoutParams.setMargins( getDip( 20 ), getDip( 4 ), getDip( 20 ), 0 );
		mTvProductName.setLayoutParams( layoutParams );
		mTvProductName.setText( "商品名称：" + mProductName );
		mTvProductName.setTextSize( getFontSize( 10 ) );
		mTvProductName.setSingleLine();
		mTvProductName.setTextColor( Color.parseColor( "#ffa1d59b" ) );
		contentLayout.addView( mTvProductName );

		// 商品订单号
		mTvRequestId = new TextView( mActivity );
		layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		layoutParams.setMargins( getDip( 20 ), 0, getDip( 20 ), getDip( 4 ) );
		mTvRequestId.setLayoutParams( layoutParams );
		mTvRequestId.setText( "订单编号：" + mRequestId );
		mTvRequestId.setTextSize( getFontSize( 10 ) );
		mTvRequestId.setSingleLine();
		mTvRequestId.setTextColor( Color.parseColor( "#ffa1d59b" ) );
		contentLayout.addView( mTvRequestId );

		// Must run before the adapter is built, since the adapter reads mGroupList and mChilds.
		initBankList();

		TitlePageIndicator indicator = new TitlePageIndicator( mActivity );
		indicator.setLayoutParams( new LinearLayout.LayoutParams( (ViewGroup.MarginLayoutParams) LL_FW ) );
		indicator.setBackgroundColor( Color.BLACK );
		indicator.setFooterColor( Color.parseColor( "#19820e" ) );
		indicator.setTextSize( getDip( 18 ) );
		indicator.setOnPageChangeListener( this );
		addView( indicator );

		// This view is passed as the ItemClickListener, so taps inside a page come back to
		// onItemClickInPagerListener with the item index.
		TestFragmentAdapter adapter = new TestFragmentAdapter( mActivity.getSupportFragmentManager(), (String[]) mGroupList.toArray( new String[mGroupList.size()] ), mChilds, NoAccountView.this );

		mPager = new ViewPager( mActivity );
		mPager.setId( mPagerId++ );
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( (ViewGroup.MarginLayoutParams) LL_FW );
		param.weight = 1;
		mPager.setLayoutParams( param );
		mPager.setAdapter( adapter );
		// Opens on the restored page; after this, onPageSelected keeps mCurrentPager in step with
		// swipes.
		mPager.setCurrentItem( mCurrentPager );
		addView( mPager );
		// The indicator is bound only after the pager has its adapter, so it can read the page
		// titles.
		indicator.setViewPager( mPager );
	}

	/**
	 * Does the same lookup as onItemClickInPagerListener, but takes the group from groupPosition
	 * and does not save the page index; it always returns false.
	 */
	@Override
	public boolean onChildClick( ExpandableListView parent, View v, int groupPosition, int childPosition, long id )
	{
		String groupName = mGroups[groupPosition];

		// Bank groups pass the name and bank ID to screen 1; game and mobile groups pass the name,
		// ID and dens to screen 14. Both kinds set from so the next screen can tell where it was
		// opened from.
		if( groupName.equals( CREDIT_CARD ) || groupName.equals( DEBIT_CARD ) )
		{
			// 选择的是银行卡直接跳转到非易宝用户直接支付界面
			mBundle.putString( "bankName", mChilds[groupPosition][childPosition] );
			mBundle.putString( "bankId", mBankCardIds[groupPosition][childPosition] );
			mBundle.putString( "from", "NoAccountView" );
			mActivity.newScr( new SingleScreen( 1, mBundle ) );
		}
		else if( groupName.equals( GAME_CARD ) || groupName.equals( MOBILE_CARD ) )
		{
			// 选择的是游戏点卡直接跳转到非易宝用户游戏点卡支付界面
			mBundle.putString( "nonbankCardName", mChilds[groupPosition][childPosition] );
			if( mGroups[groupPosition].equals( GAME_CARD ) )
			{
				mBundle.putString( "nonbankCardFrpid", mGameCardIds[groupPosition][childPosition] );
				mBundle.putString( "nonbankCardDens", mGameCardDens[groupPosition][childPosition] );
				LogUtil.debug( "dens:" + mGameCardDens[groupPosition][childPosition] );
			}
			else if( mGroups[groupPosition].equals( MOBILE_CARD ) )
			{
				mBundle.putString( "nonbankCardFrpid", mMobileCardIds[groupPosition][childPosition] );
				mBundle.putString( "nonbankCardDens", mMobileCardDens[groupPosition][childPosition] );
			}

			mBundle.putString( "from", "NoAccountView" );
			mActivity.newScr( new SingleScreen( 14, mBundle ) );
		}
		return false;
	}

	@Override
	protected void onFootButtonClick( View v )
	{

	}

	@Override
	protected void onViewClick( View v )
	{
		// Each tap flips mIsShowPayInfo and shows or hides the product lines together, swapping
		// the arrow to point up while they are shown.
		if( v == mIbProductInfo )
		{// 查看商品信息
			if( mIsShowPayInfo )
			{
				// 隐藏商品信息
				mIsShowPayInfo = false;
				mTvProductName.setVisibility( View.GONE );
				mTvRequestId.setVisibility( View.GONE );
				mTvRealAmount.setVisibility( View.GONE );
				mIvLine.setVisibility( View.GONE );
				mIbProductInfo.setArrowDrawable( DrawableUtil.getInstance().loadDrawable( mActivity, "arrow_green_down.png" ) );
			}
			else
			{
				// 显示商品信息
				mIsShowPayInfo = true;
				mTvProductName.setVisibility( View.VISIBLE );
				mTvRequestId.setVisibility( View.VISIBLE );
				mTvRealAmount.setVisibility( View.VISIBLE );
				mIvLine.setVisibility( View.VISIBLE );
				mIbProductInfo.setArrowDrawable( DrawableUtil.getInstance().loadDrawable( mActivity, "arrow_green_up.png" ) );
			}
		}
		else if( v == mIbSuccess )
		{
			// 如果有支付成功的记录则直接进入第一个支付成功的方式的非易宝用户支付界面
			if( mPaySuccessDens != null )
			{
				// 点卡类支付记录跳转到非易宝用户游戏点卡支付界面
				mBundle.putString( "nonbankCardName", mPaySuccessName );
				mBundle.putString( "nonbankCardFrpid", mPaySuccessId );
				mBundle.putString( "nonbankCardDens", mPaySuccessDens );

				mActivity.newScr( new SingleScreen( 14, mBundle ) );
			}
			else
			{
				mBundle.putString( "bankName", mPaySuccessName );
				mBundle.putString( "bankId", mPaySuccessId );
				mBundle.putString( "from", "NoAccountView" );
				mActivity.newScr( new SingleScreen( 1, mBundle ) );
			}

		}
	}

	@Override
	protected void onTitleImageViewClick( View v )
	{
		return;
	}

	@Override
	protected void onTitleButtonClick( View v )
	{
		return;
	}

	@Override
	public void onPageScrollStateChanged( int arg0 )
	{

	}

	@Override
	public void onPageScrolled( int arg0, float arg1, int arg2 )
	{

	}

	@Override
	public void onPageSelected( int currentPagerIndex )
	{
		// Only the page index is tracked; it decides which group the next item tap reads from.
		mCurrentPager = currentPagerIndex;
	}

	@Override
	public void onItemClickInPagerListener( int index )
	{
		// The page index selects the group and index selects the item. For example, on page 1
		// showing debit, index 3 reads mChilds[1][3] and mBankCardIds[1][3].
		String groupName = mGroups[mCurrentPager];
		// Saved in the bundle so that initData, when it reads the bundle, can reopen the same
		// page.
		mBundle.putInt( "noAccountPager", mCurrentPager );

		if( groupName.equals( CREDIT_CARD ) || groupName.equals( DEBIT_CARD ) )
		{
			// 选择的是银行卡直接跳转到非易宝用户直接支付界面
			mBundle.putString( "bankName", mChilds[mCurrentPager][index] );
			mBundle.putString( "bankId", mBankCardIds[mCurrentPager][index] );
			mBundle.putString( "from", "NoAccountView" );
			mActivity.newScr( new SingleScreen( 1, mBundle ) );
		}
		else if( groupName.equals( GAME_CARD ) || groupName.equals( MOBILE_CARD ) )
		{
			// 选择的是游戏点卡直接跳转到非易宝用户游戏点卡支付界面
			mBundle.putString( "nonbankCardName", mChilds[mCurrentPager][index] );
			if( mGroups[mCurrentPager].equals( GAME_CARD ) )
			{
				mBundle.putString( "nonbankCardFrpid", mGameCardIds[mCurrentPager][index] );
				mBundle.putString( "nonbankCardDens", mGameCardDens[mCurrentPager][index] );
				LogUtil.debug( "dens:" + mGameCardDens[mCurrentPager][index] );

			}
			else if( mGroups[mCurrentPager].equals( MOBILE_CARD ) )
			{
				mBundle.putString( "nonbankCardFrpid", mMobileCardIds[mCurrentPager][index] );
				mBundle.putString( "nonbankCardDens", mMobileCardDens[mCurrentPager][index] );
			}

			mBundle.putString( "from", "NoAccountView" );
			mActivity.newScr( new SingleScreen( 14, mBundle ) );
		}
	}
}
