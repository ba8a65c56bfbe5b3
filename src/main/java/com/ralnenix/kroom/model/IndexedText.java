/*
 * Plain mutable holder pairing a text string with an index and a count; nothing is validated, so
 * the fields stay null or zero until set.
 */
package com.ralnenix.kroom.model;

public final class IndexedText {
	private String text;
	private int count;
	private int index;

	public final int getIndex() {
		return index;
	}

	public final void setText(final String text) {
		this.text = text;
	}

	public final void setIndex(final int index) {
		this.index = index;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(final int count) {
		this.count = count;
	}

	public final String getText() {
		return text;
	}
}
