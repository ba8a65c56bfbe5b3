/*
 * Callback the item-click listeners call when they start a download, letting the hosting activity
 * react.
 */
package com.ralnenix.karaoke.utils;

public interface ActionCallback {

    public void onDownloadPause();
}
