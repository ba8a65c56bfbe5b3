/*
 * Draws a player's surface and overlays: it exposes the SurfaceHolder for video, shows chat,
 * combos, flowers, gifts, text and titles, keeps a list that can be replaced, appended, updated or
 * removed from, and takes size, position, volume and background settings.
 */
package com.ralnenix.kalaoke.interfaces.player.room;

import android.view.SurfaceHolder;

import com.ralnenix.kalaoke.interfaces.business.IResultCallback;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowersModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;

import java.util.ArrayList;
import java.util.List;

public interface IPlayerRenderer {
    void appendList(List arg1);

    void clear();

    void hide();

    String getLabel();

    String getName();

    SurfaceHolder getSurfaceHolder();

    String getSubtitle();

    String getTitle();

    String getUrl();

    void refresh();

    void removeList(List arg1);

    void replaceList(List arg1);

    void setBackground(String arg1);

    void setLabel(String arg1);

    void setPosition(int arg1, int arg2);

    void setSize(int arg1, int arg2);

    void setVolume(int arg1);

    /**
     * Takes a concrete ArrayList, unlike the raw List of the other list methods.
     */
    void showArrayList(ArrayList arg1);

    void showChat(IYYChatModel arg1);

    void showChatWithText(IYYChatModel arg1, String arg2);

    void showCombo(IYYComboBcModel arg1);

    void showFlowers(IYYFlowersModel arg1);

    /**
     * The gift display reports its outcome through the given IResultCallback.
     */
    void showGift(IYYGiftModel arg1, IResultCallback arg2);

    void showList(List arg1);

    void showText(String arg1);

    void showTitle(String arg1);

    void start();

    void stop();

    void updateList(List arg1);
}
