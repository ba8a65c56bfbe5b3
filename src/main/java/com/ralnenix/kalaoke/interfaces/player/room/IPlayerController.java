/*
 * Drives playback of a set URL on a set renderer, with play, pause, resume, stop and release
 * controls.
 */
package com.ralnenix.kalaoke.interfaces.player.room;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;

public interface IPlayerController {
    void hide();

    void pause();

    void play();

    void release();

    void resume();

    void setRenderer(IPlayerRenderer arg1);

    void setUrl(String arg1);

    void showMessage(int arg1, IYYMessageModel arg2);

    void stop();
}
