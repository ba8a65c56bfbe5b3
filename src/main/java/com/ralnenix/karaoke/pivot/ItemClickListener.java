/*
 * Receives the zero-based index of the row tapped in ChoiceDialog.
 */
package com.ralnenix.karaoke.pivot;

public interface ItemClickListener {
	void onItemClick(int index);
}
