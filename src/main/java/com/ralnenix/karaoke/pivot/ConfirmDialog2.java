/*
 * Centered message box with buttons under it, sized from the screen width against a 1080-pixel
 * layout. The constructor puts a single confirm button in buttonContainer, and setCancelListener
 * and showConfirmDialog replace it with a ConfirmCancelBar whose clicks come back through
 * onButtonClick. onClick closes the dialog and then runs confirmListener or cancelListener, which
 * the setters and show methods fill in.
 */
package com.ralnenix.karaoke.pivot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ralnenix.common.widget.OnButtonClickListener;
import com.ralnenix.common.widget.ConfirmCancelBar;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiTextView;

/**
 * Centered confirm box over a dim backdrop. The single confirm button has id 71001; the two-button
 * bar from ConfirmCancelBar is expected to use 71001 and 71002, which onClick dispatches on.
 */
public final class ConfirmDialog2 extends BaseDialog implements OnButtonClickListener{
    Context context;
    /**
     * Static, so the button background built by the first dialog is reused by later ones while it
     * stays cached; getStateListDrawable stores it under one fixed key.
     */
    private static LruCache drawableCache = new LruCache<String, StateListDrawable> (10);
	public int statusBarHeight;//这个是手机屏幕的高度
	public int screenWidth;
	int textSize;
	int dialogWidth;

	LinearLayout buttonContainer;
	TextView confirmButton;
	EmojiTextView messageView;
	

	private ConfirmAction cancelListener, confirmListener;
	

	/**
	 * ConfirmCancelBar's buttons are routed into the same id switch as the single button.
	 */
	@Override
	public final void onButtonClick(View v) {
		onClick(v);
	}

	public ConfirmDialog2(Context context) {
		super(context);
		this.context = context;
		statusBarHeight = AppUtils.getScreenHeight(context);
		screenWidth = AppUtils.getScreenWidth(context);
		// Text size scales with width: 57 px on a 1080-pixel screen, 720*57/1080 = 38 px on a
		// 720-pixel one.
		textSize = screenWidth * 57 / 1080;
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		RelativeLayout mLinearLayout = new RelativeLayout(context);
		mLinearLayout.setBackgroundColor(0x88000000);
		mLinearLayout.setLayoutParams(lp);
		//屏蔽触摸事件
		mLinearLayout.setClickable(true);
		
		setContentView(mLinearLayout);
		
		
		// On a 1080-pixel screen the box is 558 px tall and 558*913/558 = 913 px wide, keeping a
		// 913:558 ratio.
		int dialogHeight = screenWidth * 558 / 1080;
		dialogWidth = dialogHeight * 913 / 558;
		
		// buttonHeight is the height given to titleLayout, the message area: 558 - 146 = 412 px on
		// a 1080 screen, and buttonContainer fills the remaining 146 px below it.
		int buttonHeight = dialogHeight - screenWidth * 146 / 1080;

		LayoutParams ccust = new LayoutParams(dialogWidth, dialogHeight);
		ccust.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout custom = new LinearLayout(context);
		custom.setOrientation(LinearLayout.VERTICAL);
		// Clickable so taps inside the box are consumed by it and don't reach the backdrop.
		custom.setClickable(true);
		mLinearLayout.addView(custom, ccust);

		LayoutParams mlp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mlp.height = buttonHeight;
		RelativeLayout titleLayout  = new RelativeLayout(context);

		titleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.k30_sq_tck3));
		titleLayout.setPadding(0, 0, 0, 0);
		custom.addView(titleLayout, mlp);
		
		
		RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		buttonContainer = new LinearLayout(this.context);
		custom.addView(buttonContainer, alp);

		RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		textlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Message side margins, 50 px each on a 1080-pixel screen.
		int ltRtmargin = screenWidth * 50 / 1080;
		textlp.leftMargin = ltRtmargin;
		textlp.rightMargin = ltRtmargin;

		messageView = new EmojiTextView(context);

		messageView.setTextColor(0xFF4B4B4B);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		messageView.setEllipsize(TextUtils.TruncateAt.END);
		messageView.setGravity(Gravity.CENTER);
		titleLayout.addView(messageView, textlp);

		RelativeLayout.LayoutParams position = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);		
		confirmButton = new TextView(context);
		confirmButton.setId(71001);
		confirmButton.setText(AppUtils.getString2(context, R.string.queding));
		confirmButton.setSingleLine();
		confirmButton.setTextColor(0xFF4B4B4B);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		confirmButton.setEllipsize(TextUtils.TruncateAt.END);
		confirmButton.setBackgroundDrawable(getStateListDrawable());
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setOnClickListener(this);
		buttonContainer.addView(confirmButton, position);
	}

	public final ConfirmDialog2 setMessage(String msg) {
		messageView.setText(msg);
		return this;
	}

	
	/**
	 * A null, empty or whitespace-only text keeps the current label, but the listener is replaced
	 * in every case, null included.
	 */
	public final ConfirmDialog2 setPositiveButton(String text, ConfirmAction listener2) {
		
		if(text!=null&&!text.trim().equals(""))
			confirmButton.setText(text);
		confirmListener = listener2;
		return this;
	}

	/**
	 * Swaps the single confirm button for a two-button ConfirmCancelBar without setting its texts;
	 * confirmListener is left as it was.
	 */
	public final void setCancelListener(ConfirmAction listener) {
		cancelListener = listener;
		buttonContainer.removeAllViews();
	
		ConfirmCancelBar bottom = new ConfirmCancelBar(this.context, this);

		buttonContainer.addView(bottom, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * listener1 becomes cancelListener and listener2 becomes confirmListener, because
	 * showConfirmDialog assigns them in that order.
	 */
	public final void showConfirm(ConfirmAction listener1, ConfirmAction listener2) {
		String list1 = AppUtils.getString2(this.context, R.string.queding);
		String list2 = AppUtils.getString2(this.context, R.string.quxiao);
		showConfirmDialog(list1, list2, listener1, listener2);
	}
	
	/**
     * 显示带有高亮文字的内容弹框
     * @param msg 要显示的消息
     * @param highLight 高亮文本
     */
	public final void showHighlightedMessage(String msg, String highLight) {
		// If highLight is null or absent from msg, the message is shown without highlighting.
		messageView.setText(msg);
		// Only the first occurrence is colored. For msg "abcXYZ" and highLight "XYZ", start is 3
		// and end is 3+3 = 6, coloring characters 3 to 5; an empty highLight gives start 0 and end
		// 0, a zero-length span.
		int start = highLight == null ? -1 : msg.indexOf(highLight);
		if (start < 0) {
			return;
		}

        SpannableStringBuilder style=new SpannableStringBuilder(msg);
        int end = start+highLight.length();
        style.setSpan(new ForegroundColorSpan(0xFF00A6F3), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        messageView.setText(style);
	}

	/**
	 * Rebuilds the button area as a ConfirmCancelBar with both texts; listener1 runs on id 71002
	 * and listener2 on id 71001.
	 */
	public final void showConfirmDialog(String text1, String text2,ConfirmAction listener1, ConfirmAction listener2) {
		cancelListener = listener1;
		confirmListener = listener2;
		
		buttonContainer.removeAllViews();
		
		ConfirmCancelBar bottom = new ConfirmCancelBar(this.context, this);
		bottom.setFirstButtonText(text1);
		bottom.setSecondButtonText(text2);

		buttonContainer.addView(bottom, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Unlike setPositiveButton, this sets the text even when it is null or blank.
	 */
	public final ConfirmDialog2 setPositiveAction(String text, ConfirmAction action) {
		confirmListener = action;
		setPositiveText(text);
		return this;
	}

	public final void setPositiveText(String text) {
		confirmButton.setText(text);
	}

	/**
	 * Both paths close the dialog before running the action. For 71001, cancel() also fires any
	 * cancel listener registered on the dialog itself. Clicks from views with other ids do
	 * nothing.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case 71001:
			cancel();
			dismiss();
			if (confirmListener != null) {
				confirmListener.onAction();
			}
			break;

		case 71002:
			dismiss();
			if (cancelListener != null) {
				cancelListener.onAction();
			}
			break;
		}
	}
    /**
     * Focused or pressed states, with or without enabled, map to the pressed drawable.
     * StateListDrawable uses the first matching row, so those rows must come before the enabled
     * row and the empty row, and the empty row matches any state.
     */
    private StateListDrawable getStateListDrawable() {
		if(drawableCache.get("21308378432130837844")==null){
			StateListDrawable stateListDrawable2  = new StateListDrawable();
			Drawable normal = this.context.getResources().getDrawable(R.drawable.k30_sq_tck4);
			Drawable press = this.context.getResources().getDrawable(R.drawable.k30_sq_tck4_dj);
			stateListDrawable2.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused},
					press);
			stateListDrawable2.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled},
					press);
			stateListDrawable2.addState(new int[] { android.R.attr.state_focused },
					press);
			stateListDrawable2.addState(new int[] { android.R.attr.state_pressed },
					press);
			stateListDrawable2.addState(new int[] { android.R.attr.state_enabled },
					normal);
			stateListDrawable2.addState(new int[] {},
					normal);

			drawableCache.put("21308378432130837844", stateListDrawable2);
		}
		return  (StateListDrawable) drawableCache.get("21308378432130837844");
	}
}
