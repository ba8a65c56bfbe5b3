package com.ralnenix.common.widget.date;

/**
 * Receives the picked start time: month 1-12, day of month, hour 0-23.
 */
public interface OnDateTimeSetListener {
    void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour);
}
