/*
 * Callback that TimerHandler calls once per PeriodicTimer tick.
 */
package com.calmeto.android.common.helper;

public interface TimerListener {
	void onTimerEventListener();
}
