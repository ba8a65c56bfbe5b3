package com.ralnenix.common.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.ralnenix.common.activity.WelcomActivity;
import com.ralnenix.common.notification.badge.BadgeManager;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.UiHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background service that keeps the conversation list in memory, persists it through
 * NotificationDatabase and posts system notifications for incoming messages. Listener callbacks
 * are always posted through UiHandler, never called directly.
 */
public class NotificationService extends Service implements ActionListener {
    boolean friendCircle;
    NotificationReceiver receiver;
    NetworkListLoader requester;
    int counter;
    int refreshInterval = 15000;
    private int status = 0;
    boolean initialized = false;
    /**
     * The user whose messages the poller fetches while the service runs without the UI; 0 until
     * MonitorRunnable reads it.
     */
    int syncState = 0;
    boolean appVisible = true;
    ArrayList conversations = new ArrayList();
    ArrayList listeners = new ArrayList();
    Runnable refreshTask = new OpenAppRunnable(this);

    /**
     * Linear search on the "userid" key; returns the first match or null. Every entry must be a
     * non-null JsonWrapper, or getInt throws.
     */
    private static JsonWrapper findConversation(ArrayList convs, int userId) {
        JsonWrapper n;
        for (int i = 0; i < convs.size(); i++) {
            n = (JsonWrapper) convs.get(i);
            if (n.getInt("userid") == userId) {
                return n;
            }
        }
        return null;
    }

    private NotificationManager notificationManager;
    private Notification notification;

    /**
     * Merges msg into conv, creating conv when it is null. The history is kept as a JSON string
     * under "news" holding {"array": [...]}, and the new message is appended to it. Synchronized
     * so two merges can't interleave edits to the shared list.
     */
    private synchronized void updateConversation(int owner, JsonWrapper conv, JsonWrapper msg, int owenerid) {
        if (conv == null) {
            conv = new JsonWrapper((byte) 0);
        }
        conv.putObject("updateTime", msg.getString("time"));
        String object = null;
        if (conv.hasKey("news")) {
            object = conv.getString("news");
        }
        String lastMsg = msg.toJsonString();
        JSONObject o;
        JSONArray arr;
        if (object == null) {
            o = new JSONObject();
            arr = new JSONArray();
        } else {
            JSONObject jo;
            // If the stored "news" doesn't parse or has no "array", the history restarts with just
            // this message instead of failing.
            try {
                jo = new JSONObject(object);
                arr = jo.getJSONArray("array");
                o = jo;
            } catch (Exception e) {
                e.printStackTrace();
                o = new JSONObject();
                arr = new JSONArray();
            }
        }
        // If the message text itself doesn't parse, the history is saved without it.
        try {
            JSONObject o2 = new JSONObject(lastMsg);
            arr.put(o2);
            o.put("array", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int newCount = 0;
        if (conv.hasKey("unread")) {
            newCount = conv.getInt("unread");
        }
        boolean shouldIncrement = true;
        // The owner's own messages don't raise unread and never trigger a notification. This
        // covers a group message whose senderId is owenerid, or one whose creatorid is owenerid.
        // Example: owner 42 posts in group 7, so unread stays the same.
        if (msg.hasKey("groupId") && msg.getInt("senderId") == owenerid) {
            shouldIncrement = false;
        } else if (msg.hasKey("creatorid") && msg.getInt("creatorid") == owenerid) {
            shouldIncrement = false;
        }

        if (shouldIncrement) newCount += 1;
        int userId;
        String sender;
        boolean isGroup;
        String img;
        // Conversation key rule: use the group id when groupId is present and differs from
        // senderId; otherwise use senderId. For example, groupId 7 with senderId 3 gives key 7,
        // and groupId 3 with senderId 3 counts as a direct chat with key 3. receiveMessages and
        // receiveMessagesInto repeat this rule, so change all three together.
        if (msg.hasKey("groupId") && msg.getInt("groupId") != msg.getInt("senderId") ) {
            isGroup = true;
            userId = msg.getInt("groupId");
            sender = msg.getString("groupName");
            img = msg.getString("groupImg");
        } else {
            isGroup = false;
            userId = msg.getInt("senderId");
            sender = msg.getString("sender");
            img = msg.getString("senderImg");
        }

        // 更新 conversation 的各项信息
        conv.putObject("headimage", img);
        conv.putInt("unread", newCount);
        conv.putObject("lastmsg", lastMsg);
        conv.putObject("news", o.toString());
        conv.putInt("userid", userId);
        conv.putObject("nickname", sender);
        conv.putInt("isGroup", isGroup ? 1 : 0);

        // 处理已有的会话，将其移到前面
        for (JsonWrapper n : (ArrayList<JsonWrapper>) conversations) {
            if (n != null && n.getInt("userid") == userId) {
                conversations.remove(n);
                break;
            }
        }
        conversations.add(0, conv);

        if (shouldIncrement) {
            // 获取推送通知的内容
            int type = msg.getInt("contenttype");
            String notificationText;
            // Content types 2, 3 and 5 show a fixed localized string; every other type shows the
            // raw "content" text.
            switch (type) {
                case 2:
                    notificationText = AppUtils.getString2(getApplicationContext(), R.string.mv_tpxx);
                    break;
                case 3:
                    notificationText = AppUtils.getString2(getApplicationContext(), R.string.mv_yyxx);
                    break;
                case 5:
                    notificationText = AppUtils.getString2(getApplicationContext(), R.string.mv_ttxx);
                    break;
                default:
                    notificationText = msg.getString("content");
                    break;
            }
            int groupID = isGroup ? userId : 0;
            // 如果应用不在前台，则显示推送通知
            if (!appVisible || !AppUtils.isAppInForeground(getApplicationContext())) {
                if(AppSettings.pushOpen) {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }

                    // 消息数大于1才显示数字
                    String title = sender;
                    // The count suffix is added only from two unread upward. For example, 3 unread
                    // gives the sender name followed by the formatted count.
                    if (newCount > 1) {
                        title = sender + AppUtils.formatString(getApplicationContext(), R.string.mv_txxx, newCount);
                    }

                    // Launcher-style intent into WelcomActivity. It carries the conversation key,
                    // name, and groupId, which is 0 for direct chats.
                    Intent intent = new Intent(getApplicationContext(), WelcomActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "notify");
                    intent.putExtra("userid", userId);
                    intent.putExtra("nickname", sender);
                    intent.putExtra("groupId", groupID);

                    // 构建通知并显示
                    if (Build.VERSION.SDK_INT >= 14) {
                        Notification.Builder builder = new Notification.Builder(getApplicationContext());
                        builder.setAutoCancel(true);
                        builder.setLights(0xff157efb, 1000, 2000);
                        builder.setSmallIcon(R.drawable.icon);
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                        builder.setTicker(title);
                        builder.setContentText(notificationText);
                        builder.setContentTitle(title);
                        // Using userId as the request code keeps one PendingIntent per
                        // conversation. FLAG_UPDATE_CURRENT refreshes that intent's extras instead
                        // of reusing another conversation's.
                        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), userId, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT));
                        notification = builder.getNotification();
                    } else {
                        notification = new Notification();
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        notification.icon = R.drawable.icon;
                        notification.defaults = Notification.DEFAULT_LIGHTS
                                | Notification.DEFAULT_SOUND;
                        notification.tickerText = title;
                        notification.ledARGB =  0xff157efb;
                        notification.ledOnMS = 1000;
                        notification.ledOffMS = 2000;
                        notification.setLatestEventInfo(getApplicationContext(), title, notificationText,
                                PendingIntent.getActivity(getApplicationContext(), userId, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    // The notification id is the conversation key, so a newer message replaces
                    // that conversation's earlier notification. cancelNotification(userId) clears
                    // it.
                    notificationManager.notify(userId, notification);
                }
            }
        }
        // 将消息保存到数据库
        NotificationDatabase.saveNotification(owner, isGroup ? 1 : 0, userId, sender, img,
                msg.getString("time"), lastMsg, newCount, o.toString());
    }

    /**
     * Codes used here: 0 when a listener is added or data is reloaded, 1 after a delete, markRead
     * or removal.
     */
    private void postToListener(NotificationListener listener, final int code) {
        if (conversations == null) return;
        UiHandler.post(new IntCallbackRunnable(this, listener, code));
    }

    private void notifyFriendCircle(final boolean hasFriendCircle) {
        for (int i = 0; i < listeners.size(); i++) {
            final NotificationListener listener = (NotificationListener) listeners.get(i);
            UiHandler.post(new BoolCallbackRunnable(this, listener, hasFriendCircle));
        }
    }

    /**
     * Called by the poller once it has read the stored user id: that user's conversations are the
     * ones it merges into.
     */
    final void onUserIdLoaded() {
        initialized = true;
        conversations = NotificationDatabase.queryNotifications(syncState);
    }

    //初始化
    private void loadPreferences() {
        int userId = 0;
        if (AppSettings.login) {
            userId = AppSettings.settingsModel
                    .getUserId();
        }

        conversations = NotificationDatabase.queryNotifications(userId);

        SharedPreferences share = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        shopOpened = share.getBoolean("shop" + userId, false);
        friendCircle = share.getBoolean("friendCircle" + userId, false);
    }

    /**
     * The badge shows the total unread across all conversations, e.g. 2 + 0 + 5 gives 7.
     */
    private void updateUnreadCount() {
        int count = 0;
        for (int i = 0; i < conversations.size(); i++) {
            JsonWrapper conversation = (JsonWrapper) conversations.get(i);
            count += conversation.getInt("unread");
        }
        getApplicationContext();
        BadgeManager.updateBadges(count);
    }

    private boolean shopOpened;

    private void notifyShopUpdated() {
        for (int i = 0; i < listeners.size(); i++) {
            final NotificationListener listener = (NotificationListener) listeners.get(i);
            UiHandler.post(new TrueCallbackRunnable(this, listener));
        }
    }

    public final JsonWrapper getConversation(int id) {
        return findConversation(conversations, id);
    }

    /**
     * The lookup uses sender as given, while updateConversation derives its own key from msg and
     * reorders by that key.
     */
    public final void receiveMessage(int sender, JsonWrapper msg) {
        JsonWrapper conversation = findConversation(conversations, sender);
        updateConversation(AppSettings.settingsModel
                .getUserId(), conversation, msg, AppSettings.settingsModel.getUserId());
        updateUnreadCount();
    }

    /**
     * Duplicates are detected by identity. A newly added listener immediately receives code 0.
     */
    public final void addListener(NotificationListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        for (int i = 0; i < listeners.size(); i++) {
            if (listener == (NotificationListener) listeners.get(i)) {
                return;
            }
        }
        listeners.add(listener);
        postToListener(listener, 0);
    }

    public final void deleteConversation(JsonWrapper conversation) {
        conversations.remove(conversation);
        NotificationDatabase.deleteByUser(AppSettings.settingsModel
                .getUserId(), conversation.getInt("userid"));
        notifyListeners(1);
    }

    @Override
    public final void onResponse(Object result, String refUserId) {
        JsonWrapper action = (JsonWrapper) result;
        if (action == null) return;
        if (action.getInt("task") == 1 && AppSettings.enableFlag) {
            UpdateScheduler.getInstance(getApplicationContext()).checkUpdate();
        }
        if (action.getInt("result") == 1) {
            JsonWrapper[] array = action.getArray("msgs");
            if (array.length > 0) {
                ArrayList arr = new ArrayList();
                for (int i = 0; i < array.length; i++) {
                    arr.add(array[i]);
                }
                final int owner = Integer.parseInt(refUserId);
                final int reduneritialized = AppSettings.settingsModel
                        .getUserId();
                // The owner's stored conversations are read on the calling thread; the merge then
                // runs on a separate thread.
                ArrayList cur = NotificationDatabase
                        .queryNotifications(owner);
                new Thread(new SyncRunnable(this, owner, reduneritialized,
                    refUserId, arr, cur)).start();
            }

            if (action.hasKey("h_msgs")) {
                JsonWrapper[] array2 = action.getArray("h_msgs");
                for (int i = 0; i < array2.length; i++) {
                    JsonWrapper msg2 = array2[i].getObject("toview");
                    if (msg2 == null) continue;
                    String type = msg2.getString("type");
                    // The flag is persisted before the in-memory one is set. Listeners hear about
                    // it only when the response belongs to the logged-in user.
                    if (type.equals("M_SD_NEW")) {
                        SharedPreferences share = getSharedPreferences("data",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = share.edit();
                        editor.putBoolean("shop" + refUserId, true);
                        editor.commit();
                        shopOpened = true;
                        int userId = Integer.parseInt(refUserId);
                        if (userId == AppSettings.settingsModel
                                .getUserId()) {
                            notifyShopUpdated();
                        }
                    }else if(type.equals("M_ZDY_GYQ")){
                    	 setFriendCircle(refUserId, true);
                    }
                }
            }
        }
    }

    @Override
    public final void onError2(String error) {
    }

    /**
     * The per-user flag is written to preferences, and the in-memory flag is set whatever the
     * user. Listeners are notified only for the logged-in user.
     */
    public final void setFriendCircle(String refUserId, boolean hasFriendCircle) {
        SharedPreferences share = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("friendCircle" + refUserId, hasFriendCircle);
        editor.commit();
        friendCircle = hasFriendCircle;
        int userId = Integer.parseInt(refUserId);
        if (userId == AppSettings.settingsModel
                .getUserId()) {
            notifyFriendCircle(hasFriendCircle);
        }
    }

    /**
     * Merges a batch into the service's own list, skipping any msgId already in that
     * conversation's history. Returns true if anything was merged. The badge is refreshed even
     * when nothing changed.
     */
    public final boolean receiveMessages(int owner, ArrayList list, int refUserId) {
        boolean modify = false;
        for (int i = 0; i < list.size(); i++) {
            JsonWrapper msg = (JsonWrapper) list.get(i);
            int userId;
            String sender;
            if (msg.hasKey("groupId") && msg.getInt("groupId") != msg.getInt("senderId")) {
                userId = msg.getInt("groupId");
                sender = msg.getString("groupName");
            } else {
                userId = msg.getInt("senderId");
                sender = msg.getString("sender");
            }
            boolean shouldSkip = false;
            JsonWrapper conversation = findConversation(conversations, userId);
            if (conversation != null) {
                String object = conversation.getString("news");
                JsonWrapper o;
                JsonWrapper[] arr;
                // An existing conversation always has "news" at this point. A conversation created
                // below never skips, so updateConversation fills "news" before any later lookup.
                o = new JsonWrapper(object);
                arr = o.getArray("array");
                int len = arr.length;
                for (int j = 0; j < len; j++) {
                    if (arr[j].getInt("msgId") == msg.getInt("msgId")) {
                        shouldSkip = true;
                        break;
                    }
                }
            } else {
                conversation = new JsonWrapper((byte) 0);
                conversation.putInt("userid", userId);
                conversation.putObject("nickname", sender);
                conversation.putInt("unread", 0);
                conversations.add(conversation);
            }
            if (shouldSkip) continue;
            updateConversation(owner, conversation, msg, refUserId);
            modify = true;
        }
        updateUnreadCount();
        return modify;
    }

    /**
     * Same as receiveMessages, but looks up and appends into the caller's list conv.
     * updateConversation still moves each touched entry to the front of the service's own list.
     */
    public final boolean receiveMessagesInto(ArrayList conv, int owner, ArrayList messages, int refUserId) {
        boolean modify = false;
        for (int i = 0; i < messages.size(); i++) {
            JsonWrapper msg = (JsonWrapper) messages.get(i);
            int userId;
            String sender;
            if (msg.hasKey("groupId") && msg.getInt("groupId") != msg.getInt("senderId")) {
                userId = msg.getInt("groupId");
                sender = msg.getString("groupName");
            } else {
                userId = msg.getInt("senderId");
                sender = msg.getString("sender");
            }
            JsonWrapper n = findConversation(conv, userId);
            boolean exist = false;
            if (n != null) {
                String object = n.getString("news");
                JsonWrapper nn = new JsonWrapper(object);
                JsonWrapper[] arr = nn.getArray("array");
                for (int j = 0; j < arr.length; j++) {
                    if (arr[j].getInt("msgId") == msg.getInt("msgId")) {
                        exist = true;
                        break;
                    }
                }
            } else {
                n = new JsonWrapper((byte) 0);
                n.putInt("userid", userId);
                n.putObject("nickname", sender);
                n.putInt("unread", 0);
                conv.add(n);
            }
            if (exist) continue;
            updateConversation(owner, n, msg, refUserId);
            try {
                // modify becomes true whether or not the pause is interrupted.
                Thread.sleep(1);
                modify = true;
            } catch (Exception e) {
                e.printStackTrace();
                modify = true;
            }

        }
        updateUnreadCount();
        return modify;
    }

    /**
     * The conversation must exist. findConversation returns null otherwise, and putInt would then
     * throw NullPointerException.
     */
    public final void markRead(int userId) {
        JsonWrapper n = findConversation(conversations, userId);
        n.putInt("unread", 0);
        NotificationDatabase.markAsRead(AppSettings.settingsModel
                .getUserId(), userId);
        notifyListeners(1);
    }

    public final void removeListener(NotificationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        // Poll parameters: firstSize 0, maxSize 200, type 1.
        JsonWrapper param = new JsonWrapper();
        param.putInt("firstSize", 0);
        param.putInt("maxSize", 200);
        param.putInt("type", 1);
        return param;
    }

    public final void notifyListeners(int code) {
        for (int i = 0; i < listeners.size(); i++) {
            NotificationListener listener = (NotificationListener) listeners.get(i);
            postToListener(listener, code);
        }
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    /**
     * Every entry whose key equals groupId is removed from memory and the database, and each
     * removal sends code 1.
     */
    public final void removeConversationByUser(int groupId) {
        if(null != conversations && conversations.size() > 0) {
            for(int i = 0; i < conversations.size(); i ++) {
                JsonWrapper jw = (JsonWrapper) conversations.get(i);
                if(groupId == jw.getInt("userid")) {
                    conversations.remove(i);
                    NotificationDatabase.deleteByUser(AppSettings.settingsModel
                    .getUserId(), jw.getInt("userid"));
                    notifyListeners(1);
                }
            }
        }
    }

    public final boolean isShopOpened() {
        return shopOpened;
    }

    public final void cancelNotification(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    public final boolean isFriendCircle() {
        return friendCircle;
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. Swallowing that lets this and
     * onDestroy both run.
     */
    public final void unregisterPushReceiver() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    public final ArrayList getConversations() {
        return conversations;
    }

    public final int getStatus() {
        return status;
    }

    public final void reloadData() {
        loadPreferences();
        notifyListeners(0);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return new NotificationBinder(this);
    }

    /**
     * AppSettings is initialized before anything below reads settings. The receiver and stored
     * conversations must be ready before the poller starts; status becomes 1 only after that.
     */
    @Override
    public void onCreate() {
        AppSettings.initialize(getApplicationContext());
        super.onCreate();
        if (AppSettings.logEnabled) AppLogger.log("NotificationService  onCreate");
        receiver = new NotificationReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.ralnenix.karaoke.basebroadcast");
        localIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, localIntentFilter);
        loadPreferences();
        this.requester = new NetworkListLoader(this);
        this.requester.setListener(this);
        this.requester.setUrlAndKey("/tlcysns/user/getMsg.action", null);
        status = 1;
        new Thread(new MonitorRunnable(this)).start();
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        // The service restarts itself on destruction so that polling keeps running.
        Intent localIntent = new Intent(this, NotificationService.class);
        startService(localIntent);
    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        if (AppSettings.logEnabled) AppLogger.log("NotificationService  onStartCommand");
        // 1 is START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

}
