/*
 * Callback that MvLibraryPage invokes to refresh its local tab.
 */
package com.ralnenix.common.mvlib;

public interface MvRefreshListener {

    void onRefresh();

}
