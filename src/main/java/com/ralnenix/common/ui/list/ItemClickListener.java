/*
 * Receives the index of a clicked element; GridList passes the adapter position.
 */
package com.ralnenix.common.ui.list;

/**
 *列表选择监听器，当界面的列表元素产生点击事件时
 *
 */
public interface ItemClickListener {	
	void onItemSelected(int index);
}
