/*
 * Tab bar whose tabs are OptionItemView tiles, each built from the color and the label at its own
 * index.
 */
package com.ralnenix.common.activity.base;

import android.content.Context;

import com.ralnenix.common.ui.ListBindable;

public final class OptionListView extends TabBarView {
	String[] labels;
	int[] colorValues;

	public OptionListView(Context context, int width, int height,
			OnTabSelectListener listener, int[] colorValues, String[] labels) {
		super(context, width, height, listener);
		this.colorValues = colorValues;
		this.labels = labels;
	}
	
	@Override
	final ListBindable createTab(int i, int width, int height) {
		return new OptionItemView(getContext(), width, height, colorValues[i], labels[i]);
	}
	
	/**
	 * 设置第四个tab的标题
	 *
	 */
	public final void setTitle(String title) {
		((OptionItemView) tabViews[3]).labelView.setText2(title);
	}
}
