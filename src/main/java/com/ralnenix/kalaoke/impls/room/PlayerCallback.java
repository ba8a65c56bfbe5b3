/*
 * Forwards playback events from the VideoPlayer created in RoomPresenter.play to the presenter's
 * renderer, and skips every event once the renderer is cleared. Size changes become setPosition, a
 * reset starts the renderer, errors are shown as text, and both ready and completion call stop on
 * the renderer.
 */
package com.ralnenix.kalaoke.impls.room;

import com.ralnenix.kalaoke.impls.business.yy.PlayerListener;
import com.ralnenix.kalaoke.interfaces.player.room.IPlayerRenderer;

final class PlayerCallback implements PlayerListener {
    final RoomPresenter presenter;

    PlayerCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (this.presenter.view != null) {
            this.presenter.view.setPosition(width, height);
        }

    }

    @Override
    public void onReset() {
        if (this.presenter.view != null) {
            this.presenter.view.start();
        }

    }

    @Override
    public void onError(String msg) {
        if (this.presenter.view != null) {
            this.presenter.view.showText(msg);
        }

    }

    @Override
    public void onReady() {
        if (this.presenter.view != null) {
            this.presenter.view.stop();
        }

    }

    @Override
    public void onCompletion() {
        IPlayerRenderer view = this.presenter.view;
        if (this.presenter.view != null) {
            this.presenter.view.stop();
        }

    }
}
