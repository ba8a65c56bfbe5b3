/*
 * Base screen for playback. In onCreate it reads the playlist from the "list" extra and the start
 * position from the "index" extra, which defaults to 0. Each time the screen pauses it stops the
 * controller that a subclass assigns.
 */
package com.ralnenix.common.play;

import android.content.Intent;
import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseCommonActivity;
import com.ralnenix.common.activity.base.PageVisibilityListener;

import java.util.ArrayList;

public abstract class BasePlayActivity extends BaseCommonActivity implements PageVisibilityListener, PlayListener {
    protected PlayController playController;
    protected ArrayList playList;
    protected int startIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.playList = (ArrayList) intent.getSerializableExtra("list");
        this.startIndex = intent.getIntExtra("index", 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Until a subclass assigns playController, pausing the screen stops nothing.
        if (this.playController != null) {
            this.playController.stop();
        }
    }
}
