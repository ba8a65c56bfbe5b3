/*
 * Runs on the thread of the Handler that YYBusiness builds around it. It turns the coded messages
 * posted by onResponse and by the login tasks into calls on the room listener. Each code pairs
 * with the object type onResponse puts in msg.obj, so every case casts without checking, and
 * adding a server event needs a matching code on both sides. A few codes change YYBusiness state
 * instead: a login result stores the login model and starts keepalives, 104 refreshes
 * lastActiveTime, and 102 sends the login request. Every listener and callback call is skipped
 * while its target is null.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import android.os.Handler;
import android.os.Message;

import com.ralnenix.kalaoke.interfaces.business.IRankListResponse;
import com.ralnenix.kalaoke.interfaces.business.ISongListResponse;
import com.ralnenix.kalaoke.interfaces.business.IRoomCallbacks;
import com.ralnenix.kalaoke.interfaces.business.IChatResponse;
import com.ralnenix.kalaoke.interfaces.business.ITextResponse;
import com.ralnenix.kalaoke.interfaces.business.IGiftListResponse;
import com.ralnenix.kalaoke.interfaces.business.IUserListResponse;
import com.ralnenix.kalaoke.interfaces.business.IEmptyResponse;
import com.ralnenix.kalaoke.interfaces.business.ILoginResponse;
import com.ralnenix.kalaoke.interfaces.business.IMicListResponse;
import com.ralnenix.kalaoke.interfaces.business.INobleListResponse;
import com.ralnenix.kalaoke.interfaces.business.IFansListResponse;
import com.ralnenix.kalaoke.interfaces.business.IJsonParsable;
import com.ralnenix.kalaoke.interfaces.business.IStringResponse;
import com.ralnenix.kalaoke.interfaces.business.IBannerListResponse;
import com.ralnenix.kalaoke.interfaces.business.IIntResponse;
import com.ralnenix.kalaoke.interfaces.business.IMemberListResponse;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowerConfigModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYPhotoModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYUserInfoModel;

final class MessageDispatcher implements Handler.Callback {
    final YYBusiness business;
    MessageDispatcher(YYBusiness instance) {
        this.business = instance;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // One local per case holds the cast msg.obj, declared up front for the whole switch.
        ILoginResponse model;
        IEmptyResponse event;
        IMicListResponse event1;
        IChatResponse chatEvent;
        IYYUserInfoModel userInfoModel;
        IYYFlowerConfigModel flowerConfigModel;
        IIntResponse appendUsersEvent;
        IMemberListResponse userInfoEventEvent;
        IFansListResponse removeUsersEvent;
        IGiftListResponse flowerEvent;
        IYYPhotoModel model1;
        IUserListResponse giftEvent;
        String style;
        ITextResponse chatExceptEvent;
        IStringResponse SendGiftEvent;
        IRoomCallbacks listener;
        IYYComboBcModel model2;
        // Codes with no case here are ignored.
        switch (msg.what) {
            // 登錄
            case 0:
                // Login result parsed from the server's "login" reply.
                model = (ILoginResponse) msg.obj;
                if (model.isSuccess()) {
                    // Stored before startKeepAlive because keepAlive and isLoggedIn both read
                    // loginModel. From here on, joinRoom and the other requests can build their
                    // uid and cookie prefix.
                    business.loginModel = model.getLoginModel();
                    business.startKeepAlive();
                    if (business.loginCallback != null)
                        business.loginCallback.run();
                } else {
                    // On failure the error is read and the listener is told as on a login timeout.
                    if (business.loginCallback != null)
                        model.getMessage();
                    if (business.listener != null)
                        business.listener.onEnd();
                }
                break;

            // join
            case 2:
                event = (IEmptyResponse) msg.obj;
                // A successful join requests the room name, whose reply returns as code 37, and
                // applies the nick cached by setNickName.
                if (event.isSuccess()) {
                    business.requestRoomName();
                    business.changeNickName(business.nickName);

                } else {
                    if (business.listener != null)
                        business.listener.onStart();
                }
                break;

            // 排麦麦序里麦序发生变化。
            case 4:
                event1 = (IMicListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onMic(event1);
                break;

            // 有人发送聊天
            case 5:
                chatEvent = (IChatResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onChat(chatEvent.getChatModel());
                break;

            // 获取用戶信息
            case 6:
                userInfoModel = (IYYUserInfoModel) msg.obj;
                if (business.listener != null)
                    business.listener.onUserInfo(userInfoModel);
                break;

            // Flower config
            case 7:
                flowerConfigModel = (IYYFlowerConfigModel) msg.obj;
                if (business.listener != null)
                    business.listener.onFlowerConfig(flowerConfigModel);
                break;

            // 房间人数更新
            case 8:
                // Room user count: the listener receives only the int value.
                appendUsersEvent = (IIntResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onCode(appendUsersEvent.getIntValue());
                break;

            case 9:
                userInfoEventEvent = (IMemberListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onMember(userInfoEventEvent);
                break;

            case 10:
                removeUsersEvent = (IFansListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onListUpdate(removeUsersEvent.getItems());
                break;

            // 有人发送花
            case 11:
                flowerEvent = (IGiftListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onListRemove(flowerEvent.getItems());
                break;

            // 照片
            case 12:
                model1 = (IYYPhotoModel) msg.obj;
                if (business.listener != null)
                    business.listener.onNotice(model1.getPhotoUrl());
                break;

            // 礼物广播
            case 13:
                giftEvent = (IUserListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onListAdd(giftEvent.getItems());
                break;

            // 礼物配置文件
            case 14:
                // The gift config URL, or null when the reply had no xmlurl.
                style = (String) msg.obj;
                if (business.listener != null)
                    business.listener.onUrl(style);
                break;

            // 自己发的消息，滤掉了广播出去的
            case 15:
                chatExceptEvent = (ITextResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onSeat(chatExceptEvent);
                break;

            // 发送礼物后的反馈消息
            case 16:
                SendGiftEvent = (IStringResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onStringResult(SendGiftEvent);
                break;

            // 有打赏業務 ，收到请求消息
            case 17:
                if (business.listener != null) {
                    listener = business.listener;
                }
                break;

            // 被踢
            case 18:
                if (business.listener != null) {
                    listener = business.listener;
                }
                break;

            // hls url
            case 21:
                // HLS address, which is an empty string when the reply carried no url.
                if (business.listener != null)
                    business.listener.onMessage((String) msg.obj);
                break;

            // top_consumes 更新
            case 23:
                IBannerListResponse sumIncomeMEvent = (IBannerListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onListData(sumIncomeMEvent.getItems());
                break;

            // top_consumes_sub 更新
            case 24:
                if (business.listener != null) {
                    listener = business.listener;
                }
                break;

            // 贵族列表添加新成员
            case 26:
                ISongListResponse addNobleEvent = (ISongListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onListBatch(addNobleEvent.getItems());
                break;

            // 贵族列表里面减少一个
            case 27:
                // Noble removals (27), guardian removals (29) and code 10 all end in onListUpdate.
                IFansListResponse removeNobleEvent = (IFansListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onListUpdate(removeNobleEvent.getItems());
                break;

            // 添加主播守护的新人
            case 28:
                IRankListResponse addGuardianEvent = (IRankListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onGuardianAdded(addGuardianEvent.getItems());
                break;

            // 减少一个主播守护
            case 29:
                INobleListResponse removeGuardianEvent = (INobleListResponse) msg.obj;
                if (business.listener != null)
                    business.listener.onListUpdate(removeGuardianEvent.getItems());
                break;

            // 快速发送鲜花配置
            case 35:
                String isAllowed = (String) msg.obj;
                // Boolean.valueOf returns true only for "true" in any letter case. A missing
                // is_allowed (null) or any other text therefore reads as false.
                if (business.listener != null)
                    business.listener.onFlag(Boolean.valueOf(isAllowed));
                break;

            case 36:
                model2 = (IYYComboBcModel) msg.obj;
                if (business.listener != null)
                    business.listener.onCombo(model2);
                break;

            // 获取房间名称
            case 37:
                // Reply to the room-name request that a successful join triggers.
                IJsonParsable tt = (IJsonParsable) msg.obj;
                if (business.listener != null)
                    business.listener.onFailure(tt.getKey());
                break;

            // KEEPALIVE message
            case 104:
                // Keepalive reply: resetting the clock keeps isLoggedIn true for another 60
                // seconds.
                business.lastActiveTime = System.currentTimeMillis();
                break;

            // 登录
            case 102:
                // Carries the tltoken/tluid query string that login built, posted by
                // DelayedLoginTask once the socket is connected.
                String message = (String) msg.obj;
                business.connection.send("/tianlailogin", message);
                break;

            // 登录超时
            case 103:
                // Posted when every connect attempt in LoginTimeoutTask or DelayedLoginTask has
                // failed, and reported with the same onEnd as a failed login.
                if (business.listener != null)
                    business.listener.onEnd();
                break;
        }
        // Returning false also lets the Handler's own handleMessage run, and on a plain Handler
        // that does nothing.
        return false;
    }
}
