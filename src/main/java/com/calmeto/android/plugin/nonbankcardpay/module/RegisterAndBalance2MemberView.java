/*
 * Lets a user register or log in with a transaction password and then immediately sends a recharge
 * request for the current order, finishing on a result screen. initData reads the device
 * subscriber id and, only when one is usable, takes member status and the account from mBundle;
 * initView then builds either a note showing that account or a field for typing one, followed by
 * the password fields and check boxes. The footer button checks the password and calls
 * memberRegist, which sends a registration or login task; onTaskResponseListener chains
 * doBalance2MemberTask on success and opens the result screen when the recharge succeeds.
 * mCurrentTask names the step last started, so the retry dialog can resend it.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.api.ErrorResponse;
import com.calmeto.android.api.PasswordLoginRequest;
import com.calmeto.android.api.LoginResponse;
import com.calmeto.android.api.LoginRequest;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.payment.api.Balance2MemberRequest;
import com.calmeto.android.payment.api.NonbankRechargeResponse;
import com.calmeto.android.biz.task.retry.LoginTask;
import com.calmeto.android.biz.task.member.RegisterTask;
import com.calmeto.android.biz.task2.CardQueryTask;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.plugin.template.PageTemplateActivity;

public class RegisterAndBalance2MemberView extends PageTemplateActivity implements CompoundButton.OnCheckedChangeListener, TaskResponseListener {

    /**
     * Values of mCurrentTask; dialogButtonClick uses them to decide which request to resend.
     */
    private static final int TASK_MEMBER_REGIST = 0;
    private static final int TASK_BALANCE_2_MEMBER = 1;
    private static final int ID_TV_NOTE = 1;
    private static final int ID_ET_PASSWORD = 2;
    private static final int ID_ET_PASSWORD_AGAIN = 3;
    private static final int ID_TV_PWD_NOTE = 4;
    private static final int ID_ET_ACCOUNT = 5;

    private TextView mTvNote = null;
    private TextView mTvPwdNote = null;
    private TextView mTvOneKeyPayNote = null;
    private TextView mTvUseOtherYeepayAccount = null;

    private EditText mEtAccount = null;
    private EditText mEtPassword = null;
    private EditText mEtPasswordAgain = null;

    private CheckBox mCbShowPwd = null;
    private CheckBox mCbOneKeyPay = null;

    /**
     * Taken from the bundle only when a usable subscriber id exists; otherwise it keeps false, so
     * the no-SIM path always registers a new account.
     */
    private boolean mIsMember = false;

    /**
     * Comes from the bundle key yeepay_account when a subscriber id exists, or is copied from
     * mEtAccount by onFootButtonClick when none does; all three request kinds send it.
     */
    private String mYeepayAccount = null;
    /**
     * Null when the subscriber id is empty, UNKNOWN or the fixed value checked in initData;
     * whether it is empty chooses the layout in initView and the imsi sent in memberRegist.
     */
    private String mImsi = null;

    /**
     * Each request method sets this before doing anything else, so a retry repeats the last step
     * that was started, even one stopped by validation.
     */
    private int mCurrentTask = TASK_MEMBER_REGIST;

    /**
     * 发起充值请求
     */
    private void doBalance2MemberTask() {

        // Set before sending so that a retry after a failed recharge repeats only the recharge,
        // not the login.
        mCurrentTask = TASK_BALANCE_2_MEMBER;

        // requestId and customerNumber come from the screen bundle; mYeepayAccount must already
        // hold the account used for the preceding login or registration.
        Balance2MemberRequest balanceRequest = new Balance2MemberRequest("5006",
                "1.1", mBundle.getString("requestId"), mBundle.getString("customerNumber"),
                mYeepayAccount);

        // This task is created locally rather than kept in mTask; its reply reaches
        // onTaskResponseListener through setListener, where a NonbankRechargeResponse with code 0
        // ends the flow.
        CardQueryTask ysTask = new CardQueryTask(mActivity, createLoadingDialog());
        ysTask.setListener(this);
        ysTask.execute(balanceRequest, AppConfig.mobileBizUrl, getRandomKey(), true);

    }

    /**
     * Validates the password, then sends a PasswordLoginRequest if mIsMember is false and a
     * LoginRequest otherwise. An empty password shows a message and sends nothing.
     */
    private void memberRegist() {
        // Recorded before validation, so if the checks below return early, a later retry still
        // runs this method again.
        mCurrentTask = TASK_MEMBER_REGIST;
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            MessageUtil.getInstance().showMessage(mActivity, "\u8bf7\u8f93\u5165\u60a8\u7684\u652f\u4ed8\u5bc6\u7801");
            return;
        }

        // mEtPasswordAgain and mCbShowPwd exist only for non-members, so members skip the match
        // check; it is also skipped while the show-password box is checked, since onCheckedChanged
        // then hides the confirmation field.
        if (null != mCbShowPwd && null != mEtPasswordAgain && !mCbShowPwd.isChecked()) {
            String temp = mEtPasswordAgain.getText().toString();
            if (!password.equals(temp)) {
                MessageUtil.getInstance().showMessage(mActivity, "\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                return;
            }
        }

        if (!mIsMember) { // 未注册
            PasswordLoginRequest registRequest = new PasswordLoginRequest(
                    "1002",
                    "1.1");

            registRequest.phoneNo = mYeepayAccount;
            registRequest.trxPsd = password;
            registRequest.imei = DeviceInfo.getInstance().getDeviceId(this.mActivity);

            // imsi is UNKNOWN when initData cleared mImsi; otherwise the subscriber id is read
            // again from DeviceInfo rather than taken from mImsi.
            if (TextUtils.isEmpty(mImsi)) {
                registRequest.imsi = "UNKNOWN";
            } else {

                registRequest.imsi = DeviceInfo.getInstance().getSubscriberId(this.mActivity);
            }

            registRequest.channel = "normal";
            registRequest.model = DeviceInfo.getInstance().getModel();

            // 勾选一键支付时不需要交易密码
            if (mCbOneKeyPay.isChecked()) {
                // PasswordLoginRequest takes a boolean here, while LoginRequest below takes the strings
                // "true"/"false".
                registRequest.needPsd = false;
            } else {
                registRequest.needPsd = true;
            }

            // Any task already held in mTask is stopped before mTask is replaced by the
            // registration task.
            stopTask();
            mTask = new RegisterTask(mActivity, createLoadingDialog());
            mTask.setListener(this);
            mTask.execute(registRequest, AppConfig.mobileBizUrl, getRandomKey());
        } else {// 已注册

            LoginRequest loginRequest = new LoginRequest(
                    "1003",
                    "1.1");

            // Members send the same account and device fields; only the request type, the task and
            // the form of needPsd differ.
            loginRequest.phoneNo = mYeepayAccount;
            loginRequest.trxPsd = password;
            loginRequest.imei = DeviceInfo.getInstance().getDeviceId(this.mActivity);
            if (TextUtils.isEmpty(mImsi)) {
                loginRequest.imsi = "UNKNOWN";
            } else {
                loginRequest.imsi = DeviceInfo.getInstance().getSubscriberId(this.mActivity);
            }

            loginRequest.channel = "normal";
            loginRequest.model = DeviceInfo.getInstance().getModel();

            // 勾选一键支付时不需要交易密码
            if (mCbOneKeyPay.isChecked()) {
                loginRequest.needPsd = "false";
            } else {
                loginRequest.needPsd = "true";
            }

            stopTask();
            // LoginTask reports to onTaskResponseListener, where a LoginResponse or ErrorResponse
            // with code 0 starts the recharge.
            mTask = new LoginTask(mActivity, createLoadingDialog());
            mTask.setListener(this);

            mTask.execute(loginRequest, AppConfig.mobileBizUrl, getRandomKey());
        }

    }

    @Override
    protected void addFooter() {
        // One footer button; its presses go to onFootButtonClick.
        addFootButton("\u786e \u5b9a \u5e76 \u5145 \u503c");
    }

    @Override
    protected void dialogButtonClick(View v, int clickIndex) {
        super.dialogButtonClick(v, clickIndex);
        // For button index 0 the step named by mCurrentTask is sent again: e.g. a recharge
        // answered with rCode -1 leaves mCurrentTask at TASK_BALANCE_2_MEMBER, so only
        // doBalance2MemberTask runs, reusing the account from the earlier login.
        if (clickIndex == 0) {
            switch (mCurrentTask) {
            case TASK_MEMBER_REGIST:
                memberRegist();
                break;
            case TASK_BALANCE_2_MEMBER:
                doBalance2MemberTask();
                break;

            default:
                break;
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        mImsi = DeviceInfo.getInstance().getSubscriberId(this.mActivity);
        // The subscriber id is compared as returned, then the fixed value and UNKNOWN are both
        // treated as having no SIM by clearing mImsi.
        if (mImsi.equals("310260000000000") || mImsi.equals("UNKNOWN")) {
            mImsi = null;
        }
        // Only with a usable subscriber id are member status and account read from the bundle;
        // without one mIsMember stays false and mYeepayAccount stays null until onFootButtonClick
        // fills it from the typed account.
        if (!TextUtils.isEmpty(mImsi)) {
            mIsMember = mBundle.getBoolean("isMember", false);
            mYeepayAccount = mBundle.getString("yeepay_account");
        } else {
            mImsi = null;
        }
    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(mImsi)) { // SIM卡
            if (!mIsMember) {
                setTitle(1, "\u8d26\u6237\u6ce8\u518c");
            } else {
                setTitle(1, "\u8d26\u6237\u767b\u5f55");
            }

            // With a SIM the account is fixed and only shown, not editable.
            mTvNote = new TextView(mActivity);
            mTvNote.setId(ID_TV_NOTE);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) LL_FW);
            lParams.setMargins(getDip(20), getDip(10), getDip(20), 0);
            mTvNote.setLayoutParams(lParams);
            mTvNote.setTextSize(getFontSize(14));
            mTvNote.setLineSpacing(5, 1);
            mTvNote.setTextColor(Color.parseColor("#5a5a5a"));

            // buildColoredText receives two colors for two text pieces, the label and
            // mYeepayAccount.
            int[] colors = new int[] { Color.parseColor("#5a5a5a"),
                    Color.rgb(77, 183, 83) };
            String[] content = new String[] { "\u6613\u5b9d\u8d26\u6237\uff1a", mYeepayAccount };

            mTvNote.setText(DrawableUtil.getInstance().buildColoredText(colors, content));

            addView(mTvNote);
        } else { // 非SIM卡
            setTitle(1, "\u8d26\u6237\u6ce8\u518c");
            // Without a SIM the account must be typed; the field takes phone input and
            // onFootButtonClick copies its text into mYeepayAccount.
            mEtAccount = new EditText(mActivity);
            mEtAccount.setId(ID_ET_ACCOUNT);
            LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) LL_FW);
            lParams2.setMargins(getDip(20), getDip(16), getDip(20), 0);
            mEtAccount.setLayoutParams(lParams2);
            mEtAccount.setSingleLine();
            mEtAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            mEtAccount.setHint("\u6613\u5b9d\u8d26\u6237\uff08\u4ec5\u652f\u6301\u624b\u673a\uff09");
            mEtAccount.setTextColor(Color.parseColor("#5a5a5a"));
            mEtAccount.setPadding(getDip(10), getDip(10), getDip(10),
                    getDip(10));
            mEtAccount.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));

            addView(mEtAccount);
        }

        // Built on both paths; memberRegist and onFootButtonClick both read it, and the hint
        // differs for members.
        mEtPassword = new EditText(mActivity);
        mEtPassword.setId(ID_ET_PASSWORD);
        LinearLayout.LayoutParams lParams3 = new LinearLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) LL_FW);
        lParams3.setMargins(getDip(20), getDip(16), getDip(20), 0);
        mEtPassword.setLayoutParams(lParams3);
        mEtPassword.setSingleLine();
        mEtPassword.setHint(mIsMember ?  "\u8bf7\u8f93\u5165\u4ea4\u6613\u5bc6\u7801" : "\u4ea4\u6613\u5bc6\u7801");
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtPassword.setTextColor(Color.parseColor("#5a5a5a"));
        mEtPassword.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
        mEtPassword.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));

        addView(mEtPassword);

        // Only non-members get the confirmation field, the format note and the show-password box,
        // so these stay null for members; memberRegist checks for that null before comparing.
        if (!mIsMember) {
            mEtPasswordAgain = new EditText(mActivity);
            mEtPasswordAgain.setId(ID_ET_PASSWORD_AGAIN);
            LinearLayout.LayoutParams lParams4 = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) LL_FW);
            lParams4.setMargins(getDip(20), getDip(16), getDip(20), 0);
            mEtPasswordAgain.setLayoutParams(lParams4);
            mEtPasswordAgain.setSingleLine();
            mEtPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtPasswordAgain.setHint("\u786e\u8ba4\u4ea4\u6613\u5bc6\u7801");
            mEtPasswordAgain.setTextColor(Color.parseColor("#5a5a5a"));
            mEtPasswordAgain.setPadding(getDip(10), getDip(10), getDip(10),
                    getDip(10));
            mEtPasswordAgain.setBackgroundDrawable(DrawableUtil.getInstance()
                    .createEditTextDrawable(mActivity));

            addView(mEtPasswordAgain);

            mTvPwdNote = new TextView(mActivity);
            LinearLayout.LayoutParams lParams5 = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) LL_WW);
            lParams5.gravity = Gravity.RIGHT;
            lParams5.setMargins(getDip(20), getDip(10), getDip(20), 0);
            mTvPwdNote.setLayoutParams(lParams5);
            mTvPwdNote.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
            mTvPwdNote.setTextColor(Color.GRAY);
            mTvPwdNote.setLineSpacing(5, 1);
            mTvPwdNote.setText("\u75316-20\u4f4d\u5b57\u6bcd\u6216\u6570\u5b57\u7ec4\u6210");
            addView(mTvPwdNote);

            LinearLayout.LayoutParams lParams9 = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) LL_WW);
            lParams9.setMargins(getDip(20), getDip(4), getDip(20), 0);
            mCbShowPwd = new CheckBox(mActivity);
            mCbShowPwd.setLayoutParams(lParams9);
            mCbShowPwd.setText("\u5bc6\u7801\u53ef\u89c1");
            mCbShowPwd.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
            mCbShowPwd.setTextColor(Color.GRAY);
            // Unchecked at start, so the confirmation field is visible and memberRegist compares
            // it; this is the only view wired to onCheckedChanged.
            mCbShowPwd.setChecked(false);
            mCbShowPwd.setOnCheckedChangeListener(this);
            mCbShowPwd.setButtonDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity,
                    "checkbox_normal.png", "checkbox_checked.png",
                    "checkbox_checked.png", null));
            // 隐去密码可见选项
            mCbShowPwd.setVisibility(View.GONE);
            addView(mCbShowPwd);
        }

        LinearLayout.LayoutParams lParams6 = new LinearLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) LL_WW);
        lParams6.setMargins(getDip(20), getDip(4), getDip(20), 0);
        mCbOneKeyPay = new CheckBox(mActivity);
        mCbOneKeyPay.setLayoutParams(lParams6);
        mCbOneKeyPay.setText("\u4e00\u952e\u652f\u4ed8");
        mCbOneKeyPay.setTextColor(Color.GRAY);
        mCbOneKeyPay.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
        // Checked by default, so unless the user clears it memberRegist sends needPsd as false.
        mCbOneKeyPay.setChecked(true);
        mCbOneKeyPay.setButtonDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity,
                "checkbox_normal.png", "checkbox_checked.png",
                "checkbox_checked.png", null));
        addView(mCbOneKeyPay);

        mTvOneKeyPayNote = new TextView(mActivity);
        LinearLayout.LayoutParams lParams7 = new LinearLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) LL_FW);
        lParams7.setMargins(getDip(20), getDip(4), getDip(20), 0);
        mTvOneKeyPayNote.setLayoutParams(lParams7);
        mTvOneKeyPayNote.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 11));
        mTvOneKeyPayNote.setTextColor(Color.GRAY);
        mTvOneKeyPayNote.setText("\u65e5\u7d2f\u8ba1\u6d88\u8d39\u5c0f\u4e8e100\u5143\u65f6\uff0c\u514d\u8f93\u5165\u4ea4\u6613\u5bc6\u7801");
        addView(mTvOneKeyPayNote);

        if (!mIsMember && null != mImsi) { // 未注册且有SIM卡时提供使用已有账户的入口
            mTvUseOtherYeepayAccount = new TextView(mActivity);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) LL_WW);
            lparams.setMargins(0, getDip(16), getDip(20), 0);
            lparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            mTvUseOtherYeepayAccount.setLayoutParams(lparams);
            mTvUseOtherYeepayAccount.setText(Html
                    .fromHtml(" <u>\u4f7f\u7528\u5df2\u6709\u6613\u5b9d\u8d26\u53f7>> </u>"));
            mTvUseOtherYeepayAccount.setTextColor(Color.parseColor("#19820e"));
            mTvUseOtherYeepayAccount.setTextSize(getFontSize(10));
            mTvUseOtherYeepayAccount.setClickable(true);
            // Clicks reach onViewClick, which matches this view by reference.
            mTvUseOtherYeepayAccount.setOnClickListener(this);
            addView(mTvUseOtherYeepayAccount);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is read from mCbShowPwd, the only box with this listener; when checked, both
        // password fields show plain text and the confirmation field is hidden, and unchecking
        // masks both and shows it again.
        if (mCbShowPwd.isChecked()) {
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            mEtPasswordAgain
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            mEtPasswordAgain.setVisibility(View.GONE);
        } else {
            mEtPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            mEtPasswordAgain
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            mEtPasswordAgain.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onFootButtonClick(View v) {
        closeSoftKeybord();
        String password = mEtPassword.getText().toString();
        // Only the minimum length is checked here: e.g. a 5-character password shows the message,
        // refocuses the field and sends nothing, while 6 or more goes on to memberRegist.
        if (password.length() < 6) {
            MessageUtil.getInstance().showMessage(mActivity, "\u8bf7\u8f93\u51656-20\u4f4d\u6570\u5b57\u6216\u8005\u5b57\u6bcd\u7ec4\u6210\u7684\u5bc6\u7801");
            mEtPassword.requestFocus();
        } else {
            // Without a subscriber id, the account typed in mEtAccount becomes mYeepayAccount
            // before any request is built.
            if (TextUtils.isEmpty(mImsi)) {
                mYeepayAccount = mEtAccount.getText().toString();
            }

            // memberRegist repeats the empty check and compares the confirmation field before
            // sending.
            memberRegist();
        }
    }

    @Override
    public void onTaskResponseListener(Object response) {
        // For code 0, the response type tells the steps apart. LoginResponse or ErrorResponse
        // comes from login/registration and triggers the recharge. NonbankRechargeResponse ends
        // the flow on the result screen.
        BaseResponse res = (BaseResponse) response;
        if (res.rCode == 0) {
            // A code-0 response of any other type matches neither branch and is ignored.
            if (res instanceof LoginResponse || res instanceof ErrorResponse) {// 注册/登录成功，马上去充值
                doBalance2MemberTask();
            }else if(res instanceof NonbankRechargeResponse){// 充值成功
                // The result flag and the recharge balance are put in the shared bundle, which is
                // passed to the next SingleScreen.
                mBundle.putString("nonbankResult2", "nonbankRechargeSucceed");
                mBundle.putString("balance", ((NonbankRechargeResponse)res).balance);
                mActivity.newScr(new SingleScreen(
                        20, mBundle));
            }
        } else if (res.rCode == -10001 || res.rCode == -1) {
            // Codes -10001 and -1 offer a retry, which dialogButtonClick answers by resending the
            // step in mCurrentTask; any other nonzero code only shows errorMsg and leaves the
            // screen as it is.
            showReTryDialog();
        } else {
            MessageUtil.getInstance().showMessage(mActivity, res.errorMsg);
        }

    }

    /**
     * Title button and image clicks do nothing on this screen.
     */
    @Override
    protected void onTitleButtonClick(View v) {

    }

    @Override
    protected void onTitleImageViewClick(View v) {

    }

    @Override
    protected void onViewClick(View v) {
        // Compared by reference, so only the link built for non-members with a SIM reaches this
        // branch; the bundle is tagged with a from value and reused for SingleScreen 11.
        if (v == mTvUseOtherYeepayAccount) {// 使用已有易宝账户
            mBundle.putString("from", "RegisterAndBindCardActivity");
            mActivity.newScr(new SingleScreen(
                    11, mBundle));
        }
    }

}
