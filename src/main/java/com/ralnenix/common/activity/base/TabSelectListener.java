/*
 * Page-visibility listener that is also told the index of the chosen tab.
 */
package com.ralnenix.common.activity.base;

public interface TabSelectListener extends PageVisibilityListener {
	void selectTab(int i);
}
