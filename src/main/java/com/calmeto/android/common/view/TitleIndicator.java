/*
 * Three indicator styles, each carrying a fixed int code in value.
 */
package com.calmeto.android.common.view;

public enum TitleIndicator {
	None(0),
	Triangle(1),
	Underline(2);

	public final int value;

	private TitleIndicator(int value) {
		this.value = value;
	}
}
