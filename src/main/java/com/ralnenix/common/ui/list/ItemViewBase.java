package com.ralnenix.common.ui.list;

import android.content.Context;

/** List cell that is bound to a data object each time it is shown.
 */
public class ItemViewBase extends ItemAdapter {
	public ItemViewBase(Context context) {
		// Passes width 0; height defaults to -2.
		super(context, 0);
	}

	public ItemViewBase(Context context, int width, int height) {
		super(context, width, height);
	}
	
	/** This should be called whenever the item is created or reused
	 * @param data object underlying this item
	 * @param isHeader true if item is a heading (should only be true on the first one)
	 * @param fittingWidth width item should be made to fit
	 */
	public void bind(Object data, boolean isHeader, int fittingWidth) {
		// The base only stores the data. The header flag and width are for subclasses that
		// override this.
		this.setData(data);
	}
	
}
