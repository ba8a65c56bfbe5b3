/*
 * Callback pair for refresh and dismiss requests.
 */
package com.ralnenix.common.liveroom;

public interface SceneCallback {
    void onRefresh();

    void onDismiss();
}
