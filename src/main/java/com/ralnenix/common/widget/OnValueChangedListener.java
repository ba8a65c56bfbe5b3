/*
 * Callback receiving the new integer value after each successful step.
 */
package com.ralnenix.common.widget;

public interface OnValueChangedListener {
    public void onValueChanged(int value);
}
