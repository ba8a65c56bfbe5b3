/*
 * Adapts a string array to a list of tappable rows. Each row is a 50 dp band with a grey label on
 * the left and a right arrow, over a background made from two greys by
 * DrawableUtil.createGradientState. getView builds a row only when the list passes no convertView
 * and stores the label and arrow in a PayModeViewHolder tagged on the row. For a recycled row it
 * fetches that holder and only resets the label text.
 */
package com.calmeto.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

public final class PayModeListAdapter
extends BaseAdapter {
	final TestFragment fragment;
	private Context context = null;
	private String[] items = null;

	public PayModeListAdapter(TestFragment testFragment, Context context, String[] items) {
		super();
		this.fragment = testFragment;
		this.context = context;
		// Copies the array, so later changes to the caller's array don't change the list; a null
		// array throws NullPointerException here.
		this.items = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			this.items[i] = items[i];
		}
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so ids follow the copied array order.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout, linearLayout2, linearLayout3;
		ImageView imageViewArrow;
		TextView textViewLabel;
		PayModeViewHolder holder;
		// Height and padding are in dp and converted per row; the label size goes through
		// getAdjustedSize instead.
		final int height = 50;
		final int padding = 20;
		final int labelSize = 14;
		final int labelColor = Color.parseColor("#5a5a5a");
		final int backgroundColorLight = Color.parseColor("#f2f2f2");
		final int backgroundColorDark = Color.parseColor("#d9d9d9");

		// Only new rows are built; a recycled convertView already has this structure and its
		// holder tag.
		if (convertView == null) {
			holder = new PayModeViewHolder(this);

			linearLayout = new LinearLayout(context);
			convertView = linearLayout;
			linearLayout.setBackgroundDrawable(DrawableUtil.getInstance().createGradientState(backgroundColorLight, backgroundColorDark));

			linearLayout2 = new LinearLayout(context);
			LinearLayout.LayoutParams linearLayout2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DeviceInfo.getInstance().dipToPx(context, height));
			linearLayout2.setLayoutParams(linearLayout2Params);
			linearLayout2.setOrientation(LinearLayout.VERTICAL);
			linearLayout3 = new LinearLayout(context);
			LinearLayout.LayoutParams linearLayout3Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the horizontal line fill the whole 50 dp column.
			linearLayout3Params.weight = 1;
			linearLayout3.setLayoutParams(linearLayout3Params);
			linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout2.addView(linearLayout3);

			textViewLabel = new TextView(context);
			LinearLayout.LayoutParams textViewLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 on the label pushes the arrow to the right edge, where its rightMargin
			// keeps it padding dp from the border.
			textViewLabelParams.weight = 1;
			textViewLabelParams.gravity = Gravity.CENTER_VERTICAL;
			textViewLabelParams.leftMargin = DeviceInfo.getInstance().dipToPx(context, padding);
			textViewLabel.setLayoutParams(textViewLabelParams);
			textViewLabel.setTextSize(DrawableUtil.getInstance().getAdjustedSize(context, labelSize));
			textViewLabel.setTextColor(labelColor);
			linearLayout3.addView(textViewLabel);

			imageViewArrow = new ImageView(context);
			LinearLayout.LayoutParams imageViewArrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			imageViewArrowParams.gravity = Gravity.CENTER_VERTICAL;
			imageViewArrowParams.rightMargin = DeviceInfo.getInstance().dipToPx(context, padding);
			imageViewArrow.setLayoutParams(imageViewArrowParams);
			imageViewArrow.setImageBitmap(DrawableUtil.getInstance().loadBitmap(context, "arrow_gray_right.png"));
			linearLayout3.addView(imageViewArrow);

			linearLayout.addView(linearLayout2);

			holder.label = textViewLabel;
			holder.arrow = imageViewArrow;
			// The else branch casts this tag back, so every row this adapter returns carries its
			// holder.
			convertView.setTag(holder);
		} else {
			holder = (PayModeViewHolder) convertView.getTag();
		}

		// Runs for new and recycled rows alike, so a reused row shows the item at its current
		// position.
		holder.label.setText(items[position]);

		return convertView;
	}
}
