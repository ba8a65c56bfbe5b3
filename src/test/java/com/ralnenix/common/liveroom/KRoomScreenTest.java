package com.ralnenix.common.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.live.ChatMessageList;
import com.ralnenix.common.live.ItemRenderer;
import com.ralnenix.common.live.LiveChatFragment;
import com.ralnenix.common.live.LiveListFragment;
import com.ralnenix.common.live.LiveRoomActivity;
import com.ralnenix.common.live.RoomInfoFragment2;
import com.ralnenix.common.live.RoomSearchTest;
import com.ralnenix.common.live.UserCardDialog;
import com.ralnenix.common.live.UserCardView;
import com.ralnenix.common.liveroom2.YYLiveTabFragment;
import com.ralnenix.common.notification.NotificationService;
import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.widget.InputDialog;
import com.ralnenix.karaoke.model.UserInfo;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.Md5Utils;
import com.ralnenix.kroom.model.PlaylistEntry;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInRoom;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The KRoom room as its users reach it: the live tab's "Living" page (LiveListFragment) lists the
 * rooms of roomList.action; a tap opens LiveRoomActivity with the room's id, name and head count;
 * its LiveRoomFragment asks the locked room's password and posts its MD5 to entryRoom.action,
 * logs into the room server (StandInRoom), shows a line typed into its input on the chat page, and
 * its head's back control closes the screen after the confirm; a free gift sent from a member's card
 * (the members tab) starts its own countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class KRoomScreenTest {
    private StandInServer server;
    private StandInRoom room;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = StandInServer.startWithResource("server/room");
        HostProvider.baseUrl = server.baseUrl();
        room = StandInRoom.start("127.0.0.1", 7101, 101);
        AppSettings.settingsModel = new UserInfo().fillFrom(new JsonWrapper("{\"userId\":5,\"nickName\":\"Ann\"}"), app);
        AppSettings.setUserId(app, 5);
        AppSettings.login = true;
        AppSettings.buildRequestInfo(app, 5);
        // The open-fragment registry is the program's singleton: fragments of earlier tests' activities
        // would stand above the room and take its back control.
        FragmentStack.getInstance().clear();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        AppSettings.login = false;
        AppSettings.settingsModel = new UserInfo();
        room.stop();
        server.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The live tab, reached by the program's link "to=live", with its "Living" page. */
    private Intent tapTheFirstRoomOfTheLiveTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> service : new Class<?>[] {DownloadService.class, NotificationService.class}) {
            IBinder binder = ((Service) Robolectric.buildService((Class<? extends Service>) service).create().get()).onBind(null);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(app, service), new ComponentName(app, service), binder);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("angelkaraokeweb:///open?to=live"));
        link.putExtra("_action", Intent.ACTION_VIEW);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        YYLiveTabFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YYLiveTabFragment) {
                tab = (YYLiveTabFragment) fragment;
            }
        }
        LiveListFragment living = (LiveListFragment) field(YYLiveTabFragment.class, tab, "livingFragment");
        final PagedListView list = (PagedListView) field(LiveListFragment.class, living, "list");
        await(() -> list.getItems().size() == 1);
        ListView rows = list.getListView();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aRoomOfTheLiveTabOpensAsksItsPasswordChatsAndCloses() throws Exception {
        Intent intent = tapTheFirstRoomOfTheLiveTab();
        assertEquals(LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("roomId", 0));
        assertEquals("Evening songs", intent.getStringExtra("roomName"));

        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        LiveRoomActivity activity = controller.get();
        LiveRoomFragment screen = (LiveRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The room has a password: its dialog asks for it, and the typed one goes out as its MD5.
        typePassword("123456");
        String sent = server.requests("/tlcysns/room/entryRoom.action").get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"roomId\":101") && sent.contains("\"roomPwd\":\"" + Md5Utils.md5Upper("123456") + "\""));
        await(() -> room.isMember(5) && !screen.loadingDialog.isShowing());

        // The bottom row's speak tab opens the input; the typed line comes back on the public chat page.
        ((ViewGroup) ((ListBindable) field(LiveRoomFragment.class, screen, "giftPanel")).getView()).getChildAt(0).performClick();
        View input = ((ListBindable) field(LiveRoomFragment.class, screen, "inputPanel")).getView();
        assertEquals(View.VISIBLE, input.getVisibility());
        screen.inputBox.setText("hello room");
        ((ListBindable) field(LiveRoomFragment.class, screen, "sendButton")).getView().performClick();
        final ChatMessageList chat = (ChatMessageList) field(LiveChatFragment.class, screen.pagerAdapter.getItem(0), "chatList");
        await(() -> chat.getItems().size() == 2);
        ListView rows = chat.getListView();
        // The row shows the sender, then the line itself.
        assertEquals("hello room", RoomSearchTest.texts(rows.getAdapter().getView(1, null, rows)).get(1));
        assertEquals(5, ((PlaylistEntry) chat.getItems().get(1)).getDuration());

        // The head's back control first closes the input, then asks to leave; the confirm closes
        // the screen, which leaves the room.
        View back = ((ViewGroup) screen.micQueuePanel.getView()).getChildAt(0);
        back.performClick();
        assertEquals(View.GONE, input.getVisibility());
        assertFalse(activity.isFinishing());
        back.performClick();
        ShadowDialog.getLatestDialog().findViewById(71002).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(room.isMember(5));
    }

    @Test
    public void aFreeGiftSentFromAMembersCardStartsItsOwnCountdown() throws Exception {
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, roomIntent()).setup().get();
        LiveRoomFragment screen = (LiveRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);
        typePassword("123456");
        GiftPanel panel = (GiftPanel) field(LiveRoomFragment.class, screen, "msgPanel");
        await(() -> room.isMember(5) && !screen.loadingDialog.isShowing() && panel.gifts.size() == 2);
        // Bob, another member, is in the room: the members tab lists him, a tap on his avatar opens
        // his card, and its gift item opens the gift panel for him.
        room.login("s7", 7, 101, new StandInRoom.Member() {
            public void onLogin(int result) { }
            public void onSystem(int index, String text) { }
            public void onChat(int userId, String nick, String to, String icon, int role, String text) { }
            public void onWhisper(int userId, String nick, String to, String text) { }
            public void onGift(int giftId, String from, int fromId, String to, int toId, int count) { }
            public void onList(int type, String json) { }
            public void onCount(int n) { }
        });
        ((ViewGroup) ((ListBindable) field(LiveRoomFragment.class, screen, "giftPanel")).getView()).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        PagedListView members = (PagedListView) field(ItemRenderer.class, field(LiveRoomFragment.class, screen, "exitRequest"), "listView");
        await(() -> members.getItems().size() == 2);
        ListView rows = members.getListView();
        rows.getAdapter().getView(1, null, rows).findViewById(1111).performClick();
        UserCardDialog card = (UserCardDialog) ShadowDialog.getLatestDialog();
        Object cardView = field(UserCardDialog.class, card, "card");
        await(() -> "Bob".equals(field(UserCardView.class, cardView, "userNick")));
        card.findViewById(22).performClick();
        assertEquals(View.VISIBLE, panel.getView().getVisibility());
        // The free gift (the second one) is ready once its first countdown has run out.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        View kiss = ((View) panel.pages.get(0)).findViewById(1);
        View countdown = ((GiftItemHolder) kiss.getTag()).animView.getView();
        assertEquals(View.GONE, countdown.getVisibility());
        kiss.performClick();
        ShadowDialog.getLatestDialog().findViewById(71002).performClick();
        await(() -> server.requests("/tlcysns/room/sendGiftInRoom.action").size() == 1);
        assertEquals(View.VISIBLE, countdown.getVisibility());
    }

    /** Types the password into the room's dialog and confirms it. */
    private void typePassword(String password) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof InputDialog && ShadowDialog.getLatestDialog().isShowing());
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.inputField.setText(password);
        dialog.findViewById(71002).performClick();
        await(() -> server.requests("/tlcysns/room/entryRoom.action").size() == 1);
    }

    /** The intent that opens the locked room 101 ("Evening songs", three inside) on LiveRoomActivity. */
    private static Intent roomIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class);
        intent.putExtra("roomName", "Evening songs");
        intent.putExtra("roomId", 101);
        intent.putExtra("roomPerson", 3);
        return intent;
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndClosesTheScreen() throws Exception {
        server.stop();
        server = StandInServer.startWithResource("server/room-locked");
        HostProvider.baseUrl = server.baseUrl();
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, roomIntent()).setup().get();
        typePassword("000000");
        await(() -> activity.isFinishing());
        assertEquals("Wrong room password",
                ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
        assertFalse(room.isMember(5));
    }
    @Test
    public void theCreatorsRoomSettingsCloseOnTheirBackAndTheRoomStaysOpen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppSettings.settingsModel = new UserInfo().fillFrom(new JsonWrapper("{\"userId\":9,\"nickName\":\"Host\"}"), app);
        AppSettings.setUserId(app, 9);
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, roomIntent()).setup().get();
        LiveRoomFragment screen = (LiveRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> room.isMember(9) && !screen.loadingDialog.isShowing());
        // The menu's first item opens the creator's room settings; their back control closes them.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ((ChoiceDialog) ShadowDialog.getLatestDialog()).itemContainer.findViewWithTag(0).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RoomInfoFragment2 settings = screen.playerView;
        await(() -> "Evening songs".equals(((InputField) field(RoomInfoFragment2.class, settings, "roomNameInput")).getText3().toString()));
        ((ListBindable) field(BaseListFragment.class, settings, "backButton")).getView().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.isAdded());
        assertFalse(activity.isFinishing());
    }
}
