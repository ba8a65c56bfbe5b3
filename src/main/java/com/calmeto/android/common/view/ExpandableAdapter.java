/*
 * Supplies an expandable list with group rows and child rows built in code from two parallel
 * string arrays: groupNames holds one label per group, and childNames[g] holds the labels under
 * group g. The list widget gets sizes from getGroupCount and getChildrenCount, then asks
 * getGroupView and getChildView for each visible row. getGroup and getChild return the same
 * strings those rows display. Ids are plain positions and hasStableIds reports true, so ids only
 * keep their meaning while the arrays are not reordered.
 */
package com.calmeto.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

public final class ExpandableAdapter
extends BaseExpandableListAdapter 
{
	private Context context = null;
	/**
	 * One label per group; its length is the group count reported to the list.
	 */
	private String[] groupNames = null;
	/**
	 * Indexed [group][child]; it needs at least as many rows as groupNames has entries, or
	 * getChildrenCount throws ArrayIndexOutOfBoundsException for the extra groups.
	 */
	private String[][] childNames = null;

	/**
	 * Keeps both arrays by reference without null or length checks, so later edits to them show up
	 * once the list refreshes.
	 */
	public ExpandableAdapter(Context context, String[] groupNames, String[][] childNames) {
		this.context = context;
		this.groupNames = groupNames;
		this.childNames = childNames;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return childNames[groupPosition][childPosition];
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// The child position alone is the id, so children in different groups share ids and must
		// be told apart by the group id as well.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Builds a new row on each call: an outer wrapper around a fixed 55 dp vertical column
		// that stacks the content line over a 1 px divider.
		LinearLayout newLinearLayout = new LinearLayout(context);
		LinearLayout newLinearLayout2 = new LinearLayout(context);
		newLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DeviceInfo.getInstance().dipToPx(context, 55)));
		newLinearLayout2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout childBaseLayout = new LinearLayout(context);
		LinearLayout.LayoutParams childBaseLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the content line take whatever height of the 55 dp column the 1 px divider
		// leaves.
		childBaseLayoutParams.weight = 1;
		childBaseLayout.setLayoutParams(childBaseLayoutParams);
		// 20 dp left and right and 15 dp top and bottom, each converted to pixels for the current
		// screen density.
		childBaseLayout.setPadding(
			DeviceInfo.getInstance().dipToPx(context, 20),
			DeviceInfo.getInstance().dipToPx(context, 15), 
			DeviceInfo.getInstance().dipToPx(context, 20), 
			DeviceInfo.getInstance().dipToPx(context, 15));
		childBaseLayout.setOrientation(LinearLayout.HORIZONTAL);
		childBaseLayout.setBackgroundDrawable(DrawableUtil.getInstance().createDefaultBackground());
		TextView childName = new TextView(context);
		LinearLayout.LayoutParams childNameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		childNameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		// With weight 1 the label takes all width the arrow doesn't need, which pushes the arrow
		// to the right edge.
		childNameLayoutParams.weight = 1;
		childName.setLayoutParams(childNameLayoutParams);
		childName.setText(childNames[groupPosition][childPosition]);
		childName.setTextColor(Color.GRAY);
		childName.setTextSize(DrawableUtil.getInstance().getAdjustedSize(this.context, 12));
		childBaseLayout.addView(childName);
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(imageViewLayoutParams);
		imageView.setImageBitmap(DrawableUtil.getInstance().loadBitmap(this.context, "arrow_gray_right.png"));
		childBaseLayout.addView(imageView);
		newLinearLayout2.addView(childBaseLayout);
		ImageView divider = new ImageView(this.context);
		// The height is a raw 1 pixel, not dp, so the line stays one pixel thick on every density.
		divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
		divider.setImageDrawable(DrawableUtil.getInstance().loadDrawable(this.context, "line.png"));
		newLinearLayout2.addView(divider);
		newLinearLayout.addView(newLinearLayout2);

		return newLinearLayout;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return childNames[groupPosition].length;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	@Override
	public final int getGroupCount() {
		return groupNames.length;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// The group id is the position, matching the position-based child ids.
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		final int textColor = Color.parseColor("#808080");
		final int backgroundColor = Color.parseColor("#000000");
		// Group row: a 35 dp black bar with the label 10 dp from its left edge, centred
		// vertically.
		LinearLayout newLinearLayout = new LinearLayout(context);
		int[] expandedGroupColors = new int[1];
		expandedGroupColors[0] = Color.parseColor("#808080");
		LinearLayout newLinearLayout2 = new LinearLayout(context);
		newLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DeviceInfo.getInstance().dipToPx(context, 35)));
		newLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		newLinearLayout2.setBackgroundColor(backgroundColor);
		TextView groupName = new TextView(context);
		LinearLayout.LayoutParams groupNameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		groupNameLayoutParams.leftMargin = DeviceInfo.getInstance().dipToPx(context, 10);
		groupNameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		groupName.setText(groupNames[groupPosition]);
		groupName.setTextColor(textColor);
		groupName.setTextSize(DeviceInfo.getInstance().dipToPx(context, 12));
		newLinearLayout2.addView(groupName, groupNameLayoutParams);
		newLinearLayout.addView(newLinearLayout2);

		return newLinearLayout;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child accepts selection, so child taps reach the list's child click handling.
		return true;
	}
}
