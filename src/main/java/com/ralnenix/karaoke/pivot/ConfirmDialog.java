/*
 * Modal tip dialog built entirely in code. A dimmed full-screen backdrop holds a box with a title,
 * a message, a checked-by-default checkbox and two equal-width buttons. A button press dismisses
 * the dialog first and then runs the matching DialogCallback, if one was set. Callers read the
 * checkbox through isTipChecked after a press. Key presses are swallowed, so the buttons are the
 * only way out.
 */
package com.ralnenix.karaoke.pivot;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;

// Tip dialog: title, divider, message, a "don't show again" checkbox and
// cancel/confirm buttons.
public final class ConfirmDialog extends BaseDialog {
  TextView confirmButton;
  TextView cancelButton;
  DialogCallback cancelCallback;
  DialogCallback confirmCallback;
  CheckBox tipCheckBox;

  public ConfirmDialog(Context context) {
    super(context, R.style.dialog2);
    // textSize20 is the shared text size for the message and both buttons, scaled from 50.
    int textSize20 = AppUtils.scaleWidth(context, 50);

    RelativeLayout root = new RelativeLayout(context);
    // A clickable backdrop consumes taps outside the box, so they neither dismiss the dialog nor
    // reach views behind it.
    root.setClickable(true);
    root.setBackgroundColor(0x88000000);

    LinearLayout dialogBox = new LinearLayout(context);
    dialogBox.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(context, 800), ViewGroup.LayoutParams.WRAP_CONTENT);
    boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    root.addView(dialogBox, boxParams);

    // Title + divider + content + tip checkbox
    LinearLayout dialogContent = new LinearLayout(context);
    dialogBox.addView(dialogContent);
    dialogContent.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.k30_sq_tck3));
    dialogContent.setOrientation(LinearLayout.VERTICAL);
    // Setting the content before the children are added still works, since later addView calls
    // update the attached tree.
    setContentView(root);

    // Title
    TextView title = new TextView(context);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleParams.gravity = Gravity.CENTER;
    title.setText(AppUtils.getString2(context, R.string.other_tishi));
    title.setTextColor(0xff4b4b4b);
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(context, 70));
    dialogContent.addView(title, titleParams);

    // Divider, 1px tall
    TextView divider = new TextView(context);
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    divider.setTextColor(0xff4b4b4b);
    dialogContent.addView(divider, dividerParams);

    // Message text
    TextView message = new TextView(context);
    message.setTextColor(0xff4b4b4b);
    LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    msgParams.leftMargin = AppUtils.scaleWidth(context, 30);
    msgParams.rightMargin = AppUtils.scaleWidth(context, 20);
    message.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize20);
    message.setText(context.getString(R.string.firstTip));
    dialogContent.addView(message, msgParams);

    // Tip checkbox
    tipCheckBox = new CheckBox(context);
    tipCheckBox.setText(AppUtils.getString2(context, R.string.other_bzts));
    tipCheckBox.setTextColor(0xff4b4b4b);
    // It starts checked, and the on drawable is set to match; TipCheckListener keeps the drawable
    // in step from then on.
    tipCheckBox.setChecked(true);
    tipCheckBox.setButtonDrawable(android.R.drawable.checkbox_on_background);
    tipCheckBox.setOnCheckedChangeListener(new TipCheckListener(this));
    LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tipParams.leftMargin = AppUtils.scaleWidth(context, 30);
    tipParams.topMargin = AppUtils.scaleWidth(context, 20);
    tipParams.bottomMargin = AppUtils.scaleWidth(context, 20);
    dialogContent.addView(tipCheckBox, tipParams);

    // Button row (cancel + confirm)
    LinearLayout buttonRow = new LinearLayout(context);
    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
    dialogBox.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    cancelButton = new TextView(context);
    cancelButton.setOnClickListener(this);
    cancelButton.setGravity(Gravity.CENTER);
    cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize20);
    cancelButton.setText(AppUtils.getString2(context, R.string.quxiao));
    cancelButton.setTextColor(0xff4b4b4b);
    cancelButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(context, R.drawable.k30_sq_tck2, R.drawable.k30_sq_tck2_dj));

    confirmButton = new TextView(context);
    confirmButton.setGravity(Gravity.CENTER);
    confirmButton.setOnClickListener(this);
    confirmButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(context, R.drawable.k30_sq_tck1, R.drawable.k30_sq_tck1_dj));
    confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize20);
    confirmButton.setText(AppUtils.getString2(context, R.string.queding));
    confirmButton.setTextColor(0xff4b4b4b);

    // Both buttons share one params object with weight 1, so they split the row width equally at a
    // scaled height of 120.
    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(context, 120));
    btnParams.weight = 1.0f;
    buttonRow.addView(cancelButton, btnParams);
    buttonRow.addView(confirmButton, btnParams);
  }

  /**
   * Either callback may be null; that button then only dismisses.
   */
  public final void setCallbacks(DialogCallback cancel, DialogCallback confirm) {
    cancelCallback = cancel;
    confirmCallback = confirm;
  }

  public final boolean isTipChecked() {
    return tipCheckBox.isChecked();
  }

  @Override
  public final void onClick(View v) {
    // Dismissal comes before the callback, so a callback that opens another dialog does not have
    // it stacked under this one.
    dismiss();
    if (v == cancelButton && cancelCallback != null) {
      cancelCallback.onAction();
    } else if (v == confirmButton && confirmCallback != null) {
      confirmCallback.onAction();
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true for every key, back included, means no key can close or pass through the
    // dialog.
    return true;
  }
}
