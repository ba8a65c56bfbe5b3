/*
 * Receives the index of the tab clicked in TabBarView.
 */
package com.ralnenix.common.activity.base;

public interface OnTabSelectListener {

    public void onTabSelected(int index);

}
