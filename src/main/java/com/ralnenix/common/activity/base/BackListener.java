/*
 * Callback that BaseFragment.goBack runs instead of finishing the activity.
 */
package com.ralnenix.common.activity.base;

public interface BackListener {

    public void onBack();

}
