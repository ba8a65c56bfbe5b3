package com.ralnenix.kroom.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnenix.server.StandInRoom;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native room engine (libKRoom, libKRoomJni, libAudiocnMP4codec) behind
 * com.ralnenix.kroom.engine.RoomProxyEngine, for the Robolectric host (named by class name, and
 * RoomProxyCallBack reached by name, so the test build stands while the room classes wait on the
 * build). It connects to the plain room stand-in
 * {@link StandInRoom} at the address the app hands it and turns the room's events into the same
 * static RoomProxyCallBack calls the native code makes, posted on the main looper the way
 * the native thread's events reach the app's handler. Camera frames, the accompaniment and the mixed
 * audio are not relayed: frames are counted, playMusic plays a file that exists and getPosition
 * reports the milliseconds since it started.
 */
@Implements(className = "com.ralnenix.kroom.engine.RoomProxyEngine")
public class ShadowRoomProxyEngine {
    private static String host;
    private static int port;
    private static StandInRoom room;
    private static int userId;
    private static long musicStart;
    private static int frames;
    private static boolean headset;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Forgets the connection (between tests). */
    public static void reset() {
        host = null;
        room = null;
        userId = 0;
        musicStart = 0;
        frames = 0;
    }

    public static int framesPushed() {
        return frames;
    }

    private static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Calls the static RoomProxyCallBack method of that name, as the native code does. */
    private static void callBack(String name, Object... args) {
        try {
            for (Method m : Class.forName("com.ralnenix.kroom.engine.RoomProxyCallBack").getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.invoke(null, args);
                    return;
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /**
     * One connection: the room's events become RoomProxyCallBack calls. (A nested class, not a
     * static field: this package is instrumented, so the shadow must have no static initializer.)
     */
    private static final class RoomMember implements StandInRoom.Member {
        @Override
        public void onLogin(final int result) {
            post(() -> callBack("onLoginResult", result, ""));
        }

        @Override
        public void onSystem(final int index, final String text) {
            if (index == 0) {
                post(() -> callBack("onLogIOSomeOne", room == null ? 0 : room.roomId, bytes(text)));
            } else {
                post(() -> callBack("onReceiveSystemMsg", index, bytes(text)));
            }
        }

        @Override
        public void onChat(final int from, final String nick, final String to, final String icon, final int role, final String line) {
            post(() -> callBack("onReceiveMsg", from, bytes(nick), bytes(to), bytes(line), role, bytes(icon)));
        }

        @Override
        public void onWhisper(final int from, final String nick, final String to, final String line) {
            post(() -> callBack("onReceivePrivateMsg", from, bytes(nick), "", bytes(to), "", bytes(line), 0));
        }

        @Override
        public void onGift(final int giftId, final String from, final int fromId, final String to, final int toId, final int count) {
            post(() -> callBack("onReceiveGiftMsg", giftId, bytes(from), String.valueOf(fromId), bytes(to),
                    String.valueOf(toId), count, giftId, String.valueOf(giftId), "", giftId));
        }

        @Override
        public void onList(final int type, final String json) {
            post(() -> callBack("onOptResp", type, 1, bytes(json)));
        }

        @Override
        public void onCount(final int n) {
            post(() -> callBack("onRoomNum", n));
        }
    }

    private static int connect(String h, int p) {
        host = h;
        port = p;
        room = StandInRoom.at(h, p);
        return room == null ? -1 : 0;
    }

    private static int loginTo(String session, int user, int roomId) {
        userId = user;
        if (room == null) {
            post(() -> callBack("onLoginResult", 0, "connect failed"));
            return -1;
        }
        return room.login(session, user, roomId, new RoomMember());
    }

    @Implementation
    protected static int initServer(Context context, String strHostIp, int dHostPort, int dRoomBusinessId, int userBussinessId) {
        return connect(strHostIp, dHostPort);
    }

    /** RoomApi passes (sessionId, userid, roomId). */
    @Implementation
    protected static int login(String session, int user, int roomId) {
        return loginTo(session, user, roomId);
    }

    /** DefaultRoomEngine passes (userid, roomId, ip, tcpPort, sessionId). */
    @Implementation
    protected static int loginNew(int user, int roomId, String ip, int tcpPort, String session) {
        connect(ip, tcpPort);
        return loginTo(session, user, roomId);
    }

    @Implementation
    protected static int logout() {
        if (room != null) {
            room.logout(userId);
        }
        return 0;
    }

    @Implementation
    protected static int logoutNew() {
        return logout();
    }

    /** (sender nick, sender image, @ target, text) as RenderManager.sendRequest hands them on. */
    @Implementation
    protected static int sendText(byte[] nick, String image, byte[] to, byte[] line) {
        return room == null ? -1 : room.chat(userId, text(nick), image, text(to), text(line));
    }

    @Implementation
    protected static int sendTextNew(byte[] to, byte[] line) {
        return room == null ? -1 : room.chat(userId, String.valueOf(userId), "", text(to), text(line));
    }

    /** (sender nick, sender image, target id, text, font size, target nick, target image). */
    @Implementation
    protected static int privateText(byte[] nick, String image, int toId, byte[] line, short size, byte[] toNick, String toImage) {
        return room == null ? -1 : room.whisper(userId, text(nick), toId, text(toNick), text(line));
    }

    @Implementation
    protected static int privateTextNew(int toId, byte[] line, short size, byte[] toNick, String toImage) {
        return room == null ? -1 : room.whisper(userId, String.valueOf(userId), toId, text(toNick), text(line));
    }

    @Implementation
    protected static int sendGift(int giftId, int toId, char printName, short count) {
        return room == null ? -1 : room.gift(userId, giftId, toId, count);
    }

    @Implementation
    protected static int orderSing(int localVideoId, int singId, int coverPartyIndex, int userLevel, int duration, String name) {
        if (room != null) {
            room.orderSing(userId);
        }
        return 0;
    }

    @Implementation
    protected static int deleteSing(int n) {
        if (room != null) {
            room.removeSing(n);
        }
        return 0;
    }

    @Implementation
    protected static int priSing(int n) {
        return 0;
    }

    @Implementation
    protected static int giveUpSing(int n) {
        if (room != null) {
            room.removeSing(userId);
        }
        return 0;
    }

    @Implementation
    protected static int kickOut(int user) {
        if (room != null) {
            room.logout(user);
        }
        return 0;
    }

    @Implementation
    protected static int getMaiListNew() {
        if (room != null) {
            room.sendMaiList(userId);
        }
        return 0;
    }

    @Implementation
    protected static int getUserList() {
        if (room != null) {
            room.sendUserList(userId);
        }
        return 0;
    }

    @Implementation
    protected static int getSingerId() {
        return room == null ? 0 : room.singerId();
    }

    @Implementation
    protected static int getSingerIdNew() {
        return getSingerId();
    }

    @Implementation
    protected static int getMicId() {
        int[] list = getMicList();
        return list.length == 0 ? 0 : list[0];
    }

    @Implementation
    protected static int getMicIdNew() {
        return getMicId();
    }

    @Implementation
    protected static int[] getMicList() {
        return room == null ? new int[0] : room.micList();
    }

    @Implementation
    protected static int[] getMicListNew() {
        return getMicList();
    }

    @Implementation
    protected static boolean startLiveing() {
        return room != null && room.isMember(userId);
    }

    @Implementation
    protected static boolean prepareStartLiveing() {
        return startLiveing();
    }

    @Implementation
    protected static boolean playMusic(String path) {
        if (path == null || !new File(path).exists()) {
            return false;
        }
        musicStart = System.currentTimeMillis();
        return true;
    }

    @Implementation
    protected static boolean playMusicNew(String path) {
        return playMusic(path);
    }

    @Implementation
    protected static void stopMusic() {
        musicStart = 0;
    }

    @Implementation
    protected static void stopMusicNew() {
        stopMusic();
    }

    @Implementation
    protected static int getPosition() {
        return musicStart == 0 ? 0 : (int) (System.currentTimeMillis() - musicStart);
    }

    @Implementation
    protected static int getPositionNew() {
        return getPosition();
    }

    @Implementation
    protected static void pushPreviewData(byte[] data, int user, boolean isFrontCamera) {
        frames++;
    }

    @Implementation
    protected static void pushPreviewDataNew(byte[] data, int user, boolean isFrontCamera) {
        frames++;
    }

    @Implementation
    protected static void setReverb(boolean val) {
    }

    @Implementation
    protected static void setReverbNew(boolean val) {
    }

    @Implementation
    protected static void setHeadset(boolean val) {
        headset = val;
    }

    @Implementation
    protected static void setHeadsetNew(boolean val) {
        headset = val;
    }
}
