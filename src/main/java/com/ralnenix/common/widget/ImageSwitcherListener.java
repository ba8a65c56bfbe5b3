/*
 * Callbacks for an image switcher clearing its image or showing one.
 */
package com.ralnenix.common.widget;

public interface ImageSwitcherListener {
	public void onImageCleared();

	public void onImageShown();
}
