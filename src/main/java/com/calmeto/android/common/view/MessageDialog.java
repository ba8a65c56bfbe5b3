/*
 * Builds a fixed-layout message dialog in code: a black title bar with a close icon, a body text
 * area, and a black footer holding one wide button. setDialogContent must run before the dialog is
 * shown, because it creates the whole view tree, stores the listener and installs the tree as
 * content. Calling it again rebuilds everything and replaces the listener. Clicks on the close
 * icon and the footer button arrive in onClick, which turns them into position codes for the
 * listener.
 */
package com.calmeto.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

public final class MessageDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button footButton;
	private ImageView cancelImage;
	/**
	 * Template with MATCH_PARENT width and WRAP_CONTENT height; each view's params are copied from
	 * it, so the shared instance is never changed.
	 */
	protected final LinearLayout.LayoutParams matchWidthParams = new LinearLayout.LayoutParams(
			-1, -2);
	protected final LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
			-1, -2);
	protected final LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
			-2, -2);
	private Button secondaryButton;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private Context context = null;
	private View placeholderView = null;

	private DialogButtonListener listener = null;

	/**
	 * Uses the platform dialog theme with no title bar and a transparent window, so only the built
	 * layout shows. setCancelable(false) stops the back key from closing it, and onClick does not
	 * dismiss it either.
	 */
	public MessageDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCancelable(false);
	}

	/**
	 * Converts dp to pixels through DeviceInfo with this dialog's context, so every size below
	 * scales with screen density.
	 */
	private int dpToPx(int i) {
		DeviceInfo.getInstance();
		return DeviceInfo.dipToPx(context, i);
	}

	public final void setDialogContent(final DialogContent dialogcontent,
			final DialogButtonListener buttonListener) {
		listener = buttonListener;
		String title = dialogcontent.title;
		String text = dialogcontent.text;
		String foot = dialogcontent.foot;
		String textfield = dialogcontent.textField;
		String secondary = dialogcontent.secondary;

		rootLayout = new LinearLayout(context);

		// 内容容器
		contentLayout = new LinearLayout(context);
		// The content column is a fixed 250 dp wide and its height wraps its children.
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(
				dpToPx(250), -2);

		contentLayout.setLayoutParams(dialogParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		rootLayout.addView(contentLayout);

		// 标题容器
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				-1, dpToPx(50));

		titleLayout.setLayoutParams(titleParams);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setBackgroundColor(Color.BLACK);

		TextView titleLabel = new TextView(context);
		// Copying wrapParams gives WRAP_CONTENT with separate margins. Weight 1 lets the label
		// take the row's spare width, which pushes the close icon to the right edge. Gravity 16 is
		// CENTER_VERTICAL.
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) wrapParams);
		labelParams.gravity = 16;
		labelParams.weight = 1.0F;
		labelParams.leftMargin = dpToPx(15);
		titleLabel.setLayoutParams(labelParams);
		titleLabel.setText(title);
		DrawableUtil.getInstance();
		titleLabel.setTextSize(DrawableUtil.getAdjustedSize(context, 0x10 - 0x2)); // 设置标题字体大小
		titleLabel.setTextColor(Color.WHITE);
		titleLayout.addView(titleLabel);

		cancelImage = new ImageView(context);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) wrapParams);
		cancelParams.gravity = 16;
		cancelParams.rightMargin = dpToPx(15);
		cancelImage.setLayoutParams(cancelParams);

		// The close icon reports through onClick as position 1.
		cancelImage.setOnClickListener(this);
		DrawableUtil.getInstance();
		cancelImage.setBackgroundDrawable(DrawableUtil.loadDrawable(context,"button_cancel.png")); // 设置叉号图片

		titleLayout.addView(cancelImage);

		contentLayout.addView(titleLayout);

		// 提示信息
		TextView textLabel = new TextView(context);
		// Body height is fixed at 120 dp whatever the text length, and gravity 1 centres the body
		// horizontally.
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				-1, dpToPx(120));
		textViewParams.gravity = 1;
		textViewParams.setMargins(dpToPx(20), dpToPx(20), dpToPx(20), 0);
		textLabel.setLayoutParams(textViewParams);
		textLabel.setText(text);
		DrawableUtil.getInstance();
		textLabel.setTextSize(DrawableUtil.getAdjustedSize(context, 0x10 - 0x2)); // 设置文本字体大小
		textLabel.setTextColor(Color.parseColor("#5a5a5a"));
		contentLayout.addView(textLabel);

		// 底板
		LinearLayout footLayout = new LinearLayout(context);
		LinearLayout.LayoutParams footParams = new LinearLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) matchWidthParams);
		footParams.gravity = 1;
		footLayout.setLayoutParams(footParams);
		footLayout.setBackgroundColor(Color.BLACK);
		contentLayout.addView(footLayout);

		// 底板按钮
		footButton = new Button(context);
		LinearLayout.LayoutParams footButtonParams = new LinearLayout.LayoutParams(
				-1, dpToPx(45));

		footButtonParams.topMargin = dpToPx(5);
		footButtonParams.bottomMargin = dpToPx(5);
		footButton.setLayoutParams(footButtonParams);
		DrawableUtil.getInstance();
		// The background is a state drawable built from one normal image and the pressed image,
		// which is given for the other three state arguments.
		footButton.setBackgroundDrawable(DrawableUtil.createStateDrawableFromImages(context,
				"button_foot_normal.png", "button_foot_pressed.png",
				"button_foot_pressed.png", "button_foot_pressed.png")); // 设置底板按钮图片
		footButton.setText(foot);
		footButton.setTextColor(Color.WHITE);
		DrawableUtil.getInstance();
		footButton.setTextSize(DrawableUtil
				.getAdjustedSize(context, 15));
		footButton.setOnClickListener(this);
		footLayout.addView(footButton);

		// Replaces any content set earlier with the newly built tree.
		setContentView(rootLayout);
	}

	/**
	 * Maps the clicked view to a position code: footer button 0, close icon 1, any other view 0.
	 * With no listener set, the click is ignored.
	 */
	public final void onClick(View v) {
		byte btnPosition = 0;
		if (v == footButton)
			btnPosition = 0;
		else if (v == cancelImage)
			btnPosition = 1;
		else if (v == secondaryButton)
			btnPosition = 3;
		else
			btnPosition = 0;

		if (null != listener)
			listener.onDialogButtonClickListener(v, btnPosition);
	}

}
