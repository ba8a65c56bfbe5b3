/*
 * Lists the bound accounts so that the user can pick one, unbind one, or go on to add another
 * account. Each account becomes a row with a radio button and, unless it is the master number, a
 * delete icon. The confirm button and back both call getAccountInfo, which queries the checked
 * account. A delete icon calls unBindAccount. An AccountInfoResponse copies the account details
 * into mBundle and opens screen 17. An AccountListResponse replaces the list and rebuilds the
 * rows. mCurrentTask records which request the retry dialog should resend.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.api.AccountInfoRequest;
import com.calmeto.android.api.AccountInfoResponse;
import com.calmeto.android.api.AccountListResponse;
import com.calmeto.android.api.UnbindAccountRequest;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.retry.AccountInfoTask;
import com.calmeto.android.biz.task.retry.UnbindAccountTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.view.ArrowImageButton;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * 无银行卡切换账户页面
 */
public class NonCardPayChangeAccountView extends PageTemplateActivity implements CompoundButton.OnCheckedChangeListener, TaskResponseListener {

    /**
     * Stored in mCurrentTask so that dialogButtonClick knows which request to repeat.
     */
    private static final int TASK_MEMBER_INFO = 0;

    private static final int TASK_UNBIND_ACCOUNT = 1;

	/**
	 * The three arrays are parallel, with one index per account; mIvDelAccounts keeps null where
	 * no delete icon was made.
	 */
	private LinearLayout[] mLlAccounts = null;

    private RadioButton[] mRbAccounts;

	private ImageView[] mIvDelAccounts;

    private String[] mAccounts;

    private String mAccount;

    /**
     * Starts as the current account and is updated by getAccountInfo; if no radio is checked, it
     * keeps its previous value.
     */
    private String mCheckAccount;

    /**
     * Set when a delete icon is clicked; read again when the AccountListResponse arrives.
     */
    private String mDelAccount;

    private String mUID;

	private ArrowImageButton mIbAccounts;

	private TextView mTvChangeAccount;

	private Button mBtnUseAccount;

    private int mCurrentTask = 0;

	@Override
	protected void addFooter() {
		addFootButton("\u786e \u5b9a");
	}

	@Override
	public boolean back() {
        // Back never leaves directly; it returns false after starting an account query, and
        // navigation then depends on the response.
        getAccountInfo();
        return false;
	}

    private void getAccountInfo(){
        // Takes the first checked radio; onViewClick normally keeps at most one checked.
        for (int i = 0; i < mRbAccounts.length; i++) {
            if (mRbAccounts[i].isChecked()){
                mCheckAccount = mRbAccounts[i].getText().toString();
                break;
            }
        }
        //查询所选账户信息
        AccountInfoRequest request = new AccountInfoRequest("2002", "1.1", mUID, mCheckAccount);
        // Any running task is stopped and mCurrentTask set before the new task starts, so a retry
        // resends this query.
        stopTask();
        mCurrentTask = TASK_MEMBER_INFO;
        mTask = new AccountInfoTask(mActivity, createLoadingDialog());
        mTask.execute(request, AppConfig.mobileBizUrl, getRandomKey());
        mTask.setListener(this);
    }

	@Override
	protected void dialogButtonClick(View fv, int which) {
		super.dialogButtonClick(fv, which);
        // Only dialog button 0 retries; it resends whichever request mCurrentTask names, using the
        // current mCheckAccount or mDelAccount.
        if (which == 0){
            switch (mCurrentTask) {
                case TASK_MEMBER_INFO:
                    getAccountInfo();
                    break;
                case TASK_UNBIND_ACCOUNT:
                    unBindAccount();
                default:
                    break;
            }
        }

	}

	@Override
	protected void initData() {
		super.initData();

        // The length of this array sets how many rows, radios and delete slots initAccounts
        // creates.
        mAccounts = mBundle.getStringArray("yeepay_accounts");
        mAccount = mBundle.getString("yeepay_account");
        mCheckAccount = mAccount;
        mUID = mBundle.getString("uid");

        // An account equal to this number gets no delete icon; after an unbind that removed the
        // current account it also becomes the current account.
        mMasterPhoneNo = mBundle.getString("masterPhoneNO");
	}

	@Override
	protected void initView() {
		setTitle(1, "\u5207\u6362\u7528\u6237");
		initAccounts();
	}

    private void initAccounts(){
    	// Clearing first lets initAccounts be called again after an unbind without duplicating
    	// rows.
    	clearAllView();

        LogUtil.debug("change account view init");
    	
    	mLlAccounts = new LinearLayout[mAccounts.length];
    	mRbAccounts = new RadioButton[mAccounts.length];
    	mIvDelAccounts = new ImageView[mAccounts.length];

		// This local shadows the mAccounts field, which is why the code below uses this.mAccounts
		// for the account list.
		SpannableStringBuilder mAccounts =
				DrawableUtil.getInstance().buildColoredText(new int[]{Color.rgb(0, 0, 0)}, new String[]{
						"\u5df2\u7ed1\u5b9a\u8d26\u6237\uff1a"});
		mIbAccounts = new ArrowImageButton(mActivity, mAccounts, true);
		int iH = getDip(45);
		LinearLayout.LayoutParams[] layoutParams = new LinearLayout.LayoutParams[]{
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iH)
		};
		ViewGroup.MarginLayoutParams[] marginParams;
		mIbAccounts.setLayoutParams(layoutParams[0]);
		this.addView(mIbAccounts);
		
		for (int i = 0; i<this.mAccounts.length; ++i){
			mLlAccounts[i] = new LinearLayout(mActivity);
			layoutParams = new LinearLayout.LayoutParams[]{
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
			};
			layoutParams[0].gravity = Gravity.CENTER;
			marginParams = new ViewGroup.MarginLayoutParams[]{
				(ViewGroup.MarginLayoutParams) layoutParams[0]
			};
    		// The margins are set through a cast of the same params object, so the row gets 20dp
    		// side margins.
    		marginParams[0].setMargins(getDip(20), 0, getDip(20), 0);
			mLlAccounts[i] .setLayoutParams(layoutParams[0]);
    					
			mRbAccounts[i] = new RadioButton(mActivity);
			layoutParams = new LinearLayout.LayoutParams[]{
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
			};
			layoutParams[0].gravity = Gravity.CENTER;
			// Weight 1 lets the radio take the row's spare width, with the delete icon at its
			// natural size.
			layoutParams[0].weight = 1;
			
			mRbAccounts[i].setLayoutParams(layoutParams[0]);
			mRbAccounts[i].setText(this.mAccounts[i]);
			mRbAccounts[i].setTextColor(Color.BLACK);
			mRbAccounts[i].setClickable(true);
			// The radios are not in a RadioGroup, so onViewClick keeps the selection exclusive by
			// hand.
			mRbAccounts[i].setOnClickListener(this);
			mLlAccounts[i].addView(mRbAccounts[i]);
			
			// Preselects the current account; if no entry matches, no radio starts checked.
			if (mRbAccounts[i].getText().toString().equals(this.mAccount)){
				mRbAccounts[i].setChecked(true);
			}

			// The master number's slot in mIvDelAccounts stays null; onViewClick compares with ==,
			// so a null slot never matches.
			if (!mRbAccounts[i].getText().toString().equals(mMasterPhoneNo)) {
				mIvDelAccounts[i] = new ImageView(mActivity);
				layoutParams = new LinearLayout.LayoutParams[]{
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
				};
				layoutParams[0].gravity = Gravity.CENTER;
				mIvDelAccounts[i].setLayoutParams(layoutParams[0]);
				mIvDelAccounts[i].setOnClickListener(this);
				mIvDelAccounts[i].setImageDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "button_delete_normal.png", "button_delete_pressed.png", "button_delete_pressed.png", "button_delete_normal.png"));
				mLlAccounts[i].addView(mIvDelAccounts[i]);
			}

			this.addView(mLlAccounts[i]);
		}
		
		mBtnUseAccount = new Button(mActivity);
		int iBtnH = getDip(40);
		layoutParams = new LinearLayout.LayoutParams[]{
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iBtnH)
		};
		marginParams = new ViewGroup.MarginLayoutParams[]{
				(ViewGroup.MarginLayoutParams) layoutParams[0]
		};
		marginParams[0].setMargins(getDip(30), getDip(15), getDip(30), getDip(15));
		layoutParams[0].gravity = Gravity.CENTER_HORIZONTAL;
		mBtnUseAccount.setLayoutParams(layoutParams[0]);
		mBtnUseAccount.setText("\u4f7f\u7528\u5176\u4ed6\u5e10\u53f7");
		mBtnUseAccount.setTextSize(getFontSize(14));
		mBtnUseAccount.setOnClickListener(this);
		mBtnUseAccount.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "button_body_normal.9.png", "button_body_pressed.9.png", "button_body_pressed.9.png", "button_body_unable.9.png"));
		this.addView(mBtnUseAccount);
		
		// With exactly three accounts, a notice is added that names the third one,
		// this.mAccounts[2].
		if (this.mAccounts.length == 3){
			mTvChangeAccount = new TextView(mActivity);
			layoutParams = new LinearLayout.LayoutParams[]{
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
			};
			marginParams = new ViewGroup.MarginLayoutParams[]{
					(ViewGroup.MarginLayoutParams) layoutParams[0]
			};
			marginParams[0].setMargins(getDip(20), 0, getDip(20), getDip(4));
			mTvChangeAccount.setLayoutParams(layoutParams[0]);
			mTvChangeAccount.setTextSize(getFontSize(10));
			mTvChangeAccount.setTextColor(Color.parseColor("#ff6D6E71"));
			mTvChangeAccount.setText("\u6700\u591a\u7ed1\u5b9a3\u4e2a\u8d26\u6237\uff0c\u518d\u7ed1\u5b9a\u5c06\u66ff\u6362\u5df2\u7ed1\u5b9a\u7684\u8d26\u6237" + this.mAccounts[2]);
			this.addView(mTvChangeAccount);
		}
    }

    @Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// When v becomes checked, every other radio is cleared; an uncheck event changes nothing.
		for (int i=0; i<mRbAccounts.length; ++i){
			if (mRbAccounts[i] != v){
				if(isChecked){
					mRbAccounts[i].setChecked(false);
				}
			}
		}				
	}

	@Override
	protected void onFootButtonClick(View fv) {
        getAccountInfo();
	}
	

	@Override
	protected void onTitleButtonClick(View tb) {
	}

	@Override
	protected void onTitleImageViewClick(View tv) {
	}

	@Override
	protected void onViewClick(View v) {
		// Delete icons are checked before radios; a delete click starts the unbind and returns
		// without changing the selection.
		if (v != mBtnUseAccount) {
			for (int i = 0; i < mIvDelAccounts.length; ++i){
				if (v == mIvDelAccounts[i]){
					mDelAccount = mRbAccounts[i].getText().toString();
					unBindAccount();
					return;
				}
			}
			for (int i=0; i<mRbAccounts.length; ++i){
				if (v == mRbAccounts[i]){
					mRbAccounts[i].setChecked(true);
				}else{
					mRbAccounts[i].setChecked(false);
				}
			}
		}else{
			// "Use another account" opens screen 11 and marks this page as the origin.
			mBundle.putString("from", "ChangeAccountActivity");
			mActivity.newScr(new SingleScreen(11, mBundle));
		}
	}

	@Override
	public void onTaskResponseListener(Object o) {
		BaseResponse baseResponse = (BaseResponse) o;
		// rCode 0 is handled by response type; -10001 and -1 open the retry dialog; any other code
		// closes the loading dialog and shows the server message.
		if (baseResponse.rCode == 0){
            if (baseResponse instanceof AccountInfoResponse){
                mBundle.putString("from", "ChangeAccountActivity");
                mBundle.putString("limitA", ((AccountInfoResponse) baseResponse).aLimit);
                mBundle.putString("limitB", ((AccountInfoResponse) baseResponse).bLimit);
                mBundle.putString("masterPhoneNO", ((AccountInfoResponse) baseResponse).initial);
                mBundle.putString("uLimit", ((AccountInfoResponse) baseResponse).uLimit);
                mBundle.putString("limit", ((AccountInfoResponse) baseResponse).limit);
                mBundle.putString("balance", ((AccountInfoResponse) baseResponse).balance);
                mBundle.putString("fastPayData", ((AccountInfoResponse) baseResponse).fastPayData);
                mBundle.putString("daySum", ((AccountInfoResponse) baseResponse).daySum);

                mBundle.putBoolean("needPwd", ((AccountInfoResponse) baseResponse).needPsd);
                mBundle.putStringArray("yeepay_accounts", ((AccountInfoResponse) baseResponse).phoneNos);
                mBundle.putBoolean("trxPwdVerify",false);
				// The chosen account, not the one this page started with, is passed on as the
				// current account.
				mBundle.putString("yeepay_account", mCheckAccount);

                mActivity.newScr(new SingleScreen(17, mBundle));

            } else if (baseResponse instanceof AccountListResponse) {
                mAccounts = ((AccountListResponse) baseResponse).phoneNos;
                mBundle.putStringArray("yeepay_accounts", mAccounts);

                // If the removed account was the current one, the master number becomes current,
                // both here and in the bundle.
                if (mDelAccount.equals(mAccount)){
                    mAccount = mMasterPhoneNo;
                    mBundle.putString("yeepay_account", mAccount);
                }

                //添加页面
                initAccounts();
            }
        } else if (baseResponse.rCode == -10001 || baseResponse.rCode == -1) {
            showReTryDialog();
        } else {
            MessageUtil.dismissDialog();
            MessageUtil.showToast(mActivity, baseResponse.errorMsg);
        }
    }

    private void unBindAccount(){
        // The request pairs the user id with the account picked for removal; on success, the list
        // reply rebuilds this page.
        UnbindAccountRequest unbindAccountRequest = new UnbindAccountRequest("1007", "1.1", mUID, mDelAccount);
        stopTask();
        mCurrentTask = TASK_UNBIND_ACCOUNT;
        mTask = new UnbindAccountTask(mActivity, createLoadingDialog());
        mTask.execute(unbindAccountRequest, AppConfig.mobileBizUrl, getRandomKey());
        mTask.setListener(this);
    }
}
