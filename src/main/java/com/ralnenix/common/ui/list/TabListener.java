/*
 * Receives a clicked tab index; TabBar2 leaves highlighting to the caller.
 */
package com.ralnenix.common.ui.list;

/**
 * 点击不同tab之后的处理
 */
public interface TabListener {

	void onTabSelected(int index);
}
