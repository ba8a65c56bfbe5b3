/*
 * Builds a page entirely from views created in code. createView makes an outer layout, a black
 * vertical main column and a grey content area, then runs the initData and initView hooks. It
 * wraps the content in a ScrollView unless hasScrollView is false, then runs the addFooter hook.
 * setTitle and the footer-button helpers append to the main column, so call order fixes screen
 * order: a title added in initView lands above the content, and buttons added in addFooter land
 * below it. Clicks, dialog buttons and title-bar events all come back through overridable hooks,
 * and initData sets the card display flags from mBundle.
 */
package com.calmeto.android.plugin.template;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.calmeto.android.biz.plugin.activity.GuiderActivity;
import com.calmeto.android.common.activity.single.PageModule;
import com.calmeto.android.common.helper.DialogTask;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.view.DialogButtonListener;
import com.calmeto.android.common.view.DialogContent;
import com.calmeto.android.common.view.LoadingDialog;
import com.calmeto.android.common.view.MessageDialog;
import com.calmeto.android.common.view.TitleBar;

import java.security.SecureRandom;

/**
 * Implements both listener interfaces so it can pass itself to the footer buttons and to
 * MessageDialog, and so receive their clicks in onClick and onDialogButtonClickListener.
 */
public class PageTemplateActivity extends PageModule implements View.OnClickListener,
        DialogButtonListener {
    public static final String CHANNEL = "normal";
    // 标识充话费流程
    public static boolean mIsMobileRecharge = false;

    /**
     * 无法获取 imsi 的时候，就会传递这个串
     */
    public static final String UNKNOWN_IMSI = "UNKNOWN";

    public static final String INTENT_BUNDLE = "intent_bundle";

    // 最外层背景布局
    private LinearLayout llMainBg;
    // 标题栏
    private TitleBar mTitleBar;
    // 主要View
    private LinearLayout llMain;
    // 内容区
    private LinearLayout llContent;

    protected Button mFootButton;
    protected Button mFootButton2;

    /**
     * These LayoutParams objects are shared by reference. Any view given one of them shares its
     * margins, so calling setMargins on it would move every view that uses it.
     */
    protected final LayoutParams LL_FW = new LayoutParams(LayoutParams.FILL_PARENT,
            LayoutParams.WRAP_CONTENT);

    protected final LayoutParams LL_FF = new LayoutParams(LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT);

    protected final LayoutParams LL_WW = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

    /**
     * The trailing 1 is the layout weight, so inside a LinearLayout the view takes a share of the
     * leftover space along the layout's axis.
     */
    protected final LayoutParams LL_WW1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, 1);

    protected final LayoutParams LL_FF1 = new LayoutParams(LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT, 1);

    /**
     * 是否在LLContent外部加入ScrollView，默认为具备，子类若不需要次功能，需要显式的调用 setHasScrollView方法
     */
    protected boolean hasScrollView = true;
    private int titleRightViewType = -1;
    /**
     * setTitle always overwrites this with the fixed customer-service label, whatever content it
     * was passed.
     */
    private String titleRightViewContent = null;
    /**
     * Only created when hasScrollView is still true at the point createView checks it; otherwise
     * it stays null.
     */
    protected ScrollView mScrollView;

    // android 系统组件 的id (负数)
    protected static final int ID_TV_TITLE = -2;
    protected static final int ID_LL_CONTENT = -3;
    protected static final int ID_BTN_FOOTER = -4;

    protected static final int ID_BTN_FOOTER_2 = -5;

    protected String mMobileRecharge_Amount = null;

    /** 支付方式 **/
    protected String mMobileRecharge_Pay = null;

    protected String mMobileRecharge_PhoneNo = null;

    /**
     * 是否绑定银行卡
     */
    protected Boolean mIsBindCard = true;

    // 可用的信用卡银行ID
    protected String[] mAvailableCredits = null;

    // 可用的借记卡银行ID
    protected String[] mAvailableDebits = null;

    // 可用的支持一卡通的游戏ID
    protected String[] mAvailableGames = null;

    // 可用的支持一卡通的手机
    protected String[] mAvailableMobiles = null;

    // 可用的费率类型
    protected String[] mAvailableFee = null;

    /**
     * 银行id
     */
    public String mBankId = null;

    /**
     * 银行卡号
     */
    public String mBankCardNO = null;

    /**
     * 银行名
     */
    public String mBankName = null;

    public String mIdCardType = null;
    /**
     * 身份证号码
     */
    public String mIdCardNo = null;

    public String mExpireMonth = null;

    public String mExpireYear = null;

    public String mCVV2 = null;

    /**
     * 银行预留手机号
     */
    public String mBankBindPhone = null;

    /**
     * 请求ID
     */
    protected String mRequestId = null;
    /**
     * 用户号
     */
    protected String mCustomerNumber = null;

    /**
     * 支付金额
     */
    protected String mAmount = null;

    /**
     * 商品名称
     */
    protected String mProductName = null;

    /**
     * 商品描述
     */
    protected String mProductDesc = null;

    /**
     * 商户编号
     */
    protected String mAppId = null;

    /**
     * 请求时间
     */
    protected String mTime = null;

    protected String mHmac = null;

    /**
     * 渠道
     */
    protected String mChannel = null;

    /**
     * 账号
     */
    protected String mYeepayAccount = null;
    protected String mPhoneNo = null;

    /**
     * 账号列表
     */
    protected String[] mYeepayAccounts = null;
    /**
     * 此链接用户是否选中 1-选中
     */
    protected String mIsChecked = null;

    /**
     * 主要的关联帐户的电话号码
     */
    protected String mMasterPhoneNo = null;

    /**
     * 交易平台里面的UID
     */
    protected String mUID = null;

    /**
     * 可用余额
     */
    protected String mBalance = null;

    /**
     * 限额
     */
    protected String mLimit = null;

    protected String mDaySum = null;

    protected String mUlimit = null;

    protected String mFastPayData = null;

    /**
     * 标识是否是会员
     */
    protected boolean mIsMember = false;

    /**
     * 是否需要密码
     */
    protected boolean mIsNeedPsd = false;

    /**
     * Task
     */
    protected DialogTask mTask = null;

    /**
     * Holds the dialog opened by showReTryDialog. cancelDialog cancels it and resets it to null.
     */
    protected MessageDialog mAlertDialog = null;

    public String mFrom = null;

    protected boolean mIsTest = false;

    protected boolean isSafeKeyboard = false;

    protected int mWhichStepError = 0;

    /**
     * These flags start true, and getAvailableCards may turn any of them off.
     */
    protected boolean mShowCreditCard = true;
    protected boolean mShowDebitCard = true;
    protected boolean mShowGameCard = true;
    protected boolean mShowMobileCard = true;

    /**
     * The safe-keyboard listeners only launch the keyboard activity while this is false, and they
     * set it to true once they have launched it.
     */
    public Boolean isShowSafeKeyboard = false;

    /**
     * 下面是功能按钮布局，按钮在llMain上，因此在llContent之下，并且是水平布局，两个按钮平分宽度，
     * 
     * @param text1
     *            : 第一个按钮的文字
     * @param drawable1
     *            : 第一个按钮背景
     * @param text2
     *            : 第二个按钮的文字
     * @param drawable2
     *            : 第二个按钮背景
     */
    protected void add2FootButton(String text1, Drawable drawable1, String text2, Drawable drawable2) {
        RelativeLayout.LayoutParams llParam1 = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // 位于底部
        llParam1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        // 缩进
        llParam1.setMargins(getDip(30), getDip(10), getDip(30), getDip(10));

        LinearLayout ll2Foot = new LinearLayout(mActivity);
        ll2Foot.setLayoutParams(llParam1);
        // 水平放置
        ll2Foot.setOrientation(LinearLayout.HORIZONTAL);

        // Both buttons carry weight 1, so they split the row width equally. The 4dip inner margins
        // on each leave an 8dip gap between the two buttons.
        TableLayout.LayoutParams lp1 = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
                getDip(45));
        lp1.weight = 1;
        lp1.setMargins(0, 0, getDip(4), 0);

        // mFootButton and mFootButton2 are overwritten on each call. onClick compares against
        // these fields, so buttons from an earlier call would be routed to onViewClick.
        mFootButton = new Button(mActivity);
        mFootButton.setLayoutParams(lp1);
        mFootButton.setId(ID_BTN_FOOTER);
        mFootButton.setText(text1);
        mFootButton.setTextColor(Color.WHITE);
        mFootButton.setTextSize(getFontSize(12));
        mFootButton.setOnClickListener(this);
        mFootButton.setBackgroundDrawable(drawable1);

        TableLayout.LayoutParams lp2 = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        lp2.weight = 1;
        lp2.setMargins(getDip(4), 0, 0, 0);

        mFootButton2 = new Button(mActivity);
        mFootButton2.setLayoutParams(lp2);
        mFootButton2.setId(ID_BTN_FOOTER);
        mFootButton2.setText(text2);
        mFootButton2.setTextColor(Color.WHITE);
        mFootButton2.setTextSize(getDip(8));
        mFootButton2.setOnClickListener(this);
        mFootButton2.setBackgroundDrawable(drawable2);
        ll2Foot.addView(mFootButton);
        ll2Foot.addView(mFootButton2);
        // Appended after whatever llMain already holds, so calling this from addFooter places the
        // row below the content.
        llMain.addView(ll2Foot);

    }

    /**
     * 添加按钮，按钮放在llMain上，位于内容区下面，宽度为FILL_PARENT，高度为WRAP_CONTENT
     * 
     * @param text
     */
    protected void addFootButton(String text) {

        LinearLayout linearLayout = new LinearLayout(mActivity);
        LayoutParams rlParam = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The black wrapper strip spans the full width and holds the single footer button.
        linearLayout.setBackgroundColor(Color.BLACK);

        mFootButton = new Button(mActivity);
        // FillParent 高度wrapContent
        LayoutParams lParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The height assigned next replaces WRAP_CONTENT. The strip is therefore 45dip of button
        // plus 5dip above and 5dip below, 55dip in all.
        lParam.setMargins(0, getDip(5), 0, getDip(5));
        lParam.height = getDip(45);
        mFootButton.setLayoutParams(lParam);
        mFootButton.setId(ID_BTN_FOOTER);
        mFootButton.setText(text);
        mFootButton.setTextColor(Color.WHITE);
        mFootButton.getPaint().setFakeBoldText(true);
        // 14号字
        mFootButton.setTextSize(getFontSize(14));
        mFootButton.setOnClickListener(this);
        mFootButton.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity,
                "button_foot_normal.png", "button_foot_pressed.png", "button_foot_pressed.png",
                "button_foot_normal.png"));
        linearLayout.addView(mFootButton);
        // The FILL_PARENT/WRAP_CONTENT params are applied at the moment the strip is added to
        // llMain.
        llMain.addView(linearLayout, rlParam);
    }

    /**
     * 添加页脚，布局请参看 createView函数
     */
    protected void addFooter() {
    }

    /**
     * 将view 添加到内容布局上
     * 
     * @param view
     */
    protected void addView(View view) {
        // llContent only exists once createView has run. Calling this from initView or later
        // works, but an earlier call fails on a null llContent.
        llContent.addView(view);
    }

    @Override
    public boolean back() {
        return true;
    }

    /**
     * 取消对话框
     */
    protected void cancelDialog() {
        // Resetting the field to null means repeated calls after the first do nothing.
        if (mAlertDialog != null) {
            mAlertDialog.cancel();
            mAlertDialog = null;
        }
    }

    /**
     * 清除所有子View
     */
    protected void clearAllView() {
        // Has the same effect as removeAllContentViews.
        llContent.removeAllViews();
    }

    public void closeSoftKeybord() {

        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus. HIDE_NOT_ALWAYS leaves a keyboard open if the user forced it open explicitly.
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    protected LoadingDialog createLoadingDialog() {
        // The pivot is at the centre of the icon (0.5 of its own width and height), so it spins in
        // place. Turning 360 degrees in 2000 ms with a linear interpolator gives a steady 180
        // degrees per second, and repeat count -1 loops forever.
        Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setRepeatCount(-1);
        // 线性运动
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setInterpolator(lir);
        // 设置动画持续时间
        rotateAnim.setDuration(2000);

        // 无限转圈动画
        rotateAnim.setRepeatCount(-1);

        // A nine-patch background stretches around the message text without distorting its
        // corners.
        Drawable bgDrawable = DrawableUtil.getInstance().loadNinePatch(mActivity, "loading_bg.9.png");
        Drawable logoDrawable = DrawableUtil.getInstance().loadDrawable(mActivity, "loading_anim.png");
        // The dialog is only built here; the caller decides when to show it.
        LoadingDialog createLoadingDialog = new LoadingDialog(mActivity, bgDrawable, logoDrawable,
                rotateAnim, "请稍候...");

        return createLoadingDialog;
    }

    @Override
    public View createView() {
        llMainBg = new LinearLayout(mActivity);
        llMain = new LinearLayout(mActivity);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(LL_FF);
        llMain.setBackgroundColor(Color.BLACK);

        llContent = new LinearLayout(mActivity);
        llContent.setOrientation(LinearLayout.VERTICAL);

        // Subclasses can override getContentLayout. The 4dip bottom margin is added to whatever
        // params it returns, and a fresh instance is made on each call, so the margin does not
        // leak into other views.
        LayoutParams lp = getContentLayout();
        lp.setMargins(0, 0, 0, getDip(4));
        llContent.setLayoutParams(lp);
        llContent.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // 初始化数据
        initData();
        // initView runs after llMain and llContent exist but before the content is attached. A
        // title bar added here therefore ends up above the content.
        initView();

        // 是否有滚动条
        if (!hasScrollView) {
            // hasScrollView is read only after initData and initView, so a subclass must call
            // setHasScrollView no later than those hooks.
            llMain.addView(llContent);
        } else if (hasScrollView) {
            // 加入滚动条
            mScrollView = new ScrollView(mActivity);

            // Weight 1 lets the ScrollView take whatever height the title bar and footer leave
            // free in the vertical llMain.
            LinearLayout.LayoutParams llp = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT, 1);
            mScrollView.setLayoutParams(llp);
            mScrollView.addView(llContent);
            mScrollView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            llMain.addView(mScrollView);
        }

        // Runs after the content has been attached, so footer rows appear beneath it.
        addFooter();

        // 加入主体布局
        llMainBg.addView(llMain);

        return llMainBg;
    }

    @Override
    public void destory() {
    }

    /**
     * 对话框按钮点击时触发，默认关闭对话框
     * 
     * @param v
     *            点击按钮
     */
    protected void dialogButtonClick(View v, int id) {
        // By default every dialog button just closes the dialog, whatever its id. Subclasses
        // override this to act on the id, for example to retry.
        cancelDialog();
    }

    public void finishToGuider() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing GuiderActivity in the task is brought to the
        // front and the activities above it are finished. The current mBundle travels along as
        // extras.
        Intent intent = new Intent(mActivity, GuiderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(mBundle);
        mActivity.startActivity(intent);
    }

    /**
     * For each card kind, an explicit "isShow" flag is read first, and the matching "available"
     * list can then only turn it off. Example: "isShow debits" is true but there is no "available
     * debits" key, so mShowDebitCard ends false.
     */
    protected void getAvailableCards() {

        if (mBundle.containsKey("isShow credits")) {
            mShowCreditCard = mBundle.getBoolean("isShow credits");
        }

        if (mBundle.containsKey("isShow debits")) {
            mShowDebitCard = mBundle.getBoolean("isShow debits");
        }

        if (mBundle.containsKey("isShow games")) {
            mShowGameCard = mBundle.getBoolean("isShow games");
        }

        if (mBundle.containsKey("isShow mobiles")) {
            mShowMobileCard = mBundle.getBoolean("isShow mobiles");
        }

        // Example: {"", "x"} hides credit cards, because only the first entry is checked.
        if (mBundle.containsKey("available credits")) {
            mAvailableCredits = mBundle.getStringArray("available credits");
            // An empty array is treated the same as a missing list.
            if (mAvailableCredits == null || mAvailableCredits.length == 0
                    || mAvailableCredits[0].equals("")) {
                mShowCreditCard = false;
            }
        } else {
            mShowCreditCard = false;
        }

        if (mBundle.containsKey("available debits")) {
            mAvailableDebits = mBundle.getStringArray("available debits");
            if (mAvailableDebits == null || mAvailableDebits.length == 0
                    || mAvailableDebits[0].equals("")) {
                mShowDebitCard = false;
            }
        } else {
            mShowDebitCard = false;
        }

        if (mBundle.containsKey("available games")) {
            mAvailableGames = mBundle.getStringArray("available games");
            if (mAvailableGames == null || mAvailableGames.length == 0
                    || mAvailableGames[0].equals("")) {
                mShowGameCard = false;
            }
        } else {
            mShowGameCard = false;
        }

        if (mBundle.containsKey("available mobiles")) {
            mAvailableMobiles = mBundle.getStringArray("available mobiles");
            if (mAvailableMobiles == null || mAvailableMobiles.length == 0
                    || mAvailableMobiles[0].equals("")) {
                mShowMobileCard = false;
            }
        } else {
            mShowMobileCard = false;
        }

        if (mBundle.containsKey("available fee")) {
            // The fee list is stored as given and affects no display flag.
            mAvailableFee = mBundle.getStringArray("available fee");
        }
    }

    /**
     * 适用于需要自定义内容布局
     * 
     * @return
     */
    protected LayoutParams getContentLayout() {
        // Weight 1 lets the content area stretch to fill the free height in llMain when there is
        // no ScrollView.
        return new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
    }

    // dip 转换为像素
    public int getDip(int size) {
        // Depends on mActivity, so it can only be used once the page has its activity.
        return DeviceInfo.getInstance().dipToPx(mActivity, size);
    }

    /**
     * 通过手机密度计算大概的font大小
     * 
     * @param defaultSize
     *            默认的大小
     */
    public int getFontSize(int defaultSize) {
        return DrawableUtil.getInstance().getAdjustedSize(mActivity, defaultSize);
    }

    /**
     * 得到一个随机的字符串
     */
    protected String getRandomKey() {

        // Produces 24 characters. A SecureRandom is created on every call.
        StringBuilder buffer = new StringBuilder();
        SecureRandom rondom = new SecureRandom();

        int len = 24;
        for (int i = 0; i < len; i++) {

            // type chooses the character class (digit, lowercase or uppercase) before the
            // character itself is chosen. Example: a given digit has a 1/3 × 1/10 = 1/30 chance
            // per position, but a given letter only 1/3 × 1/26 = 1/78.
            int type = Math.abs(rondom.nextInt()) % 3;

            int ascii;

            switch (type) {
            case 0:
                // 数字
                ascii = '0' + Math.abs(rondom.nextInt()) % 10;

                // The offset is cast back to a character, for example '0' + 7 gives '7' and 'a' +
                // 2 gives 'c'.
                buffer.append((char) ascii);

                break;
            case 1:
                // 小写的字母
                ascii = 'a' + Math.abs(rondom.nextInt()) % 26;

                buffer.append((char) ascii);

                break;
            case 2:
                // 大写的字母
                ascii = 'A' + Math.abs(rondom.nextInt()) % 26;

                buffer.append((char) ascii);

                break;
            default:
                break;
            }
        }

        return buffer.toString();
    }

    /**
     * 初始化数据内容，定义初始化变量和获取数据，子类可以重写此函数
     */
    protected void initData() {
        // Guarantees a bundle for getAvailableCards. With an empty bundle, all four card flags end
        // false because no "available" list is present.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        getAvailableCards();
    }

    /**
     * 初始化内容区视图，子类重写次函数加入内容区布局
     */
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
        // The comparison is by reference to the current button fields, not by view id.
        if (v == mFootButton || v == mFootButton2) {
            onFootButtonClick(v);
        } else {
            onViewClick(v);
        }
    }

    @Override
    public void onDialogButtonClickListener(View v, int id) {
        // showReTryDialog registers this page as the dialog listener, so its buttons arrive here
        // and are passed to the overridable dialogButtonClick.
        dialogButtonClick(v, id);
    }

    protected void onFootButtonClick(View v) {
    }

    // 按钮处理事件
    protected void onTitleButtonClick(View buttonView) {
    }

    // ImageView Click事件
    protected void onTitleImageViewClick(View iView) {
    }

    // 客服事件
    protected void onTitleTextViewClick(View iView) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call. TitleBarClickHandler.onTitleClick reaches this method.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
        mActivity.startActivity(intent);
    }

    protected void onViewClick(View v) {
    }

    @Override
    public void passwordCallback(int type) {
    }

    /**
     * 删除所有内容视图
     */
    protected void removeAllContentViews() {
        llContent.removeAllViews();
    }

    protected void setFooterText(String text) {
        // Does nothing before a footer button exists, and only changes the first button, never
        // mFootButton2.
        if (mFootButton != null) {
            mFootButton.setText(text);
        }
    }

    public void setHasScrollView(boolean hasScrollView) {
        // Only takes effect if called before createView checks the flag.
        this.hasScrollView = hasScrollView;
    }

    /**
     * 设置输入框的安全键盘
     * 
     * @param editText
     * @param inputType
     *            输入类型
     * @param count
     *            输入控制类型
     */
    protected void setSafeKeyboardView(EditText editText, int inputType, int count) {
        // Removing the key listener stops ordinary typing into the field. The touch and focus
        // listeners both launch the keyboard activity, and the shared isShowSafeKeyboard flag
        // stops one tap, which can both focus the field and end a touch, from launching it twice.
        editText.setKeyListener(null);
        editText.setOnTouchListener(new SafeKeyboardTouchListener(this, inputType, count));

        editText.setOnFocusChangeListener(new SafeKeyboardFocusListener(this, inputType, count));

    }

    /**
     * 设置title
     * 
     * @param type
     *            右边内容类型
     * @param content
     *            未使用，右边标签固定为客服
     */
    protected void setTitle(int type, String content) {
        // type is stored but content is ignored. The bar must be added while llMain exists, for
        // example from initView, so that it sits above the content.
        titleRightViewType = type;
        titleRightViewContent = "客服";

        // TitleBarClickHandler passes the bar's button, logo and title clicks back to this page's
        // onTitle hooks.
        mTitleBar = new TitleBarClickHandler(this, mActivity, titleRightViewContent);
        // 加入ID
        mTitleBar.setId(ID_TV_TITLE);

        // 计算高度（依赖于手机dpi)
        int height = getDip(48);

        // 置顶
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        mTitleBar.setLayoutParams(lp);
        mTitleBar.setFocusable(true);
        mTitleBar.setFocusableInTouchMode(true);

        // 初始化标题栏
        mTitleBar.init();

        // 加入主布局
        llMain.addView(mTitleBar);
    }

    /**
     * 标准重试 弹出对话框
     */
    protected void showReTryDialog() {
        // "foot" is the retry button and "secondary" is cancel. Both reach dialogButtonClick,
        // which by default only closes the dialog, so a retry needs an override.
        DialogContent content = new DialogContent();
        content.title = "银行卡支付服务";
        content.text = "网络异常，请重试。";
        content.foot = "重试";
        content.secondary = "取消";

        mAlertDialog = new MessageDialog(mActivity);
        mAlertDialog.setDialogContent(content, this);
        mAlertDialog.show();
    }

    protected void stopTask() {
        // cancel(true) is only called on a running task, but the field is cleared in every case so
        // later checks see no task.
        if (mTask != null && mTask.isRunning()) {
            mTask.cancel(true);
        }
        mTask = null;
    }

    // 设置布局背景透明
    protected void transparent() {
        // Removes the title, content and footer from llMain and sets a colour with zero alpha, so
        // nothing of the main column stays visible.
        llMain.removeAllViews();
        llMain.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
