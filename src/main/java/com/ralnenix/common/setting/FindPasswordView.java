/*
 * Password-recovery form with two input panels at the same position, one for an e-mail address and
 * one for an account, plus a submit button. switchMode shows one panel, hides the other, and
 * installs that input's listeners: an empty-input toast and length limits that trigger reminder
 * toasts. onClick checks the input that matches the owner fragment's mode field and passes it to
 * owner.retrievePassword, with type 2 for e-mail and type 1 for the account. The visible panel
 * comes from switchMode, while the click path reads owner.mode, so the fragment has to keep the
 * two matched.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.BaseContainer;
import com.ralnenix.common.ui.TextLabel;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiEditText;

final class FindPasswordView extends BaseContainer implements View.OnClickListener
{
    /**
     * Owning fragment; its mode field decides which input onClick checks, and its retrievePassword
     * receives the request.
     */
    final FindPasswordFragment owner;
    private BaseContainer emailContainer;
    private TextLabel emailHint;
    private EmojiEditText emailInput;
    
    private BaseContainer phoneContainer;
    private TextLabel phoneHint;
    private EmojiEditText phoneInput;
    private TextLabel submitButton;
    
    public FindPasswordView(FindPasswordFragment owner, Context context)
    {
        super(context);
        this.owner = owner;
        setBackgroundColor(getResources().getColor(R.color.content_bg));
        
        TextLabel t = new TextLabel(getContext());
        t.setText(getResources().getString(R.string.find_passWord_introduce));
        t.setTextSize(57);
        t.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
        t.setLayout(0, 70, -2, -2);
        addChild(t, 14);
        
        emailContainer = new BaseContainer(getContext());
        emailContainer.setBackgroundColor(-1);
        emailContainer.rightMargin = AppUtils.toPixels(getContext(), 15);
        // Both panels use this same layout, so they overlap, and switchMode decides which one is
        // seen.
        emailContainer.setLayout(15, 250, -1, 130);
        addChild(emailContainer, 14);
        emailContainer.addChild(createSeparator());
        
        // 电子邮箱
        emailHint = new TextLabel(getContext());
        emailHint.setText(AppUtils.getString(owner.getActivity(), R.string.more_tlzcyx));
        emailHint.setTextSize(57);
        emailHint.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        emailHint.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
        emailHint.setLayout(16, 0, -2, -2);
        // This id lets params3's RIGHT_OF rule place the input to the right of the hint; phoneHint
        // uses 2 inside its own container.
        emailHint.setId(1);
        emailContainer.addChild(emailHint, 15);
        
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        params3.addRule(RelativeLayout.RIGHT_OF, emailHint.getId());
        emailInput = new EmojiEditText(getContext());
        emailInput.setSingleLine();
        emailInput.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
        emailInput.setBackgroundColor(getResources().getColor(R.color.white));
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppUtils.toPixels((Context) owner.getActivity(), 47));
        emailInput.setHintText(AppUtils.getString(owner.getActivity(), R.string.more_qsrzcyx));
        ((RelativeLayout) emailContainer.getView()).addView(emailInput, params3);
        
        phoneContainer = new BaseContainer(getContext());
        phoneContainer.setBackgroundColor(-1);
        phoneContainer.rightMargin = AppUtils.toPixels(getContext(), 15);
        phoneContainer.setLayout(15, 250, -1, 130);
        phoneContainer.setVisible(false);
        
        addChild(phoneContainer, 14);
        phoneContainer.addChild(createSeparator());
        
        phoneHint = new TextLabel(getContext());
        phoneHint.setText(AppUtils.getString(owner.getActivity(), R.string.more_tlzh));
        phoneHint.setTextSize(57);
        phoneHint.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        phoneHint.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
        phoneHint.setLayout(16, 0, -2, -2);
        phoneHint.setId(2);
        phoneContainer.addChild(phoneHint, 15);
        
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        params2.addRule(RelativeLayout.RIGHT_OF, phoneHint.getId());
        phoneInput = new EmojiEditText(getContext());
        phoneInput.setSingleLine();
        phoneInput.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
        phoneInput.setBackgroundColor(getResources().getColor(R.color.white));
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppUtils.toPixels((Context) owner.getActivity(), 47));
        phoneInput.setHintText(AppUtils.getString(owner.getActivity(), R.string.more_qsrndtlzh));
        ((RelativeLayout) phoneContainer.getView()).addView(phoneInput, params2);
        // Must run after both containers and inputs exist, because switchMode uses phoneContainer
        // and emailInput; it opens with the e-mail panel.
        switchMode(0);
        
        submitButton = new TextLabel(getContext());
        submitButton.setBackgroundResource(R.drawable.my_frament_exitlogin);
        submitButton.setGravity(17);
        submitButton.setTextColor(-1);
        submitButton.setOnClickListener(this);
        submitButton.setText(AppUtils.getString(owner.getActivity(), R.string.wo_tijiao));
        submitButton.setTextSize(57);
        submitButton.setLayout(0, 700, 760, 117);
        addChild(submitButton, 14);
    }
    
    /**
     * Last text read from the active input; switchMode and onClick both overwrite it, and onClick
     * always rereads the input before using it.
     */
    private String input;
    
    private TextLabel createSeparator()
    {
        TextLabel t = new TextLabel(getContext());
        t.setBackgroundColor(getResources().getColor(R.color.general_blue));
        t.setLayout(0, 0, 14, -1);
        return t;
    }
    
    // 0 shows the e-mail form, anything else the account form
    public final void switchMode(int mode)
    {
        if (mode == 0)
        {
            emailContainer.setVisible(true);
            phoneContainer.setVisible(false);
            
            input = emailInput.getText().toString();
            
            emailInput.setEmptyListener(new PasswordEmptyListener(this));
            emailInput.setMaxLength(100, new ReminderListenerOne(this));
        }
        else
        {
            emailContainer.setVisible(false);
            phoneContainer.setVisible(true);
            
            input = phoneInput.getText().toString().trim();
            
            phoneInput.setMaxLength(30, new ReminderListenerTwo(this));
        }
    }
    
    @Override
    public final void onClick(View v)
    {
        // 0邮箱
        int mode = owner.mode;
        // The branch follows owner.mode, not the panel that switchMode last showed.
        if (mode == 0)
        {
            input = emailInput.getText().toString().trim();
            
            if (TextUtils.isEmpty(input))
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_qsrzcyx));
            }
            else if (!AppUtils.isEmail(input))
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.wo_yxgscw));
            }
            else
            {
                owner.retrievePassword(2, "", input);
            }
        }
        else
        {
            // The account is only checked for being empty after trimming, so input made only of
            // spaces shows the prompt; any other input goes out as retrievePassword(1, input, "").
            input = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(input))
            {
                AppUtils.showToast(getContext(), AppUtils.getString(owner.getActivity(), R.string.more_qsrndtlzh));
            }
            else
            {
                owner.retrievePassword(1, input, "");
            }
        }
    }
}
