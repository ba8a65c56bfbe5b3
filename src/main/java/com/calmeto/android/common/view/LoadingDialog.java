/*
 * Builds a modal loading indicator: an AlertDialog whose content is a 250 by 175 dp box holding an
 * image, optionally animated, with an optional caption beneath it. The constructor assembles the
 * whole view tree into container. onCreate then dims the window behind and attaches that tree.
 * show posts a StartAnimationRunnable that starts the animation 50 ms later. The animation field
 * is package-visible so that runnable can read it.
 */
package com.calmeto.android.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

public final class LoadingDialog
extends AlertDialog {
	private LinearLayout container = null;
	private RelativeLayout imageContainer = null;
	private ImageView imageView = null;
	private Context context = null;
	private Drawable backgroundDrawable = null;
	private Drawable imageDrawable = null;
	Animation animation = null;
	private String text = null;
	private TextView textView = null;
	/**
	 * Created on the thread that constructs the dialog, which needs a Looper; the delayed
	 * animation start runs on that same thread.
	 */
	private Handler handler = new Handler();

	public LoadingDialog(Context context, Drawable backgroundDrawable, Drawable imageDrawable, Animation animation, String text) {
		super(context);
		this.context = context;
		this.backgroundDrawable = backgroundDrawable;
		this.imageDrawable = imageDrawable;
		this.animation = animation;
		this.text = text;

		container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		DeviceInfo.getInstance();
		// Outer box size in dp, converted to pixels for the current density.
		int w = DeviceInfo.dipToPx(context, 250);
		DeviceInfo.getInstance();
		int h = DeviceInfo.dipToPx(context, 175);
		RelativeLayout.LayoutParams containerParams = 
			new RelativeLayout.LayoutParams(w, h);

		imageContainer = new RelativeLayout(this.context);
		if (this.backgroundDrawable != null) {
			imageContainer.setBackgroundDrawable(this.backgroundDrawable);
		}

		DeviceInfo.getInstance();
		w = DeviceInfo.dipToPx(context, 60);
		DeviceInfo.getInstance();
		h = DeviceInfo.dipToPx(context, 60);
		RelativeLayout.LayoutParams imageParams = 
			new RelativeLayout.LayoutParams(w, h);
		// With a caption the image is only centred horizontally so the caption can sit below it;
		// without one the image is centred both ways in the box.
		if (!TextUtils.isEmpty(this.text)) {
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		} else {
			imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		}

		DeviceInfo.getInstance();
		int top = DeviceInfo.dipToPx(context, 30);
		DeviceInfo.getInstance();
		int bottom = DeviceInfo.dipToPx(context, 10);
		// 30 dp above the image and 10 dp below it; the bottom margin spaces the caption from the
		// image.
		imageParams.setMargins(0, top, 0, bottom);

		imageView = new ImageView(this.context);
		// Id 999 is what the caption's BELOW rule points at, so the two values must stay the same.
		imageView.setId(999);
		// The drawable is set as the background, so it is stretched to fill the 60 dp square.
		imageView.setBackgroundDrawable(this.imageDrawable);
		if (this.animation != null) {
			imageView.setAnimation(this.animation);
		}

		imageContainer.addView(imageView, imageParams);

		if (!TextUtils.isEmpty(this.text)) {
			textView = new TextView(this.context);
			// the text sits below the image (id 999)
			RelativeLayout.LayoutParams textParams = 
				new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.BELOW, 999);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

			textView.setText(this.text);
			textView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(this.context, 12));
			textView.setTextColor(Color.WHITE);
			imageContainer.addView(textView, textParams);
		}

		container.addView(imageContainer, containerParams);
	}

	public final void setText(String text) {
		textView.setText(text);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		layoutParams.dimAmount = 0.8F;
		this.getWindow().setAttributes(layoutParams);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// The tree already exists, so this only attaches it as the window content.
		this.setContentView(container);
	}

	@Override
	public final void show() {
		// On the first call super.show runs onCreate, so the content is attached before the
		// animation is posted.
		super.show();
		// start the animation shortly after the dialog is shown
		handler.postDelayed(new StartAnimationRunnable(this), 50);
	}
}
