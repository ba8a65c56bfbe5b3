/*
 * Room event sink taking text, pair, triple, gift, broadcast and error events, reporting a count
 * and active state, and given an IRoomCallbacks through setCallback.
 */
package com.ralnenix.kalaoke.interfaces.business;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;

public interface IRoomEventListener {
    int getCount();

    boolean isActive();

    void onBroadcast(String arg1);

    void onClear();

    void onError(String arg1);

    void onGift(IYYGiftModel arg1);

    void onPair(String arg1, String arg2);

    void onPairWithAction(String arg1, String arg2, IAction arg3);

    void onText(String arg1);

    void onTriple(String arg1, String arg2, String arg3);

    void onUpdate(String arg1, String arg2);

    void setCallback(IRoomCallbacks arg1);
}
