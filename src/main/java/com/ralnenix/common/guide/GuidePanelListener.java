package com.ralnenix.common.guide;

/**
 * Told when the user closes the guide panel of the play screen.
 */
public interface GuidePanelListener {
    void onPanelClosed();
}
