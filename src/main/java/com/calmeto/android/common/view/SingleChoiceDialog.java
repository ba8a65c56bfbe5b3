/*
 * Shows a titled pick-one list. setup builds a 280 by 300 dp panel with a black title bar, which
 * carries the title and a cancel image, and a ListView filled by SingleChoiceAdapter below it.
 * Choosing a row passes the clicked view and its position to the SingleChoiceListener given to
 * setup, then dismisses the dialog. Tapping the cancel image cancels it. setup has to run before
 * the dialog is shown, because the constructor sets no content.
 */
package com.calmeto.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

public final class SingleChoiceDialog
extends Dialog 
implements View.OnClickListener, AdapterView.OnItemClickListener 
{
	/**
	 * Shared static templates: each use here copies one into a new LayoutParams first, so the
	 * weight and margins set afterwards belong to a single view.
	 */
	protected static final LinearLayout.LayoutParams fullWidthParams					= new LinearLayout.LayoutParams(	ViewGroup.LayoutParams.FILL_PARENT,	ViewGroup.LayoutParams.WRAP_CONTENT);
	protected static final LinearLayout.LayoutParams fullWidthParamsAlt					= new LinearLayout.LayoutParams(	ViewGroup.LayoutParams.FILL_PARENT,	ViewGroup.LayoutParams.WRAP_CONTENT);
	protected static final LinearLayout.LayoutParams wrapParams							= new LinearLayout.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT,	ViewGroup.LayoutParams.WRAP_CONTENT);
	protected static final LinearLayout.LayoutParams weightedWrapParams					= new LinearLayout.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT,	ViewGroup.LayoutParams.WRAP_CONTENT, 1);

	private Context context = null;
    private SingleChoiceListener listener = null;
    /**
     * Caller-owned value kept with the dialog through getTag and setTag; the dialog itself does
     * not read it.
     */
    private Object tag = null;

    public final Object getTag() {
		return tag;
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	public SingleChoiceDialog(Context context) {
        // Theme_Dialog with a transparent window background leaves only the panel built in setup
        // visible. FEATURE_NO_TITLE must be requested before any content is set, which the
        // constructor does.
        super(context, android.R.style.Theme_Dialog);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Converts dp to pixels for this dialog's context through DeviceInfo.
     */
    private int toPx(int dip) {
    	return DeviceInfo.getInstance().dipToPx(context, dip);
    }

    public final void setup(String title, String[] items, SingleChoiceListener listener) {
		LinearLayout mainLayout = null;
		LinearLayout linearLayout = null;
		LinearLayout linearLayout2 = null;
		TextView textViewTitle = null;
		ListView listView = null;
    	final int backgroundColor = Color.parseColor("#f2f2f2");
    	final int titleColor = Color.WHITE;
    	final int titleHeight = 50;
    	final int titleBarColor = Color.BLACK;

		// onItemClick calls this listener, so a null listener makes a row tap throw
		// NullPointerException.
		this.listener = listener;

		mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		linearLayout = new LinearLayout(context);
		// Fixed panel of 280 by 300 dp with 20 dp side margins, centred inside the full-width
		// mainLayout wrapper.
		LinearLayout.LayoutParams linearLayout2Params = new LinearLayout.LayoutParams(
			toPx(280), toPx(300));
		linearLayout2Params.setMargins(
			toPx(20), 0, 
			toPx(20), 0);

		linearLayout.setLayoutParams(linearLayout2Params);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(backgroundColor);

		mainLayout.addView(linearLayout);

		linearLayout2 = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayout3Params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, toPx(titleHeight));
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setLayoutParams(linearLayout3Params);
		linearLayout2.setBackgroundColor(titleBarColor);
		
		textViewTitle = new TextView(context);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) wrapParams);
		textViewParams.weight = 1;
		textViewParams.gravity = Gravity.CENTER_VERTICAL;
		// 18 dp from the left; weight 1 lets the title take the width the cancel image doesn't
		// need, which pushes the image to the right.
		textViewParams.leftMargin = toPx(18);
		textViewTitle.setLayoutParams(textViewParams);
		textViewTitle.setText(title);
		textViewTitle.setTextSize(DrawableUtil.getInstance().getAdjustedSize(context, 14));
		textViewTitle.setTextColor(titleColor);
		linearLayout2.addView(textViewTitle);

		ImageView imageViewCancel = new ImageView(context);
		LinearLayout.LayoutParams imageViewCancelParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) wrapParams);
		imageViewCancelParams.gravity = Gravity.CENTER_VERTICAL;
		imageViewCancelParams.rightMargin = toPx(15);
		imageViewCancel.setLayoutParams(imageViewCancelParams);
		imageViewCancel.setOnClickListener(this);
		imageViewCancel.setBackgroundDrawable(
			DrawableUtil.getInstance().loadDrawable(context, "button_cancel.png"));
		linearLayout2.addView(imageViewCancel);

		linearLayout.addView(linearLayout2);

		listView = new ListView(context);
		LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) fullWidthParams);
		// Weight 1 gives the list the panel height left under the title bar: 300 - 50 = 250 dp,
		// and rows beyond that scroll.
		listViewParams.weight = 1;
		listView.setLayoutParams(listViewParams);
		listView.setAdapter(new SingleChoiceAdapter(context, items));
		listView.setBackgroundColor(backgroundColor);
		// The cache colour hint matches the background, so scrolling rows are drawn over the same
		// colour as the panel.
		listView.setCacheColorHint(backgroundColor);
		listView.setOnItemClickListener(this);
		listView.setDivider(
			DrawableUtil.getInstance().loadDrawable(context, "line2.png"));
		linearLayout.addView(listView);

		setContentView(mainLayout);
    }

	@Override
	public final void onClick(View v) {
		// cancel rather than dismiss, so any cancel listener set on the dialog runs too; the
		// choice listener is not called.
		this.cancel();
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// The listener runs before dismiss, while the dialog is still showing; position indexes
		// the items array passed to setup.
		listener.onSingleChoiceListener(v, position);
		this.dismiss();
	}
}
