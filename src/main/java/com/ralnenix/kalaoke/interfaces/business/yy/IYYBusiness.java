package com.ralnenix.kalaoke.interfaces.business.yy;

import com.ralnenix.kalaoke.interfaces.business.IAction;
import com.ralnenix.kalaoke.interfaces.business.IRoomCallbacks;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;

/**
 * The YY channel session over the gateway: login (the callback runs once it succeeds), join,
 * leave, chat, gifts, flowers, the singer's photo and users' nicks; the channel's events go to the
 * room callbacks.
 */
public interface IYYBusiness {
    void login(String token, String tlUid, IAction callback);

    void joinRoom(String topsid, String subsid);

    void leaveRoom();

    void sendGift(IYYGiftModel model);

    void sendChat(String nick, String message);

    void sendFlower(String touid, String fromname, String toname);

    void requestPhoto(String touid);

    void requestNicks(String users);

    void setListener(IRoomCallbacks listener);

    void setNickName(String nickName);

    boolean isLoggedIn();

    int getUid();
}
