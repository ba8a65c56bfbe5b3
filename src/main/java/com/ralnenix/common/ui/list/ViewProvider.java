package com.ralnenix.common.ui.list;

import android.view.View;

/**
 * No convertView is passed, so each call supplies its own view.
 */
public interface ViewProvider {
	/**
	 * Called for every cell; a non-null view is shown instead of the item.
	 * 
	 * @return a view to show, or null to show the item.
	 */
	View provideView(); // recycle not supported.

}
