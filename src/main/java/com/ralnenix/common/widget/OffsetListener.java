/*
 * Declares a single callback that receives a new float offset.
 */
package com.ralnenix.common.widget;

public interface OffsetListener {

	public abstract void onOffsetChanged(float offset);

}
