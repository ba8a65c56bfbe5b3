/*
 * Callback passed through Combination.avCombination to native code, receiving two int values.
 */
package com.ralnenix.libs;

public interface OnCombinationListener {
	public int onUpdateProcess(int ts, int pts);
}
