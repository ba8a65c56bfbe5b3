package com.ralnenix.common.widget.date;

/**
 * Items of a WheelView: their count, the text of each, and the widest text's length (0 lets the
 * wheel measure the visible items instead).
 */
public interface WheelAdapter {
    int getItemCount();

    String getItem(int index);

    int getMaxTextLength();
}
