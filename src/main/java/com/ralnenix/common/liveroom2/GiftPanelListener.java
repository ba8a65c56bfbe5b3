/*
 * Receives the gift chosen in the panel with its count, or the panel's close.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;

public interface GiftPanelListener {
    void onSelect(IYYMessageModel gift, int count);

    void onClose();
}
