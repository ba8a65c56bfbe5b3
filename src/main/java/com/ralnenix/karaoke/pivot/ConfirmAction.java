/*
 * No-argument callback that ConfirmDialog2 runs after a button closes it.
 */
package com.ralnenix.karaoke.pivot;

public interface ConfirmAction {
	void onAction();
}
