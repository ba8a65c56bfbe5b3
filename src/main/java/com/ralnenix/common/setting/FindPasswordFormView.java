/*
 * Form under the recovery tabs with three alternative input rows, for a phone number, an email
 * address and an account name, only one of which is visible at a time. showStep() picks the row,
 * prefills it from the account value the fragment hands over, and sets that row's input rules. The
 * fragment calls showStep() on every tab change, and the constructor calls it once for the phone
 * row. The single submit button validates the row chosen by the fragment's selectedTab and hands
 * the text back to the fragment, either to request a verification code or to look up the account,
 * so all network work stays in the fragment.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiEditText;

final class FindPasswordFormView extends ContainerView implements View.OnClickListener {
    private String currentInput;
    private ContainerView phoneLayout;
    private LabelView2 phoneLabel;
    private EmojiEditText phoneInput;
    private ContainerView emailLayout;
    private LabelView2 emailLabel;
    private EmojiEditText emailInput;
    private ContainerView accountLayout;
    private LabelView2 accountLabel;
    private EmojiEditText accountInput;
    private LabelView2 submitButton;
    final FindPasswordFragment owner;

    public FindPasswordFormView(FindPasswordFragment parent, Context context) {
        super(context);
        owner = parent;
        setBackgroundColor2(getResources2().getColor(R.color.content_bg));
        LabelView2 hint = new LabelView2(getContext());
        hint.setText4(getResources2().getString(R.string.find_passWord_introduce));
        hint.setTextSize2(57);
        hint.setTextColor4(getResources2().getColor(R.color.font_color_4b4b4b));
        hint.setGravity3(17);
        hint.setMarginsDp(0, 70, -2, -2);
        addChildWithRule(hint, 14);
        phoneLayout = new ContainerView(getContext());
        // -1 as an ARGB int is opaque white.
        phoneLayout.setBackgroundColor2(-1);
        phoneLayout.marginRight = AppUtils.scaleWidth(getContext(), 15);
        // All three rows get the same position, 300 down; only one is visible at a time, so they
        // share one slot.
        phoneLayout.setMarginsDp(15, 300, -1, 130);
        addChildWithRule(phoneLayout, 14);
        phoneLayout.addChildWidget(createLinkText());
        phoneLabel = new LabelView2(getContext());
        phoneLabel.setText4("注册手机号码:");
        phoneLabel.setTextSize2(57);
        // 19 is Gravity.CENTER_VERTICAL | Gravity.LEFT (16 + 3), which keeps the label text
        // vertically centered at the left.
        phoneLabel.setGravity3(19);
        phoneLabel.setMarginsDp(16, 0, -2, -2);
        phoneLabel.setTextColor4(getResources2().getColor(R.color.font_color_4b4b4b));
        // The id is set before the RIGHT_OF rule is built because addRule copies getId() at that
        // moment. Ids only need to be unique inside each row's own RelativeLayout, which is why
        // the email label can reuse 1.
        phoneLabel.setId(1);
        phoneLayout.addChildWithRule(phoneLabel, 15);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, phoneLabel.getId());
        phoneInput = new EmojiEditText(getContext());
        phoneInput.setSingleLine();
        phoneInput.setTextColor(getResources2().getColor(R.color.listViewItem_FontColor_878787));
        phoneInput.setBackgroundColor(getResources2().getColor(R.color.white));
        // The size is set in raw pixels (COMPLEX_UNIT_PX) from AppUtils.scaleWidth(…, 47), the
        // same as the other two inputs.
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(owner.getActivity(), 47));
        phoneInput.setEmojiHint("请输入您的注册手机号码");
        ((RelativeLayout) phoneLayout.getView()).addView(phoneInput, layoutParams);
        emailLayout = new ContainerView(getContext());
        emailLayout.setBackgroundColor2(-1);
        emailLayout.marginRight = AppUtils.scaleWidth(getContext(), 15);
        emailLayout.setMarginsDp(15, 300, -1, 130);
        addChildWithRule(emailLayout, 14);
        emailLayout.addChildWidget(createLinkText());
        emailLabel = new LabelView2(getContext());
        emailLabel.setText4(AppUtils.getString2(owner.getActivity(), R.string.more_tlzcyx));
        emailLabel.setTextSize2(57);
        emailLabel.setGravity3(19);
        emailLabel.setMarginsDp(16, 0, -2, -2);
        emailLabel.setTextColor4(getResources2().getColor(R.color.font_color_4b4b4b));
        emailLabel.setId(1);
        emailLayout.addChildWithRule(emailLabel, 15);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, emailLabel.getId());
        emailInput = new EmojiEditText(getContext());
        emailInput.setSingleLine();
        emailInput.setTextColor(getResources2().getColor(R.color.listViewItem_FontColor_878787));
        emailInput.setBackgroundColor(getResources2().getColor(R.color.white));
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(owner.getActivity(), 47));
        emailInput.setEmojiHint(AppUtils.getString2(owner.getActivity(), R.string.more_qsrzcyx));
        ((RelativeLayout) emailLayout.getView()).addView(emailInput, layoutParams1);
        accountLayout = new ContainerView(getContext());
        accountLayout.setBackgroundColor2(-1);
        accountLayout.marginRight = AppUtils.scaleWidth(getContext(), 15);
        accountLayout.setMarginsDp(15, 300, -1, 130);
        // The row starts hidden; the showStep call below sets the visibility of all three rows
        // anyway.
        accountLayout.setVisible(false);
        addChildWithRule(accountLayout, 14);
        accountLayout.addChildWidget(createLinkText());
        accountLabel = new LabelView2(getContext());
        accountLabel.setText4(AppUtils.getString2(owner.getActivity(), R.string.more_tlzh));
        accountLabel.setTextSize2(57);
        accountLabel.setGravity3(19);
        accountLabel.setMarginsDp(16, 0, -2, -2);
        accountLabel.setTextColor4(getResources2().getColor(R.color.font_color_4b4b4b));
        accountLabel.setId(2);
        accountLayout.addChildWithRule(accountLabel, 15);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, accountLabel.getId());
        accountInput = new EmojiEditText(getContext());
        accountInput.setSingleLine();
        accountInput.setTextColor(getResources2().getColor(R.color.listViewItem_FontColor_878787));
        accountInput.setBackgroundColor(getResources2().getColor(R.color.white));
        accountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(owner.getActivity(), 47));
        accountInput.setEmojiHint(AppUtils.getString2(owner.getActivity(), R.string.more_qsrndtlzh));
        ((RelativeLayout) accountLayout.getView()).addView(accountInput, layoutParams2);
        // Starts on step 0, the phone row, which matches the fragment's initial selectedTab of 0.
        // showStep touches only the rows and their inputs, so it can run before the submit button
        // is built.
        showStep(0, owner.account);
        submitButton = new LabelView2(getContext());
        submitButton.setBackgroundResource2(R.drawable.my_frament_exitlogin);
        submitButton.setGravity3(17);
        submitButton.setTextColor4(-1);
        submitButton.setOnClickListener2(this);
        submitButton.setText4(AppUtils.getString2(owner.getActivity(), R.string.wo_tijiao));
        submitButton.setTextSize2(57);
        submitButton.setMarginsDp(0, 700, 760, 117);
        addChildWithRule(submitButton, 14);
    }

    private LabelView2 createLinkText() {
        LabelView2 rowLayout = new LabelView2(getContext());
        rowLayout.setBackgroundColor2(getResources2().getColor(R.color.general_blue));
        rowLayout.setMarginsDp(0, 0, 14, -1);
        return rowLayout;
    }

    /**
     * Shows exactly one row: step 0 the phone row, 1 the email row, any other value the account
     * row. A non-empty account overwrites that row's input and an empty one keeps what was typed,
     * which is how a chooser's value ends up prefilled. account must not be null, since equals is
     * called on it. currentInput is refreshed from the shown field, trimmed for every row except
     * email.
     */
    public final void showStep(int step, String account) {
        if (step == 0) {
            phoneLayout.setVisible(true);
            emailLayout.setVisible(false);
            accountLayout.setVisible(false);
            if (!account.equals("")) {
                phoneInput.setText(account);
            }
            currentInput = phoneInput.getText().toString().trim();
            // DigitsKeyListener(false, false) accepts only the digits 0 to 9, with no sign or
            // decimal point, and the LengthFilter stops input at 11 characters. setFilters
            // replaces any earlier filter rather than adding one.
            phoneInput.setKeyListener(new DigitsKeyListener(false, false));
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (step == 1) {
            phoneLayout.setVisible(false);
            emailLayout.setVisible(true);
            accountLayout.setVisible(false);
            if (!account.equals("")) {
                emailInput.setText(account);
            }
            currentInput = emailInput.getText().toString();
            // Input rejected by the Chinese filter triggers InputTipListener's toast, and reaching
            // 100 characters triggers OverflowTipListener's.
            emailInput.setChineseFilterListener(new InputTipListener(this));
            emailInput.setLimit(100, new OverflowTipListener(this));
        } else {
            phoneLayout.setVisible(false);
            emailLayout.setVisible(false);
            accountLayout.setVisible(true);
            currentInput = accountInput.getText().toString().trim();
            // The account name is capped at 30 characters, with SettingActionListener passed as
            // the limit listener.
            accountInput.setLimit(30, new SettingActionListener(this));
        }
    }

    /**
     * Validates the field for the tab the fragment reports, not the step last shown, then calls
     * back into the fragment. The channel codes differ from the tab indices: the phone tab (0)
     * sends by = 1 and the email tab (1) sends by = 0, matching sendVerifyCode and
     * VerifyCodeCallback, where 0 means email and 1 means phone.
     */
    @Override
    public final void onClick(View view) {
        if (owner.selectedTab == 0) {
            currentInput = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(currentInput)) {
                AppUtils.showToast(getContext(), "请输入手机号码！");
            } else {
                owner.sendVerifyCode(1, currentInput);
            }
        } else if (owner.selectedTab == 1) {
            currentInput = emailInput.getText().toString().trim();
            if (TextUtils.isEmpty(currentInput)) {
                AppUtils.showToast(getContext(), AppUtils.getString2(owner.getActivity(), R.string.more_qsrzcyx));
            } else if (!AppUtils.matchesPattern(currentInput)) {
                AppUtils.showToast(getContext(), AppUtils.getString2(owner.getActivity(), R.string.wo_yxgscw));
            } else {
                owner.sendVerifyCode(0, currentInput);
            }
        } else {
            // Any tab index other than 0 or 1 is treated as the account tab. A non-empty name
            // starts the lookup, whose reply may switch to the phone or email tab.
            currentInput = accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(currentInput)) {
                AppUtils.showToast(getContext(), AppUtils.getString2(owner.getActivity(), R.string.more_qsrndtlzh));
            } else {
                owner.checkAccount(currentInput);
            }
        }
    }
}
