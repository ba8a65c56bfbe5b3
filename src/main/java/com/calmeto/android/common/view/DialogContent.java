/*
 * Mutable holder for the strings a dialog shows, filled before display.
 */
package com.calmeto.android.common.view;

public final class DialogContent {

	public String title; // 标题
	public String text; // 正文
	public String foot;// 底板文字
	public String textField;
	public String secondary;
}
