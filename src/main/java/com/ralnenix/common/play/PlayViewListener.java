/*
 * Listener that also hosts views; VideoPlayer adds and removes its surface through it.
 */
package com.ralnenix.common.play;

import android.view.View;

public interface PlayViewListener extends PlayListener {
    void addCenteredView(View view);

    void removeView(View view);
}
