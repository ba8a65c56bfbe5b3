/*
 * Callbacks for a view being opened, closed or asked to refresh.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

public interface ViewActionListener {
    void onClose(View view);

    void onOpen(View view);

    void onRefresh();
}
