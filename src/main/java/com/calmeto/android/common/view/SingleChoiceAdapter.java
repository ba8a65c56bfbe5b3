/*
 * Feeds the list inside SingleChoiceDialog with one 50 dp row per string in items. Each row shows
 * a grey label over a background made from two greys by DrawableUtil. Rows are built only when no
 * convertView is given. A SingleChoiceViewHolder tagged on each row lets recycled rows be
 * relabelled directly. Item ids are positions.
 */
package com.calmeto.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

final class SingleChoiceAdapter
extends BaseAdapter {

    private String[] items = null;
    private Context context = null;

    public SingleChoiceAdapter(Context context, String[] items) {
    	this.context = context;
    	// Holds the caller's array itself, not a copy, so edits to it show up after the list
    	// refreshes.
    	this.items = items;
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
		return position;
	}

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout = null;
		LinearLayout linearLayout2 = null;
		TextView textViewLabel = null;
		SingleChoiceViewHolder holder = null;
		final int height = 50;
		final int padding = 16;
		final int labelSize = 12;
		final int labelColor = Color.parseColor("#5a5a5a");
		final int backgroundColorLight = Color.parseColor("#f2f2f2");
		final int backgroundColorDark = Color.parseColor("#d9d9d9");

		// A recycled convertView from this adapter already has the label and holder, so it skips
		// straight to setting the text.
		if (convertView == null) {
			holder = new SingleChoiceViewHolder(this);

			linearLayout = new LinearLayout(context);
			convertView = linearLayout;
			linearLayout.setBackgroundDrawable(
				DrawableUtil.getInstance().createGradientState(
					backgroundColorLight, 
					backgroundColorDark));

			linearLayout2 = new LinearLayout(context);
			LinearLayout.LayoutParams linearLayout2Params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				DeviceInfo.getInstance().dipToPx(context, height));
			linearLayout2.setLayoutParams(linearLayout2Params);
			linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.addView(linearLayout2);

			textViewLabel = new TextView(context);
			// Copies width and height from the dialog's shared wrapParams into a new object, so
			// the weight and margins set below leave the shared template untouched.
			LinearLayout.LayoutParams textViewLabelParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) SingleChoiceDialog.wrapParams);
			// With weight 1 the label spreads across the row's width.
			textViewLabelParams.weight = 1;
			textViewLabelParams.gravity = Gravity.CENTER_VERTICAL;
			textViewLabelParams.leftMargin = DeviceInfo.getInstance().dipToPx(context, padding);
			textViewLabel.setLayoutParams(textViewLabelParams);
			textViewLabel.setTextSize(DrawableUtil.getInstance().getAdjustedSize(context, labelSize));
			textViewLabel.setTextColor(labelColor);
			linearLayout2.addView(textViewLabel);

			holder.label = textViewLabel;
			// Read back and cast in the else branch, so every row built here must carry this
			// holder.
			convertView.setTag(holder);
		} else {
			holder = (SingleChoiceViewHolder)convertView.getTag();
		}

		// Runs on both paths, so a recycled row always shows the label for its current position.
		holder.label.setText(items[position]);

		return convertView;
	}
}
