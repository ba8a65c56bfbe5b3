/*
 * Callback taking one untyped result; DialogTask holds one as listener.
 */
package com.calmeto.android.common.helper;

public interface TaskResponseListener {
	void onTaskResponseListener(Object result);
}
