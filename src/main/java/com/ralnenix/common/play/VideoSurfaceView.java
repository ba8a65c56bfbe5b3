/*
 * SurfaceView that VideoPlayer creates for each loaded source; it keeps a link to its player and a
 * flag that release sets.
 */
package com.ralnenix.common.play;

import android.content.Context;
import android.view.SurfaceView;

public final class VideoSurfaceView extends SurfaceView {
    final VideoPlayer owner;
    boolean released;

    public VideoSurfaceView(VideoPlayer videoPlayer, Context context) {
        super(context);
        this.owner = videoPlayer;
    }

    public final void release() {
        this.released = true;
    }
}
