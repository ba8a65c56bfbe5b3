/*
 * Lists the bound payment accounts as radio rows and lets the user either pick one and load its
 * account details or unbind one. initData reads the accounts, entry account, user id and master
 * phone number from mBundle, and initView builds the rows through initAccounts. The footer button
 * and back both call getAccountInfo, while a delete icon calls unBindAccount. Both requests report
 * to onTaskResponseListener: account details are written into mBundle before the screen at
 * backViewId opens, and a refreshed account list rebuilds the rows. mCurrentTask remembers which
 * request ran last, so the retry dialog can send the same request again.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calmeto.android.api.AccountInfoRequest;
import com.calmeto.android.api.AccountInfoResponse;
import com.calmeto.android.api.AccountListResponse;
import com.calmeto.android.api.UnbindAccountRequest;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.retry.AccountInfoTask;
import com.calmeto.android.biz.task.retry.UnbindAccountTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.view.ArrowImageButton;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * 快付通功能模块, 切换用户.
 */
public class FastPayChangeAccountView extends PageTemplateActivity implements CompoundButton.OnCheckedChangeListener,
        TaskResponseListener {

    /**
     * Task ids kept in mCurrentTask, so that dialogButtonClick knows which request to resend after
     * a retryable failure.
     */
    private static final int TASK_MEMBER_INFO = 0;
    private static final int TASK_UNBIND_ACCOUNT = 1;

    private Button mBtnUseAccount;
    /**
     * mLlAccounts, mRbAccounts and mIvDelAccounts are parallel arrays indexed like mAccounts; the
     * delete-icon slot stays null for the master phone's row.
     */
    private RadioButton[] mRbAccounts;
    private ImageView[] mIvDelAccounts;
    private LinearLayout[] mLlAccounts;
    private TextView mTvChangeAccount;
    private ArrowImageButton mIbAccounts;
    /** 当前选中的账户 **/
    private String mCheckAccount;
    /**
     * Account picked for unbinding; after the unbind response it is compared with mAccount.
     */
    private String mDelAccount;
    /**
     * Account the screen was opened with; it is checked when the rows are built.
     */
    private String mAccount;
    private String mUID;
    /**
     * Bound account list, first read from the bundle and later replaced by the list returned after
     * an unbind.
     */
    private String[] mAccounts;

    /**
     * Starts as the info request, so a retry before any request has run would fetch account info.
     */
    private int mCurrentTask = TASK_MEMBER_INFO;

    /**
     * 查询余额
     */
    private void getAccountInfo() {
        // Takes the first checked radio; if none is checked, mCheckAccount keeps its earlier
        // value, which starts as the entry account.
        for(int i=0 ; i<mRbAccounts.length ; i++){
            if(mRbAccounts[i].isChecked()){
                mCheckAccount = mRbAccounts[i].getText().toString() ;
                break;
            }
        }
        // The service key "2002" and version "1.1" are sent as given, together with the user id
        // and the chosen account.
        final AccountInfoRequest accountInfoRequest = new AccountInfoRequest("2002", "1.1",mUID,mCheckAccount);
        // Runs before mTask is reassigned, so the old task reference is handled before it is
        // overwritten.
        stopTask();
        // Recorded before sending so the retry dialog resends this same request.
        mCurrentTask = TASK_MEMBER_INFO;

        mTask = new AccountInfoTask(mActivity, createLoadingDialog());
        mTask.execute(accountInfoRequest, AppConfig.mobileBizUrl, getRandomKey());
        mTask.setListener(this);
    }

    private void initAccounts() {
        // initAccounts runs again after every unbind, so the page is cleared first; otherwise the
        // rows would appear twice.
        clearAllView();
        // Arrays are sized to the current account count; with 3 accounts each array holds 3 slots.
        mLlAccounts = new LinearLayout[mAccounts.length];
        mRbAccounts = new RadioButton[mAccounts.length];
        mIvDelAccounts = new ImageView[mAccounts.length];

        /* 账户管理 */
        int[] colors = new int[] { Color.parseColor("#5a5a5a") };
        String[] txts = new String[] { "已绑定账户：" };
        SpannableStringBuilder msg = DrawableUtil.getInstance().buildColoredText(colors, txts);
        mIbAccounts = new ArrowImageButton(mActivity, msg, false);

        LinearLayout.LayoutParams llIbAccountsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getDip(45));
        mIbAccounts.setLayoutParams(llIbAccountsLp);
        addView(mIbAccounts);

        /* 已绑定过的账户显示 */
        for (int i = 0; i < mAccounts.length; i++) {
            // Each row is a horizontal layout holding the radio button and, for every account
            // except the master phone, a delete icon.
            mLlAccounts[i] = new LinearLayout(mActivity);
            LinearLayout.LayoutParams llLlAccountsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llLlAccountsLp.gravity = Gravity.CENTER;
            llLlAccountsLp.setMargins(getDip(20), 0, getDip(20), 0);
            mLlAccounts[i].setLayoutParams(llLlAccountsLp);

            mRbAccounts[i] = new RadioButton(mActivity);
            LinearLayout.LayoutParams rbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rbParams.gravity = Gravity.CENTER;
            // Weight 1 lets the radio button take the free width, which pushes the delete icon to
            // the right edge.
            rbParams.weight = 1;
            mRbAccounts[i].setLayoutParams(rbParams);
            mRbAccounts[i].setText(mAccounts[i]);
            mRbAccounts[i].setTextColor(Color.parseColor("#5a5a5a"));
            mRbAccounts[i].setTextSize(getFontSize(14));
            mRbAccounts[i].setClickable(true);
            // Radios sit in separate rows and not in one RadioGroup, so onViewClick enforces
            // single selection by hand.
            mRbAccounts[i].setOnClickListener(this);
            mLlAccounts[i].addView(mRbAccounts[i]);

            /* 刚进来的手机号显示选中 */
            if (mRbAccounts[i].getText().toString().equals(mAccount)) {
                mRbAccounts[i].setChecked(true);
            }

            /* 绑定的手机号不允许解绑 */
            if (!mRbAccounts[i].getText().toString().equals(mMasterPhoneNo)) {
                mIvDelAccounts[i] = new ImageView(mActivity);
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ivParams.gravity = Gravity.CENTER;
                mIvDelAccounts[i].setLayoutParams(ivParams);
                mIvDelAccounts[i].setOnClickListener(this);
                mIvDelAccounts[i].setImageDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "button_delete_normal.png",
                        "button_delete_pressed.png", "button_delete_pressed.png", "button_delete_normal.png"));
                mLlAccounts[i].addView(mIvDelAccounts[i]);
            }

            addView(mLlAccounts[i]);
        }

        /* 使用其他帐户 */
        mBtnUseAccount = new Button(mActivity);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getDip(40));
        btnParams.setMargins(getDip(30), getDip(15), getDip(30), getDip(15));
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        mBtnUseAccount.setLayoutParams(btnParams);
        mBtnUseAccount.setText("使用其他帐号");
        mBtnUseAccount.setTextSize(getFontSize(14));
        mBtnUseAccount.setOnClickListener(this);
        mBtnUseAccount.setTextColor(Color.parseColor("#5a5a5a"));
        mBtnUseAccount.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "button_body_normal.9.png",
                "button_body_pressed.9.png", "button_body_pressed.9.png", "button_body_unable.9.png"));
        addView(mBtnUseAccount);

        /* 最多绑定3个账户提示 */
        if (mAccounts.length == 3) {
            mTvChangeAccount = new TextView(mActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(getDip(20), 0, getDip(20), getDip(4));
            mTvChangeAccount.setLayoutParams(lp);
            mTvChangeAccount.setTextSize(getFontSize(10));
            mTvChangeAccount.setTextColor(Color.parseColor("#ff6D6E71"));
            mTvChangeAccount.setText("最多绑定3个账户，再绑定将替换已绑定的账户"
                    + mAccounts[2]);
            addView(mTvChangeAccount);
        }
    }

    /** 解绑账户 **/
    private void unBindAccount() {
        // 1007为service接口key值
        final UnbindAccountRequest unbindAccountR = new UnbindAccountRequest("1007",
                "1.1", mUID, mDelAccount);
        stopTask();
        // Marks the unbind as the last task, so a retry repeats the unbind and not the info
        // request.
        mCurrentTask = TASK_UNBIND_ACCOUNT;

        mTask = new UnbindAccountTask(mActivity, createLoadingDialog());
        mTask.execute(unbindAccountR, AppConfig.mobileBizUrl, getRandomKey());
        mTask.setListener(this);
    }

    @Override
    protected void addFooter() {
        // The footer button leads to onFootButtonClick, which loads details for the checked
        // account.
        addFootButton("确 定");
    }

    @Override
    public boolean back() {
        // Back does not leave right away: it requests info for the checked account and returns
        // false, and the screen changes only when that response arrives.
        getAccountInfo();

        return false;
    }

    @Override
    protected void dialogButtonClick(View view, int index) {
        super.dialogButtonClick(view, index);

        // Button index 0 of the retry dialog reruns whichever request mCurrentTask recorded; other
        // indexes only get the base handling.
        if (index == 0) {
            switch (mCurrentTask) {
            case TASK_MEMBER_INFO:
                getAccountInfo();
                break;
            case TASK_UNBIND_ACCOUNT:
                unBindAccount();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mAccounts = mBundle.getStringArray("yeepay_accounts");
        mAccount = mBundle.getString("yeepay_account");
        // mCheckAccount starts as the entry account, so getAccountInfo has a value even when no
        // radio is checked.
        mCheckAccount = mAccount;
        mUID = mBundle.getString("uid");
        // Master phone number, used to decide which row gets no delete icon and as the fallback
        // account after an unbind.
        mMasterPhoneNo = mBundle.getString("masterPhoneNO");
    }

    @Override
    protected void initView() {
        // Set before any rows are added, so a long account list can scroll.
        hasScrollView = true;

        setTitle(1, "切换用户");
        initAccounts();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When one button becomes checked, every other radio is cleared; an uncheck event changes
        // nothing.
        for (int i = 0; i < mRbAccounts.length; i++) {
            if (mRbAccounts[i] != buttonView) {
                if (isChecked) {
                    mRbAccounts[i].setChecked(false);
                }
            }
        }
    }

    @Override
    protected void onFootButtonClick(View view) {
        getAccountInfo();
    }

    @Override
    public void onTaskResponseListener(Object response) {
        // rCode 0 means success, and the subclass of the response shows which request it answers.
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.rCode == 0) {
            if (baseResponse instanceof AccountInfoResponse) {
                // Marks this screen as the source for the next screen.
                mBundle.putString("from", "ChangeAccountActivity");
                mBundle.putString("limitA", ((AccountInfoResponse) baseResponse).aLimit);
                mBundle.putString("limitB", ((AccountInfoResponse) baseResponse).bLimit);
                // The response's initial value replaces the stored master phone number.
                mBundle.putString("masterPhoneNO", ((AccountInfoResponse) baseResponse).initial);
                mBundle.putString("uLimit", ((AccountInfoResponse) baseResponse).uLimit);
                mBundle.putString("limit", ((AccountInfoResponse) baseResponse).limit);
                mBundle.putString("balance", ((AccountInfoResponse) baseResponse).balance);
                mBundle.putString("fastPayData", ((AccountInfoResponse) baseResponse).fastPayData);
                mBundle.putString("daySum", ((AccountInfoResponse) baseResponse).daySum);
                mBundle.putBoolean("needPwd", ((AccountInfoResponse) baseResponse).needPsd);
                mBundle.putStringArray("yeepay_accounts", ((AccountInfoResponse) baseResponse).phoneNos);
                mBundle.putBoolean("trxPwdVerify", false);
                // The chosen account, not the entry account, becomes the current account for the
                // next screen.
                mBundle.putString("yeepay_account", mCheckAccount);
                // Returns to the screen whose id was stored under backViewId, passing the updated
                // bundle.
                mActivity.newScr(new SingleScreen(mBundle.getInt("backViewId"), mBundle));
            } else if (baseResponse instanceof AccountListResponse) {
                // A list response follows an unbind and carries the phone numbers that are still
                // bound.
                mAccounts = ((AccountListResponse) baseResponse).phoneNos;
                mBundle.putStringArray("yeepay_accounts", mAccounts);
                // If the removed account was the entry account, the master phone number becomes
                // current, so the rebuilt list has a row to check.
                if (mDelAccount.equals(mAccount)) {
                    mAccount = mMasterPhoneNo;
                    mBundle.putString("yeepay_account", mAccount);
                }
                initAccounts();
            }
        } else if (baseResponse.rCode == -10001
                || baseResponse.rCode == -1) {
            showReTryDialog();
        } else {
            MessageUtil.getInstance().showMessage(mActivity, baseResponse.errorMsg);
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
        // Opens screen 5 to add another account; the from marker tells it which screen sent the
        // user.
        if (view == mBtnUseAccount) {
            mBundle.putString("from", "ChangeAccountActivity");
            mActivity.newScr(new SingleScreen(5, mBundle));
        } else {
            // Delete icons are checked first, and the method returns on a match so the radios are
            // left as they are; null slots never equal the view.
            for (int i = 0; i < mIvDelAccounts.length; i++) {
                if (view == mIvDelAccounts[i]) {
                    // The account to unbind is read from the radio in the same row.
                    mDelAccount = mRbAccounts[i].getText().toString();
                    unBindAccount();
                    return;
                }
            }

            // Checks the tapped radio and clears all the others, because the rows are not in a
            // shared group.
            for (int i = 0; i < mRbAccounts.length; i++) {
                if (view == mRbAccounts[i]) {
                    mRbAccounts[i].setChecked(true);
                } else {
                    mRbAccounts[i].setChecked(false);
                }
            }
        }
    }
}
