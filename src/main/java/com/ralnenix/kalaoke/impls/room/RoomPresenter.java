/*
 * Drives a live room screen by bridging a renderer, the YYBusiness singleton and a VideoPlayer.
 * setRenderer must come first, because play reads the channel, room, nickname and login fields
 * from the renderer. play then registers this object as the business listener and either joins the
 * room directly or logs in and lets SessionCallback join. Room events arrive through the
 * IRoomCallbacks methods, which mostly turn them into renderer calls while tracking the mic user,
 * host, play URL and gift configuration. pause tears everything down and clears the renderer, so a
 * later play does nothing until setRenderer is called again.
 */
package com.ralnenix.kalaoke.impls.room;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnenix.kalaoke.impls.business.yy.GiftConfigManager;
import com.ralnenix.kalaoke.impls.business.yy.VideoPlayer;
import com.ralnenix.kalaoke.impls.business.yy.YYBusiness;
import com.ralnenix.kalaoke.impls.flower.FlowerTicker;
import com.ralnenix.kalaoke.impls.model.yy.ComboPropsModel;
import com.ralnenix.kalaoke.impls.model.yy.FreePropsModel;
import com.ralnenix.kalaoke.impls.model.yy.YYChatModel;
import com.ralnenix.kalaoke.impls.model.yy.YYGiftModel;
import com.ralnenix.kalaoke.impls.model.yy.YYSeatModel;
import com.ralnenix.kalaoke.interfaces.player.room.IPlayerController;
import com.ralnenix.kalaoke.interfaces.player.room.IPlayerRenderer;
import com.ralnenix.kalaoke.interfaces.business.IGroupManager;
import com.ralnenix.kalaoke.interfaces.business.IRoomCallbacks;
import com.ralnenix.kalaoke.interfaces.business.IBannerListResponse;
import com.ralnenix.kalaoke.interfaces.business.IMemberListResponse;
import com.ralnenix.kalaoke.interfaces.business.IMicListResponse;
import com.ralnenix.kalaoke.interfaces.business.IStringResponse;
import com.ralnenix.kalaoke.interfaces.business.ITextResponse;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowerConfigModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowersModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYRoomModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYUserInfoModel;

import java.util.ArrayList;
import java.util.List;

public final class RoomPresenter implements IRoomCallbacks, IPlayerController {

    /**
     * Current renderer. It is null until setRenderer and again after pause. The helper callbacks
     * in this package read it directly, and most methods here check it before use.
     */
    IPlayerRenderer view;

    /**
     * Host on the mic. It is set only when a user's uid equals micUserId (in onMember or
     * onUserInfo) and cleared when the mic list fails or yields no id. showMessage and release
     * depend on it.
     */
    IYYUserInfoModel hostUser;
    /**
     * Taken from the renderer's getName in play and passed to joinRoom, either here or in
     * SessionCallback after login.
     */
    public String channelId;
    /**
     * Taken from the renderer's getLabel. It is also stamped as the channel id on gifts built in
     * showMessage.
     */
    public String roomId;

    /**
     * Last URL delivered by onMessage, kept so that stop can restart playback when the player is
     * idle.
     */
    private String playUrl;
    /**
     * Uid picked from the mic list in onMic. Incoming user records are matched against it to find
     * the host.
     */
    private String micUserId;
    private FlowerTicker flowerManager;
    private VideoPlayer player;
    /**
     * Counts playback starts made by onMessage. Only the first non-empty URL after play or pause
     * starts the player, and later URLs are just stored. pause resets it to 0.
     */
    int playRetries = 0;
    /**
     * Last chat echoed locally by setUrl. onSeat shows it again with a failure text.
     */
    private IYYChatModel pendingChat;
    /**
     * Created lazily by onUrl. Every gift lookup is skipped while it is null.
     */
    public IGroupManager giftConfig;
    /**
     * Set from onFlag. release refuses to send flowers while it is false.
     */
    private boolean flowerEnabled;
    /**
     * Used to build the VideoPlayer and to give the gift configuration manager the app's files
     * directory.
     */
    private Activity activity;

    public RoomPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void play() {
        // Without a renderer there are no ids to read, so nothing starts.
        if (this.view == null) {
            return;
        }
        this.view.start();
        this.channelId = this.view.getName();
        this.roomId = this.view.getLabel();
        // Registering before joining or logging in lets room callbacks reach this presenter.
        YYBusiness.getInstance().setListener(this);
        if (YYBusiness.getInstance().isLoggedIn()) {
            if (this.view != null) {
                YYBusiness.getInstance().setNickName(this.view.getSubtitle());
            }
            YYBusiness.getInstance().joinRoom(this.channelId, this.roomId);
        } else if (!TextUtils.isEmpty(this.view.getUrl()) && !TextUtils.isEmpty(this.view.getTitle())) {
            // Log in first; the session callback enters the room afterwards
            YYBusiness.getInstance().login(this.view.getTitle(), this.view.getUrl(), new SessionCallback(this));
        } else {
            // With neither a session nor login credentials, the method leaves without creating a
            // player, although the renderer has already been started.
            return;
        }
        // A new player is created on each call that reaches here, on both the join path and the
        // login path. Its events go through PlayerCallback.
        this.player = new VideoPlayer(this.activity);
        this.player.setListener(new PlayerCallback(this));
    }

    /**
     * Turns an incoming gift into a display item by matching its gift type, as a decimal string
     * compared without case, against the history list and then the pending list. A pending match
     * overwrites the cover and icon taken from a history match. The owner id always ends as the
     * sender name, because the last setOwnerId runs after both loops. Example: gift type 12
     * matches both a history entry "12" and a pending entry "12", so cover and mode come from the
     * pending entry. Returns null when no gift configuration exists.
     */
    private IYYRoomModel buildGiftItem(IYYGiftModel gift) {
        if (this.giftConfig == null) {
            return null;
        }
        List items = this.giftConfig.getHistory();
        IYYRoomModel message = new YYSeatModel();
        // The sender name is the default room name, replaced by the effect URL when a history
        // entry matches.
        message.setRoomName(gift.getFromName());
        int groupsize;
        int i;
        if (items != null && items.size() > 0) {
            for (groupsize = 0; groupsize < items.size(); ++groupsize) {
                IYYMessageModel groups = (IYYMessageModel)items.get(groupsize);
                if (groups.getId().equalsIgnoreCase(gift.getGiftType() + "")) {
                    message.setCover(gift.toString() + groups.getName());
                    message.setMode(groups.getIconUrl());
                    message.setOwnerId(gift.getOrderId());
                    message.setRoomName(groups.getEffectUrl());
                    break;
                }
            }
        }

        List pendingItems = this.giftConfig.getPending();
        if (pendingItems != null && pendingItems.size() > 0) {
            for (i = 0; i < pendingItems.size(); ++i) {
                FreePropsModel freeProps = (FreePropsModel)pendingItems.get(i);
                if (freeProps.id.equalsIgnoreCase(gift.getGiftType() + "")) {
                    message.setCover(gift.toString() + freeProps.name);
                    message.setMode(freeProps.iconUrl);
                    break;
                }
            }
        }

        message.setOwnerId(gift.getFromName());
        return message;
    }

    @Override
    public void hide() {
        // Maps the controller's hide onto the player's resume, and does nothing before play has
        // created a player.
        if (this.player != null) {
            this.player.resume();
        }

    }

    @Override
    public void onFailure(String s) {
        if (this.view != null) {
            this.view.setLabel(s);
        }

    }

    @Override
    public void onCode(int code) {
        if (this.view != null) {
            this.view.setVolume(code);
        }

    }

    @Override
    public void onStart() {
        // Treated as a failure to enter the room: it shows a fixed error text and clears the
        // renderer.
        if (this.view != null) {
            this.view.showText("进入YY直播间失败");
            this.view.clear();
        }

    }

    @Override
    public void onSeat(ITextResponse response) {
        // Reports a failed send of the chat remembered by setUrl, appending the response text.
        if (response != null && this.view != null) {
            this.view.showChatWithText(this.pendingChat, "发送失败 ," + response.getText());
        }

    }

    @Override
    public void onCount(int value) {
        // Negative values are ignored, and zero or more hides the renderer.
        if (value >= 0) {
            if (this.view != null) {
                this.view.hide();
            }

        }
    }

    @Override
    public void onMic(IMicListResponse response) {
        // On failure the host display is reset. hostUser is cleared only while a renderer is
        // attached, so without one it keeps its value.
        if (!response.isSuccess()) {
            if (this.view != null) {
                this.view.showTitle(" 无人上麦");
                this.view.setVolume(0);
                this.view.setBackground((String)null);
                this.hostUser = null;
            }
        } else {
            List items = response.getItems();
            List extraItems = response.getExtraItems();
            // The primary list wins over the extra list. If both are empty, the previous micUserId
            // is kept.
            if (items != null && items.size() > 0) {
                this.micUserId = (String)items.get(0);
            } else if (extraItems != null && extraItems.size() > 0) {
                this.micUserId = (String)extraItems.get(0);
            }

            // The user records that onMember and onUserInfo receive are matched against this id.
            if (!TextUtils.isEmpty(this.micUserId)) {
                YYBusiness.getInstance().requestPhoto(this.micUserId);
                YYBusiness.getInstance().requestNicks(this.micUserId);
            } else {
                this.hostUser = null;
            }
        }
    }

    @Override
    public void onMember(IMemberListResponse response) {
        List userList = response.getItems();
        // The whole list is scanned, so the last entry with the mic uid wins. With no match, the
        // previous hostUser is kept and its nick is shown.
        if (userList != null && this.view != null && userList.size() > 0) {
            int i;
            for (i = 0; i < userList.size(); ++i) {
                if (this.micUserId != null && this.micUserId.equals(((IYYUserInfoModel)userList.get(i)).getUid())) {
                    this.hostUser = (IYYUserInfoModel)userList.get(i);
                }
            }

            if (this.hostUser != null) {
                this.view.showTitle(this.hostUser.getNick());
            }
        }

    }

    @Override
    public void onFlag(Boolean enabled) {
        // Unboxing a null Boolean here would throw NullPointerException.
        this.flowerEnabled = enabled.booleanValue();
    }

    @Override
    public void onNotice(String url) {
        if (!TextUtils.isEmpty(url) && this.view != null) {
            this.view.setBackground(url);
        }

    }

    @Override
    public void onEnd() {
        if (this.view != null) {
            this.view.stop();
            this.view.showText("连接服务器超时，请稍后重试！");
        }

    }

    @Override
    public void onListRemove(List list) {
        // The list must not be null, and each element is shown separately as a flowers model.
        for (int i = 0; i < list.size(); ++i) {
            if (this.view != null) {
                this.view.showFlowers((IYYFlowersModel) list.get(i));
            }
        }

    }

    @Override
    public void onMessage(String url) {
        // Stored before any check, so stop can replay it even when playback is not started here.
        this.playUrl = url;
        if (this.view != null) {
            this.view.stop();
            // Example: the first non-empty URL raises playRetries from 0 to 1 and plays. A second
            // URL only stops the renderer and replaces playUrl. An empty URL shows an error
            // without counting.
            if (this.playRetries <= 0) {
                if (TextUtils.isEmpty(url)) {
                    if (this.view != null) {
                        this.view.showText("播放失败");
                    }
                } else {
                    ++this.playRetries;
                    this.player.play(url, this.view.getSurfaceHolder());
                }
            }
        }

    }

    @Override
    public void onListData(List list) {
        if (this.view != null) {
            this.view.updateList(list);
        }

    }

    @Override
    public void onChat(IYYChatModel chat) {
        if (this.view != null) {
            this.view.showChat(chat);
        }

    }

    @Override
    public void onListAdd(List list) {
        if (list != null && this.view != null) {
            // Each gift becomes one entry through buildGiftItem, which gives null entries when no
            // gift configuration exists.
            ArrayList subList = new ArrayList();

            for (int i = 0; i < list.size(); ++i) {
                subList.add(this.buildGiftItem((IYYGiftModel) list.get(i)));
            }

            this.view.showList(subList);
        }

    }

    @Override
    public void onListBatch(List giftlist) {
        if (this.view != null) {
            this.view.replaceList(giftlist);
        }

    }

    @Override
    public void onListUpdate(List list) {
        if (this.view != null) {
            this.view.removeList(list);
        }

    }

    @Override
    public void onGuardianAdded(List guardians) {
        if (guardians != null && this.view != null) {
            // Passed on as a new ArrayList copy.
            this.view.showArrayList(new ArrayList(guardians));
        }

    }

    @Override
    public void onBanner(IBannerListResponse response) {
        if (this.view != null) {
            this.view.showList(response.getItems());
        }

    }

    @Override
    public void onStringResult(IStringResponse response) {
        if (response != null && this.view != null) {
            this.view.showText(response.getValue());
            this.view.refresh();
        }

    }

    @Override
    public void onUserInfo(IYYUserInfoModel user) {
        // Only the record of the current mic user is accepted and shown as the title.
        if (this.micUserId != null && this.micUserId.equals(user.getUid())) {
            this.hostUser = user;
            if (user != null && this.view != null) {
                this.view.showTitle(user.getNick());
            }
        }

    }

    @Override
    public void onUrl(String url) {
        if (url != null) {
            // The manager is created once, on the first non-null URL, and its list changes go to
            // GiftListCallback.
            if (this.giftConfig == null) {
                this.giftConfig = new GiftConfigManager();
                this.giftConfig.setListListener(new GiftListCallback(this));
            }

            // Each URL is handed over with the app's private files directory path.
            this.giftConfig.addItem(url, this.activity.getFilesDir().getAbsolutePath());
        }

    }

    @Override
    public void setUrl(String text) {
        if (this.view != null) {
            // Empty input only shows a prompt, and nothing is sent.
            if (TextUtils.isEmpty(text)) {
                this.view.showText("请输入您想说的话！");
            } else {
                // The message is sent and echoed locally at once, with the renderer's subtitle as
                // nickname. It is kept as pendingChat so that onSeat can mark it as failed.
                YYBusiness.getInstance().sendChat(this.view.getSubtitle(), text);
                IYYChatModel chat = new YYChatModel();
                chat.setText(text);
                chat.setNickname(this.view.getSubtitle());
                this.pendingChat = chat;
                this.view.showChat(chat);
            }
        }

    }

    /**
     * Builds a gift addressed to the current host and lets the renderer show it; GiftOrderCallback
     * sends the gift once an order id arrives. hostUser and view must both be non-null here.
     * message.getId must be a decimal integer, or parseInt throws NumberFormatException.
     */
    @Override
    public void showMessage(int count, IYYMessageModel message) {
        IYYUserInfoModel hostUser = this.hostUser;
        IYYGiftModel combo = new YYGiftModel();
        combo.setDesc(message.getDescription());
        combo.setFromName(this.view.getSubtitle());
        combo.setCount(0);
        combo.setGiftType(Integer.parseInt(message.getId()));
        combo.setToName(hostUser.getNick());
        combo.setToUid(hostUser.getUid());
        combo.setChannelId(this.roomId);
        combo.setCount(count);
        this.view.showGift(combo, new GiftOrderCallback(this, combo));
    }

    /**
     * Resolves the combo's icon from three lists in turn: the group effect URL, then the history
     * effect URL, then the pending icon URL. Each match overwrites the one before, so the last
     * list holding the prop id wins. Example: prop 5 present in both groups and pending ends with
     * the pending icon URL. Without gift configuration the combo is shown unchanged.
     */
    @Override
    public void onCombo(IYYComboBcModel combo) {
        if (this.view != null) {
            IYYMessageModel message;
            int i;
            if (this.giftConfig != null) {
                List groups = this.giftConfig.getGroups();
                if (groups != null && groups.size() > 0) {
                    for (i = 0; i < groups.size(); ++i) {
                        ComboPropsModel items = (ComboPropsModel) groups.get(i);
                        if (items.id.equalsIgnoreCase("" + combo.getPropId())) {
                            combo.setIcon(items.effectUrl);
                            break;
                        }
                    }
                }

                List items1 = this.giftConfig.getHistory();
                if (items1 != null && items1.size() > 0) {
                    for (i = 0; i < items1.size(); ++i) {
                        message = (IYYMessageModel) items1.get(i);
                        if (message.getId().equalsIgnoreCase(combo.getPropId() + "")) {
                            combo.setIcon(message.getEffectUrl());
                            break;
                        }
                    }
                }

                List pendingItems = this.giftConfig.getPending();
                if (pendingItems != null && pendingItems.size() > 0) {
                    for (i = 0; i < pendingItems.size(); ++i) {
                        FreePropsModel freeProps = (FreePropsModel)pendingItems.get(i);
                        if (freeProps.id.equalsIgnoreCase(combo.getPropId() + "")) {
                            combo.setIcon(freeProps.iconUrl);
                            break;
                        }
                    }
                }
            }

            this.view.showCombo(combo);
        }

    }

    @Override
    public void onFlowerConfig(IYYFlowerConfigModel config) {
        // The ticker is created once, and each new config restarts it.
        if (this.flowerManager == null) {
            this.flowerManager = new FlowerTicker();
            this.flowerManager.setListener(new FlowerCallback(this));
        }

        this.flowerManager.start(config);
    }

    /**
     * Sends one flower to the host only when flowers are enabled, the ticker and its config exist,
     * the config's current count is positive, the player is playing and the host is known. Each
     * failed check shows its own text, except a stopped or missing player, which is passed over
     * silently.
     */
    @Override
    public void release() {
        if (this.flowerEnabled) {
            if (this.flowerManager != null) {
                IYYFlowerConfigModel interval = this.flowerManager.config;
                if (interval != null) {
                    if (interval.getFlowerNumCurrent() > 0) {
                        if (this.player != null && this.player.isPlaying()) {
                            if (this.hostUser == null) {
                                if (this.view != null) {
                                    this.view.showText("未获取主播信息");
                                }
                            } else {
                                // Example: a current count of 1 drops to 0 here, so a further call
                                // shows the waiting text instead of sending.
                                interval.decreaseFlowerNumCurrent();
                                String anchorId = this.hostUser.getUid();
                                String anchorName = this.hostUser.getNick();
                                YYBusiness.getInstance().sendFlower(anchorId, this.view.getSubtitle(), anchorName);
                                if (this.view != null) {
                                    this.view.showText("鲜花已送出");
                                }

                                // Restarts the ticker with the same config object after each send.
                                this.flowerManager.start(interval);
                            }
                        }
                    } else if (this.view != null) {
                        this.view.showText("时间未到,现在还不可以送花");
                    }
                }
            } else if (this.view != null) {
                this.view.showText("该房间此刻不能送花，请稍等再试");
            }
        } else if (this.view != null) {
            this.view.showText("该房间不能送花");
        }

    }

    @Override
    public void setRenderer(IPlayerRenderer renderer) {
        // Must be called before play, and again after pause, since both depend on this field.
        this.view = renderer;
    }

    @Override
    public void stop() {
        // Replays the last URL from onMessage only when the player exists and is not playing. The
        // renderer must still be set to supply its surface holder.
        if (this.playUrl != null && this.player != null && !this.player.isPlaying()) {
            this.player.play(this.playUrl, this.view.getSurfaceHolder());
        }

    }

    @Override
    public void resume() {
        // Maps the controller's resume onto the player's pause.
        if (this.player != null) {
            this.player.pause();
        }

    }

    @Override
    public void pause() {
        // Leaves the room first, then releases the player and stops the ticker.
        YYBusiness.getInstance().leaveRoom();
        if (this.player != null) {
            this.player.release();
        }

        // Resetting lets the first onMessage after a new play start playback again.
        this.playRetries = 0;
        if (this.flowerManager != null) {
            this.flowerManager.stop();
        }

        // Unregistering and clearing the renderer keep later callbacks from reaching the old
        // screen, so setRenderer must be called again before play.
        YYBusiness.getInstance().setListener((IRoomCallbacks)null);
        this.view = null;
    }
}
