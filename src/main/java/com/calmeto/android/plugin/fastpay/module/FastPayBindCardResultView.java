/*
 * Shows the result of binding a bank card, read from the bindCardResult bundle value, and returns
 * to the guide screen from the footer button or back. initData must run before initView, because
 * initView compares mBindCardResult with "bindSuccess". Only on success does initView add a
 * message line and a two-colour account line built from yeepay_account.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.plugin.template.PageTemplateActivity;

public class FastPayBindCardResultView extends PageTemplateActivity {

    private TextView mTvBindResult = null;
    private TextView mTvBindContent = null;
    private TextView mTvAccount = null;
    private Button mBtnCancel = null;

    /**
     * Ids given to the three text views; every instance uses the same values 1 to 3.
     */
    private int ID_TV_BIND_RESULT = 1;
    private int ID_TV_BIND_CONTENT = 2;
    private int ID_TV_ACCOUNT = 3;

    private String mBindCardResult = null;

    /**
     * 底部需提供按钮
     */
    @Override
    protected void addFooter() {
        addFootButton("完 成");
    }

    /**
     * 初始化数据源
     */
    @Override
    protected void initData() {
        super.initData();
        mYeepayAccount = mBundle.getString("yeepay_account");
        mBindCardResult = mBundle.getString("bindCardResult");
    }

    /**
     * 构建页面布局
     */
    @Override
    protected void initView() {
        setTitle(1, "绑定结果");

        mTvBindResult = new TextView(mActivity);
        mTvBindResult.setId(ID_TV_BIND_RESULT);
        // Any value other than "bindSuccess", including a different spelling, is shown as a
        // failure.
        if (mBindCardResult.equals("bindSuccess")) {
            mTvBindResult.setText("绑定成功！");
        } else {
            mTvBindResult.setText("绑定失败！");
        }

        mTvBindResult.setTextSize(getFontSize(25));
        mTvBindResult.setTextColor(Color.parseColor("#19820e"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
        params.setMargins(getDip(20), getDip(8), getDip(20), 0);
        mTvBindResult.setLayoutParams(params);
        addView(mTvBindResult);

        if (mBindCardResult.equals("bindSuccess")) {
            mTvBindContent = new TextView(mActivity);
            mTvBindContent.setId(ID_TV_BIND_CONTENT);
            mTvBindContent.setTextSize(getFontSize(12));
            mTvBindContent.setText("恭喜您成功绑定银行卡，下次使用时可以更加简单，便捷。");
            mTvBindContent.setTextColor(Color.parseColor("#5a5a5a"));
            mTvBindContent.setLineSpacing(5, 1);
            params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
            params.setMargins(getDip(20), getDip(10), getDip(20), 0);
            mTvBindContent.setLayoutParams(params);
            addView(mTvBindContent);

            mTvAccount = new TextView(mActivity);
            mTvAccount.setId(ID_TV_ACCOUNT);
            mTvAccount.setTextSize(getFontSize(12));
            // The color and text arrays are matched by index: the label gets the first colour and
            // the account value the second.
            int[] color = {Color.parseColor("#5a5a5a"), Color.rgb(77, 183, 83)};
            String[] text = {"易宝账户：", mYeepayAccount};
            DrawableUtil.getInstance();
            mTvAccount.setText(DrawableUtil.buildColoredText(color, text));
            params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
            params.setMargins(getDip(20), getDip(10), getDip(20), 0);
            mTvAccount.setLayoutParams(params);
            addView(mTvAccount);
        }
    }

    @Override
    protected void onFootButtonClick(View v) {
        if (v != mBtnCancel) {
            mBindCardResult.equals("bindSuccess");
        }
        // Every footer button ends in finishToGuider.
        finishToGuider();
    }

    @Override
    public boolean back() {
        finishToGuider();
        return false;
    }

    @Override
    protected void onTitleButtonClick(View v) {
    }

    @Override
    protected void onTitleImageViewClick(View v) {
    }

    @Override
    protected void onViewClick(View v) {
    }
}
