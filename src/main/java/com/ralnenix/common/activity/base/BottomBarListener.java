package com.ralnenix.common.activity.base;

/**
 * Receives the index of the tapped BottomBar button.
 */
public interface BottomBarListener {
    public void onMenuItemSelected(int index);
}
