/*
 * Verification prompt whose full-screen content panel holds a slide panel that moves up from below
 * on show and back down on dismiss. The dismiss override starts the slide-out, disables clicks on
 * the content panel and posts a DismissTask 200 ms later, matching the animation length; that task
 * re-enables clicks and calls dismissNow to really close the dialog. A tap on either tagged
 * control passes its trimmed tag to the VerifyPromptListener.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class VerifyPromptDialog extends BaseDialog {
   public VerifyPromptDialog(Context context) {
      super(context);
      this.contentPanel = new ContainerView(context);
      // The content panel listens for clicks too, but onClick ignores it, so tapping it does
      // nothing.
      this.contentPanel.setOnClickListener2(this);
      this.contentPanel.setBackgroundColor2(1711276032);
      this.setContentView(this.contentPanel.getView());
      this.slidePanel = new ContainerView(context);
      this.slidePanel.setSizeDp(-1, -1);
      // show() sets this to 0 just before starting the slide-in.
      this.slidePanel.setVisibility2(4);
      // Made clickable so that taps on the sheet are consumed by it and do not reach the content
      // panel behind it.
      this.slidePanel.setClickable(true);
      this.contentPanel.addChildWidget(this.slidePanel);
      ContainerView body = new ContainerView(context);
      body.setMarginsDp(0, 300, -1, -2);
      this.slidePanel.addChildWidget(body);
      this.codeInput = new ArrowIcon(this.getContext());
      this.codeInput.setSizeDp(200, 200);
      // Ids 100 and 200 are anchors for the prompt and for the submit button placed below them.
      this.codeInput.setId(100);
      this.codeInput.setImageResource2(R.drawable.k30_yz_fh);
      this.codeInput.setTag2("");
      this.codeInput.setOnClickListener2(this);
      body.addChildWidget(this.codeInput);
      LabelView2 prompt = new LabelView2(this.getContext());
      prompt.setMarginsDp(100, 0, -1, 700);
      prompt.setRightMargin(100);
      prompt.setId(200);
      prompt.setText4("为了对您的账号更安全有效的管理，需要对您的账号进行验证，谢谢您的支持与理解。");
      prompt.setTextStyle(0, 40, R.color.font_color_4b4b4b);
      prompt.setPadding(AppUtils.scaleWidth(this.getContext(), 100), AppUtils.scaleWidth(this.getContext(), 200), AppUtils.scaleWidth(this.getContext(), 100), 0);
      prompt.setBackgroundResource2(R.drawable.k30_yz_sm);
      body.addChildWithRuleAndAnchor(prompt, 14, 3, this.codeInput.getId());
      this.submitButton = new LabelView2(this.getContext());
      this.submitButton.setMarginsDp(100, 50, -1, 130);
      this.submitButton.setRightMargin(200);
      this.submitButton.setText4("");
      this.submitButton.setTag2("");
      this.submitButton.setTextStyle(17, 50, -1);
      this.submitButton.setBackgroundResource2(R.drawable.k30_yz_qyz);
      this.submitButton.setOnClickListener2(this);
      body.addChildWithRuleAndAnchor(this.submitButton, 14, 3, prompt.getId());
   }

   /**
    * Must be set before the user taps a control, because onClick calls it without a null check.
    */
   public final void setCallback(VerifyPromptListener callback) {
      this.callback = callback;
   }

   // closes the dialog without running the slide-out animation again
   final void dismissNow() {
      super.dismiss();
   }

   @Override
   public final void dismiss() {
      this.contentPanel.setClickable(false);
      (new Handler()).postDelayed(new DismissTask(this), 200L);
      TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.1F);
      animation.setDuration(200L);
      this.slidePanel.startAnimation(animation);
   }

   @Override
   public final void onClick(View view) {
      if(view == this.codeInput.getView()) {
         this.callback.onSubmit(this.codeInput.getTag2().toString().trim());
      } else if(view == this.submitButton.getView()) {
         this.callback.onSubmit(this.submitButton.getTag2().toString().trim());
      }

   }

   @Override
   public final void show() {
      super.show();
      TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
      animation.setDuration(200L);
      this.slidePanel.setVisibility2(0);
      this.slidePanel.startAnimation(animation);
   }

   VerifyPromptListener callback;
   ContainerView contentPanel;
   public ContainerView slidePanel;
   ArrowIcon codeInput;
   LabelView2 submitButton;
}
