/*
 * Tells the owner which of TitleBar's two options was clicked.
 */
package com.ralnenix.common.activity.base;

public interface TitleBarBackListener {
	public void onLeftChosen();
	
	public void onRightChosen();
}
