/*
 * Receives the label and the height that LabelView.onSizeChanged reports.
 */
package com.ralnenix.common.ui;

public interface TextWidgetListener {
    public void onValueChanged(LabelView view, int h);
}
