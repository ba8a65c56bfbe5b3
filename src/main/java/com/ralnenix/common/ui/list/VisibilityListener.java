/*
 * Pair of callbacks for a view being shown and hidden.
 */
package com.ralnenix.common.ui.list;

public interface VisibilityListener {
	
	void onShow();
	
	void onHide();
}
