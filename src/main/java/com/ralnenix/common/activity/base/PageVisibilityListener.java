/*
 * Receives clicks on BaseTitleBar's left area as onBack.
 */
package com.ralnenix.common.activity.base;

public interface PageVisibilityListener {

	public void onBack();

}
