/*
 * Base class for a black horizontal header row holding a back arrow, a logo image and a title
 * text, all built and wired in the constructor. Subclasses supply onButtonClick, onLogoClick and
 * onTitleClick. The shared onClick routes each click by comparing the clicked view with the stored
 * fields. The bar lays itself out full width with 10 dp padding on every side. hideBackButton
 * takes the arrow out of the layout.
 */
package com.calmeto.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

public abstract class TitleBar
extends LinearLayout
implements View.OnClickListener {
	private LinearLayout contentLayout = null;
	private ImageView logoView = null;
	private ImageView backView = null;
	private Button button = null;
	private TextView titleView = null;
	private Context context = null;

	public TitleBar(Context context, String title) {
		super(context);

		this.context = context;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setPadding(
			DeviceInfo.getInstance().dipToPx(context, 10), 
			DeviceInfo.getInstance().dipToPx(context, 10), 
			DeviceInfo.getInstance().dipToPx(context, 10), 
			DeviceInfo.getInstance().dipToPx(context, 10));
		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(params);
		setBackgroundColor(Color.BLACK);

		// Inner row that groups the three views and is centred vertically inside the padded bar.
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		contentLayout.setLayoutParams(contentLayoutParams);

		// Back Image View
		backView = new ImageView(context);
		backView.setId(3);
		backView.setImageBitmap(
			DrawableUtil.getInstance().loadBitmap(
				this.context, "arrow_title_back.png"));
		LinearLayout.LayoutParams backViewParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		backViewParams.gravity = Gravity.CENTER_VERTICAL;
		// Each of the three views sits 5 dp after the one before it; for the arrow this is 5 dp
		// from the inner row's left edge.
		backViewParams.leftMargin = DeviceInfo.getInstance().dipToPx(context, 5);
		backView.setOnClickListener(this);
		contentLayout.addView(backView, backViewParams);

		// Logo Image View
		logoView = new ImageView(context);
		logoView.setId(1);
		logoView.setImageBitmap(
			DrawableUtil.getInstance().loadBitmap(
				this.context, "yeepay_logo.png"));
		LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		logoViewParams.gravity = Gravity.CENTER_VERTICAL;
		logoViewParams.leftMargin = DeviceInfo.getInstance().dipToPx(context, 5);
		logoView.setOnClickListener(this);
		contentLayout.addView(logoView, logoViewParams);

		// Title View
		titleView = new TextView(context);
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleViewParams.gravity = Gravity.CENTER_VERTICAL;
		titleViewParams.leftMargin = DeviceInfo.getInstance().dipToPx(context, 5);
		titleView.setText(title);
		// The title size goes through getAdjustedSize, the same scaling the other views in this
		// package use for text.
		titleView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(this.context, 13));
		titleView.setTextColor(Color.parseColor("#ffffff"));
		titleView.setOnClickListener(this);
		contentLayout.addView(titleView, titleViewParams);

		addView(contentLayout);
	}

	/**
	 * The constructor has already built the bar, so there is nothing left to set up here.
	 */
	public void init() {
	}

	public final void hideBackButton() {
		// GONE rather than INVISIBLE, so the logo and title shift left into the arrow's space.
		backView.setVisibility(View.GONE);
	}

	public abstract void onButtonClick(View v);

	/**
	 * Reached through onClick when the logo image is tapped.
	 */
	public abstract void onLogoClick(View v);

	/**
	 * Reached through onClick when the title text is tapped.
	 */
	public abstract void onTitleClick(View v);

	@Override
	public void onClick(View v) {
		if (v == button) {
			onButtonClick(v);
		} else if (v == logoView) {
			onLogoClick(v);
		} else if (v == titleView) {
			onTitleClick(v);
		}
	}
}
