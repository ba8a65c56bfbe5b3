/*
 * Callbacks from EmojiPanel: it passes the listener to each EmojiPagerAdapter and calls
 * onStoreClick after starting the store.
 */
package com.ralnenix.common.dialog;

import android.view.View;

public interface EmojiPanelListener {
    void onItemSelect(View view);

    void onStoreClick();
}
