package com.ralnenix.common.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.Md5Utils;
import com.ralnenix.kroom.engine.RoomProxyCallBack;
import com.ralnenix.kroom.engine.RoomUICallBack;
import com.ralnenix.kroom.model.PlaylistEntry;
import com.ralnenix.kroom.model.RoomConnectInfo;
import com.ralnenix.kroom.model.RoomInfo;
import com.ralnenix.kroom.model.RoomUser;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInRoom;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The KRoom room session as the room screen drives it through RenderManager (the screen itself,
 * LiveRoomFragment, waits on other parts of the build, so this test stands in its place as the
 * RoomListener and the handler of RoomProxyCallBack): the room info is fetched, entryRoom.action is
 * asked with the MD5 of the typed password, the room server is logged into, a chat line comes back
 * as a chat entry and a whisper as a private one, a gift goes to sendGiftInRoom.action, leaving logs out; a refused password
 * reaches the listener with the server's text and opens no session.
 */
@RunWith(RobolectricTestRunner.class)
public class KRoomSessionTest {
    private StandInServer server;
    private StandInRoom room;
    private final List<Object> events = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private RenderManager manager;

    private final RoomListener listener = new RoomListener() {
        public void onGiftsLoaded(ArrayList gifts) { }
        public void onRoomInfoLoaded(RoomInfo roomInfo, String text) { events.add(roomInfo != null ? roomInfo : "info:" + text); }
        public void onRoomJoined(RoomConnectInfo info, String text) { events.add(info != null ? info : "refused:" + text); }
        public void onRoomEvent(RoomUser roomuser) { }
        public void onGroupInfoLoaded(JsonWrapper jsonwrapper) { }
        public void onGroupApplied(JsonWrapper jsonwrapper) { }
        public void onError(String text) { events.add("error:" + text); }
        public void onAmountChanged(int gold, int crystal) { }
        public void onToast(String message) { events.add("toast:" + message); }
        public void onRoomNumberLoaded(int id) { }
        public void onLeave() { }
    };

    private final RoomUICallBack ui = new RoomUICallBack() {
        public void onSingerIdle() { }
        public void onSingerChange(int singer, String body) { }
        public void onLoginResult(int status) { events.add("login:" + status); }
        public void onSingerStart(int index, int uid) { }
    };

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(app);
        room = StandInRoom.start("127.0.0.1", 7101, 101);
        RoomProxyCallBack.context = app;
        RoomProxyCallBack.hander = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        RoomProxyCallBack.addUICallBack(ui);
        manager = RenderManager.getInstance(app);
        manager.setListener(listener);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        RoomProxyCallBack.removeUICallBack(ui);
        RoomProxyCallBack.hander = null;
        room.stop();
        server.stop();
    }

    private Object await(int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(events.toString(), events.size() >= count);
        return events.get(count - 1);
    }

    /** The chat entry (arg1 1 public, 2 private) carrying text, as the room's handler gets it. */
    private PlaylistEntry awaitEntry(int kind, String text) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            for (Message m : messages) {
                if (m.what == RoomProxyCallBack.HANDLE_ID_MSG && m.arg1 == kind && m.obj instanceof PlaylistEntry) {
                    PlaylistEntry e = (PlaylistEntry) m.obj;
                    if (text.equals(e.getLyrics()) || text.equals(e.getArtist())) {
                        return e;
                    }
                }
            }
        }
        throw new AssertionError(messages.toString());
    }

    private void enter(String folder, String password) throws Exception {
        server = StandInServer.startWithResource(folder);
        HostProvider.baseUrl = server.baseUrl();
        manager.fetchRoomInfo(101, 0);
        RoomInfo info = (RoomInfo) await(1);
        assertEquals("Evening songs", info.getRoomName());
        // The room asks for a password; the screen hands on its upper-case MD5.
        manager.joinRoom(Md5Utils.md5Upper(password), info.getIsNew() != 0);
    }

    @Test
    public void joinChatGiftAndLeave() throws Exception {
        enter("server/room", "123456");
        RoomConnectInfo connect = (RoomConnectInfo) await(2);
        String sent = server.requests("/tlcysns/room/entryRoom.action").get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"roomId\":101") && sent.contains("\"roomPwd\":\"" + Md5Utils.md5Upper("123456") + "\""));

        manager.setRoom(connect);
        assertEquals("login:0", await(3));
        int me = connect.getUserid();
        assertTrue(room.isMember(me));

        manager.sendRequest("Ann", "", "", "hello room");
        PlaylistEntry line = awaitEntry(1, "hello room");
        assertEquals("hello room", line.getArtist());
        assertTrue(room.said().toString(), room.said().toString().contains("hello room"));

        // A whisper (here to oneself, the one member) comes back as a private entry.
        manager.sendRoomRequest("Ann", "", me, "just us", (short) 0, "Ann", "");
        assertEquals("just us", awaitEntry(2, "just us").getArtist());

        manager.sendGift(7, 1);
        assertEquals("toast:Gift sent", await(4));
        assertEquals(1, server.requests("/tlcysns/room/sendGiftInRoom.action").size());

        manager.stopEngine();
        assertFalse(room.isMember(me));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersText() throws Exception {
        enter("server/room-locked", "000000");
        assertEquals("refused:Wrong room password", await(2));
        assertFalse(room.isMember(5));
        assertEquals(0, server.requests("/tlcysns/room/sendGiftInRoom.action").size());
    }
}
