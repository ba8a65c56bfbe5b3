/*
 * Holds a YY room session. It owns the SocketClient, builds form-style request strings for login,
 * joining, chat, gifts and other room actions, and receives replies through onResponse as the
 * client's registered listener. Replies are parsed on the calling thread into response objects and
 * posted with a numeric code to a Handler, so MessageDispatcher delivers them to the room listener
 * on the Handler's thread. Login works in three steps: login sends /tianlailogin, the login reply
 * stores loginModel and starts KeepAliveTask, and each keepalive reply refreshes lastActiveTime.
 * Room requests check isLoggedIn first and are dropped silently when it is false.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import android.os.Handler;

import com.ralnenix.kalaoke.impls.model.yy.YYConsumesConfirmModel;
import com.ralnenix.kalaoke.impls.model.yy.YYFlowerConfigModel;
import com.ralnenix.kalaoke.impls.model.yy.YYKickoffModel;
import com.ralnenix.kalaoke.impls.model.yy.YYPhotoModel;
import com.ralnenix.kalaoke.impls.model.yy.YYUserInfoModel;
import com.ralnenix.kalaoke.interfaces.business.IAction;
import com.ralnenix.kalaoke.interfaces.business.IBannerListResponse;
import com.ralnenix.kalaoke.interfaces.business.IBaseResponse;
import com.ralnenix.kalaoke.interfaces.business.IChatResponse;
import com.ralnenix.kalaoke.interfaces.business.IEmptyResponse;
import com.ralnenix.kalaoke.interfaces.business.IFansListResponse;
import com.ralnenix.kalaoke.interfaces.business.IGiftListResponse;
import com.ralnenix.kalaoke.interfaces.business.IIntResponse;
import com.ralnenix.kalaoke.interfaces.business.IJsonParsable;
import com.ralnenix.kalaoke.interfaces.business.ILoginResponse;
import com.ralnenix.kalaoke.interfaces.business.IMemberListResponse;
import com.ralnenix.kalaoke.interfaces.business.IMicListResponse;
import com.ralnenix.kalaoke.interfaces.business.INobleListResponse;
import com.ralnenix.kalaoke.interfaces.business.IRankListResponse;
import com.ralnenix.kalaoke.interfaces.business.IRoomCallbacks;
import com.ralnenix.kalaoke.interfaces.business.ISongListResponse;
import com.ralnenix.kalaoke.interfaces.business.IStringResponse;
import com.ralnenix.kalaoke.interfaces.business.ITextResponse;
import com.ralnenix.kalaoke.interfaces.business.IUserListResponse;
import com.ralnenix.kalaoke.interfaces.business.yy.IYYBusiness;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYConsumesConfirmModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowerConfigModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYKickoffModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYLoginModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYPhotoModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYUserInfoModel;
import com.ralnenix.kalaoke.util.Logger;

import java.io.IOException;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The 类是实现YY房间Manager.
 */
public class YYBusiness
        implements JsonResultListener, IYYBusiness {
    /**
     * Time of the last keepalive reply in milliseconds. It starts at construction, so the
     * 60-second window in isLoggedIn is first measured from when the object was built.
     */
    long lastActiveTime = System.currentTimeMillis();
    /**
     * Filled lazily by getInstance, although the public constructor can still create other,
     * separate instances.
     */
    private static IYYBusiness instance;
    SocketClient connection;
    /**
     * Set by the dispatcher on a successful login, and its uid and cookie prefix every room
     * request.
     */
    IYYLoginModel loginModel;
    /**
     * Cached by setNickName and applied through changeNickName after each successful join.
     */
    String nickName;
    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so the object must be
     * built on a thread that has one or the Handler constructor throws. All dispatch then happens
     * on that thread.
     */
    Handler handler = new Handler(new MessageDispatcher(this));
    /**
     * Room event listener. While it is null, the dispatcher drops events.
     */
    IRoomCallbacks listener;
    /**
     * Run by the dispatcher after a successful login and replaced by each login call.
     */
    IAction loginCallback;

    /**
     * 单例接口
     *
     * @return
     */
    public static IYYBusiness getInstance() {
        // Double-checked lazy creation: the outer test avoids locking once the instance exists,
        // and the inner test inside the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (YYBusiness.class) {
                if (instance == null) {
                    instance = new YYBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this object for parsed replies and starts the first connect on a background thread
     * so construction does not block. A failed connect is reported as message 103.
     */
    public YYBusiness() {
        if (connection == null) {
            synchronized (this) {
                if (connection == null) {
                    connection = new SocketClient();
                    connection.setListener(this);
                    Thread thread = new Thread(new LoginTimeoutTask(this));
                    thread.start();
                }
            }
        }
    }

    /**
     * 声明YY的登录回调接口。 每个第三方必须登录用对应的账户登录YY，只返回登录的的状态
     *
     * @param token
     *            YY的登录的token。
     * @param tlUid
     *            用戶id。用于业务之间的token验证。
     * @param callback
     *            登录回调接口。登录成功时回调。
     */
    @Override
    public final void login(String token, String tlUid, IAction callback) {
        // Stored before sending so the callback is in place when the dispatcher later handles the
        // reply.
        this.loginCallback = callback;
        // Example: token "abc" and tlUid "42" give "tltoken=abc&tluid=42".
        String param = "tltoken=" + token + "&tluid=" + tlUid;
        // If the socket is not up yet, DelayedLoginTask waits or reconnects on its own thread and
        // posts this same string back as message 102.
        if (connection.connected) {
            this.connection.send("/tianlailogin", param);
        } else {
            Thread thread = new Thread(new DelayedLoginTask(this, param));
            thread.start();
        }
    }

    /**
     * 加入YY房间。
     *
     * @param topsid
     *            房间的上层id。
     * @param subsid
     *            房间的大厅ID
     */
    @Override
    public final void joinRoom(String topsid, String subsid) {
        // Does nothing when isLoggedIn is false, which includes the case where the last keepalive
        // reply is more than 60 s old.
        if (isLoggedIn()) {
            // Example: uid 7, cookie k, topsid 100 and subsid 200 give
            // "uid=7&cookie=k&topsid=100&subsid=200". The join reply arrives as code 2.
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            data += "&topsid=" + topsid + "&subsid=" + subsid;
            this.connection.send("/join", data);
        }
    }

    /**
     * 离开YY房间
     */
    @Override
    public final void leaveRoom() {
        if (isLoggedIn()) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            // Sends only the uid and cookie. The reply is parsed under the "leave" key.
            this.connection.send("/leave", data);
        }
    }

    /**
     * 发送礼物
     *
     * @param model
     *            礼物信息.
     */
    @Override
    public final void sendGift(IYYGiftModel model) {
        if (isLoggedIn()) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            // Length of the uid and cookie prefix. With "uid=1&cookie=c" it is 14, so the logged
            // substring starts at "&to_uid=", and k_ticket is appended only after the cut.
            int giftStart = data.length();
            data += "&to_uid=" + model.getToUid() + "&gift_type=" + model.getGiftType() + "&gift_num=" + model.getGiftNum();
            data += "&channel_id=" + model.getChannelId() + "&from_name=" + model.getFromName() + "&to_name=" + model.getToName();
            // 日志里不含uid、cookie和k_ticket
            String logData = data.substring(giftStart);
            data += "&k_ticket=" + model.getOrderId();
            Logger.log("data:" + logData);
            // The server's answer comes back under sendgiftres as code 16.
            this.connection.send("/sendgift", data);
        }
    }

    /**
     * 发送聊天
     *
     * @param nick
     *            昵称
     * @param message
     *            聊天内容
     */
    @Override
    public final void sendChat(String nick, String message) {
        if (isLoggedIn()) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            // The prefix ends with "&chat_msg=", and the message text goes to ChatSendTask
            // separately, which runs on its own thread.
            data += "&nick=" + nick + "&chat_msg=";
            new Thread(new ChatSendTask(this.connection, message, data, "/chat")).start();
        }
    }

    /**
     * 发送鲜花
     *
     * @param touid
     *            接收鲜花人的userid.
     * @param fromname
     *            发送人的昵称
     * @param toname
     *            接收鲜花人的昵称.
     */
    @Override
    public final void sendFlower(String touid, String fromname, String toname) {
        if (isLoggedIn()) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            // Always requests one flower (flw_num=1).
            data += "&to_uid=" + touid + "&flw_num=1&from_name=" + fromname + "&to_name=" + toname;

            this.connection.send("/sendflower", data);
        }
    }

    /**
     * 向从房间排行榜里拿照片
     *
     * @param touid
     *            排行榜里某人userid
     */
    @Override
    public final void requestPhoto(String touid) {

        if (isLoggedIn()) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            // logo_type is fixed at 5. The reply arrives under getphoto as code 12, and its photo
            // URL goes to listener.onNotice.
            data += "&get_uid=" + touid + "&logo_type=5";

            this.connection.send("/getphoto", data);
        }
    }

    /**
     * 按userid获取昵称
     *
     * @param users
     *            userid列表
     */
    @Override
    public final void requestNicks(String users) {
        if (isLoggedIn()) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            // users is inserted into the query as given.
            data += "&uids=" + users;
            this.connection.send("/getnicks", data);
        }
    }

    /**
     * 请求房间名称。
     */
    public final void requestRoomName() {
        // Called by the dispatcher after a successful join. The reply is room_name, code 37.
        if (isLoggedIn()) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            this.connection.send("/get_room_name", data);
        }
    }

    @Override
    public final void setListener(IRoomCallbacks listener) {
        // Replaces any earlier listener. Passing null stops event delivery because the dispatcher
        // checks for null.
        this.listener = listener;
    }

    /**
     * 缓存用戶昵称，加入房间成功后会自动修改nick。
     */
    @Override
    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 开始循环发送keepalive，有后台线程，每隔18s发送一次keepalive
     */
    public final void startKeepAlive() {
        // Each call starts a new thread, and that thread ends by itself once the connection
        // reports disconnected.
        new Thread(new KeepAliveTask(this)).start();
    }

    /**
     * 发送一次keepalive
     *
     * @param timeStamp
     *            当前时间，单位秒
     */
    final void keepAlive(String timeStamp) throws HttpException, IOException, JSONException {
        // Checks only for a login model with a uid, not the 60-second window. Keepalives therefore
        // keep going after isLoggedIn turns false, and a reply can make it true again.
        if (loginModel != null && loginModel.getUid() != null) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            data += "&ts=" + timeStamp;
            this.connection.send("/keepalive", data);
        }
    }

    /**
     * 修改房间昵称
     *
     * @param nickName
     */
    public final void changeNickName(String nickName) {
        // Sent after each successful join with the cached nickName.
        if (isLoggedIn()) {
            String data = "uid=" + loginModel.getUid() + "&cookie=" + loginModel.getCookie();
            data += "&nick=" + nickName;
            this.connection.send("/change_nick_name", data);
        }
    }

    @Override
    public final void onResponse(String key, JSONObject object) {
        IYYUserInfoModel model;
        if ("noble_add".equalsIgnoreCase(key)) {
            ISongListResponse t = new NobleListResult();
            t.parseJson(object);
            // Noble additions go out as code 26, and removals as 27.
            handler.sendMessage(handler.obtainMessage(26, t));
        } else if ("noble_remove".equalsIgnoreCase(key)) {
            IFansListResponse t = new NobleIdListResult();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(27, t));
        } else if ("room_name".equalsIgnoreCase(key)) {
            IJsonParsable tt = new RoomInfoResult();
            tt.parseJson(object);
            handler.sendMessage(handler.obtainMessage(37, tt));
        } else if ("guardian_add".equalsIgnoreCase(key)) {
            IRankListResponse t = new GuardianListResult();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(28, t));

        } else if ("guardian_remove".equalsIgnoreCase(key)) {
            INobleListResponse t = new GuardianIdListResult();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(29, t));

        } else if ("top_consumes".equalsIgnoreCase(key)) {
            IBannerListResponse t = new TopConsumesEvent();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(23, t));

        } else if ("top_consumes_sub".equalsIgnoreCase(key)) {
            IBannerListResponse t = new TopConsumesEvent();
            t.parseJson(object);
            // Parsed with the same TopConsumesEvent type as top_consumes but posted under its own
            // code, 24.
            handler.sendMessage(handler.obtainMessage(24, t));

        } else if ("room_list".equalsIgnoreCase(key)) {
            // 不处理
        } else if ("login".equalsIgnoreCase(key)) {
            ILoginResponse t = new LoginResult();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(0, t));
        } else if ("exit".equalsIgnoreCase(key)) {
            // 不处理
        } else if ("join".equalsIgnoreCase(key)) {
            IEmptyResponse t = new JoinResult();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(2, t));
        } else if ("maixu".equalsIgnoreCase(key)) {
            IMicListResponse t = new PlaylistResult();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(4, t));

            // 用戶信息
        } else if ("user_info".equalsIgnoreCase(key)) {
            IMemberListResponse t = new UserInfoEvent();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(9, t));

            // 聊天消息广播
        } else if ("chat".equalsIgnoreCase(key)) {
            IChatResponse t = new ChatEvent();
            t.parseJson(object);

            handler.sendMessage(handler.obtainMessage(5, t));
            // 用戶信息广播
        } else if ("uinfo_broadcast".equalsIgnoreCase(key)) {
            model = new YYUserInfoModel();
            model.parseJson(object);
            handler.sendMessage(handler.obtainMessage(6, model));

            // 鲜花配置信息
        } else if ("flower_config".equalsIgnoreCase(key)) {
            IYYFlowerConfigModel flowerConfigModel = new YYFlowerConfigModel();
            flowerConfigModel.parseJson(object);
            handler.sendMessage(handler.obtainMessage(7, flowerConfigModel));

        } else if ("leave".equalsIgnoreCase(key)) {
            IBaseResponse t = new YYResponse();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(3, t));
            // 总人数更新 总人数更新
        } else if ("user_count".equalsIgnoreCase(key)) {
            IIntResponse t = new UserCountEvent();
            t.parseJson(object);

            handler.sendMessage(handler.obtainMessage(8, t));

        } else if ("total_flowers".equalsIgnoreCase(key)) {
            // 不处理

            // 鲜花通知
        } else if ("flower_broadcast".equalsIgnoreCase(key)) {
            IGiftListResponse t = new FlowerListResult();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(11, t));

            // 照片
        } else if ("getphoto".equalsIgnoreCase(key)) {
            IYYPhotoModel photoModel = new YYPhotoModel();
            photoModel.parseJson(object);
            handler.sendMessage(handler.obtainMessage(12, photoModel));
        }
        // 礼物通知
        else if ("gift_broadcast".equalsIgnoreCase(key)) {
            IUserListResponse giftEvent = new GiftListResult();
            giftEvent.parseJson(object);
            handler.sendMessage(handler.obtainMessage(13, giftEvent));
        }

        // 礼物配置文件
        else if ("gift_config".equalsIgnoreCase(key)) {
            // Stays null when xmlurl is missing or JSON null. A JSONException is printed, and the
            // null is still posted.
            String xmlUrl = null;
            try {
                if (!object.isNull("xmlurl")) xmlUrl = object.getString("xmlurl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(handler.obtainMessage(14, xmlUrl));
        }

        // 自己发的消息，然后服务器返回过来，是被过滤掉了广播出去的
        else if ("chat_except".equalsIgnoreCase(key)) {
            ITextResponse chatExceptEvent = new ChatErrorResult();
            chatExceptEvent.parseJson(object);
            handler.sendMessage(handler.obtainMessage(15, chatExceptEvent));
        }

        // 发送礼物后的反馈的消息
        else if ("sendgiftres".equalsIgnoreCase(key)) {
            IStringResponse t = new GiftSendResult();
            t.parseJson(object);
            handler.sendMessage(handler.obtainMessage(16, t));
            // 有打赏業務 ，收到服务器发过来的请求消息，要做出响应。
        } else if ("money_confirm_req".equalsIgnoreCase(key)) {
            IYYConsumesConfirmModel model1 = new YYConsumesConfirmModel();
            model1.parseJson(object);
            handler.sendMessage(handler.obtainMessage(17, model1));
            // 快速发送鲜花配置参数
        } else if ("flower_channel_config".equalsIgnoreCase(key)) {
            String str = null;
            try {
                // Left null when is_allowed is absent, and the dispatcher then reads it as false.
                if (object.has("is_allowed")) str = object.getString("is_allowed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(handler.obtainMessage(35, str));
            // hls address
        } else if ("hls".equalsIgnoreCase(key)) {
            // Defaults to an empty string, not null, when url is absent.
            String hls = "";
            try {
                if (object.has("url")) hls = object.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(handler.obtainMessage(21, hls));
            // kick off msg
        } else if ("kickoff".equalsIgnoreCase(key)) {
            IYYKickoffModel kickoffModel = new YYKickoffModel();
            kickoffModel.parseJson(object);
            handler.sendMessage(handler.obtainMessage(18, kickoffModel));
            // combo_bc
        } else if ("combo_bc".equalsIgnoreCase(key)) {
            IYYComboBcModel m = new YYComboBcModel();
            m.parseJson(object);
            handler.sendMessage(handler.obtainMessage(36, m));
            // keepalive
        } else if ("keepalive".equalsIgnoreCase(key)) {
            // Keepalive replies carry no object. Code 104 only refreshes lastActiveTime on the
            // handler's thread.
            handler.sendEmptyMessage(104);
        }
    }

    @Override
    public final boolean isLoggedIn() {
        // 鉴定YY是否需要重登
        boolean b1 = System.currentTimeMillis() - lastActiveTime < 60000;

        // Example: with a login model and a last reply 45 s ago this is true; at 61 s it is false
        // until the next reply arrives. Keepalives go out every 18 s, so losing the replies to
        // three in a row lets the window run out.
        return loginModel != null && loginModel.getUid() != null && b1;
    }

    @Override
    public final int getUid() {
        // Returns 0 without a login model. Integer.parseInt throws NumberFormatException if the
        // stored uid is not a decimal int.
        return loginModel != null ? Integer.parseInt(loginModel.getUid()) : 0;
    }
}
