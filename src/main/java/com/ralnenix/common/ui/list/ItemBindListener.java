package com.ralnenix.common.ui.list;

import com.ralnenix.common.ui.LabelView2;

// for customizing per-item layout
public interface ItemBindListener {
	// bind controlable view at index
	void bindItem(int index, LabelView2 iconLabel, LabelView2 textLabel);

	/**
	 * Receives every icon and label so all tabs can be restyled on a selection.
	 */
	void bindItems(int index, LabelView2[] iconLabels, LabelView2[] textLabels);
}
