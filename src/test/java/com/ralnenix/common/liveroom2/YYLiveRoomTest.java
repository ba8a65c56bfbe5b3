package com.ralnenix.common.liveroom2;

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
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.activity.base.PagedFragment;
import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.notification.NotificationService;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.TabBar2;
import com.ralnenix.kalaoke.impls.business.yy.YYBusiness;
import com.ralnenix.kalaoke.impls.room.RoomPresenter;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYConsumesModel;
import com.ralnenix.kalaoke.util.NetUtils;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.model.UserInfo;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInGateway;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The YY room as YYListFragment opens it (YYLiveRoomActivity.start with the room's channel ids),
 * logged in as user 501 (its app token and nick), the gateway (StandInGateway) with a singer on the
 * first mic and the gift config on the app's server (StandInServer, server/yy-room): its fragment
 * ChargeView shows the head, the tab bar and the pages; the room's presenter logs in and joins the
 * channel over the gateway; chat and gifts go out to the channel; the tabs switch the pages and
 * slide the gift panel in; the panel's recharge bar opens the room's recharge host; the head's
 * close icon leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class YYLiveRoomTest {
    private StandInGateway gateway;
    private StandInServer server;
    private ActivityController<YYLiveRoomActivity> controller;
    private YYLiveRoomActivity activity;
    private ChargeView room;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        gateway = StandInGateway.start();
        gateway.setSinger("900", "Singer", null);
        NetUtils.serverHost = gateway.host();
        NetUtils.serverPort = gateway.port();
        server = StandInServer.startWithResource("server/yy-room");
        HostProvider.baseUrl = server.baseUrl();
        gateway.setGiftConfigUrl(server.baseUrl() + "/yy/gifts.xml");
        AppSettings.settingsModel = new UserInfo().fillFrom(new JsonWrapper("{\"userId\":501,\"nickName\":\"Me\"}"),
                RuntimeEnvironment.getApplication());
        AppSettings.setUserId(RuntimeEnvironment.getApplication(), 501);
        AppSettings.setConfigToken(RuntimeEnvironment.getApplication(), "token-501");
        // The splash builds the request header of the app's server calls (on Wi-Fi).
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.buildRequestInfo(RuntimeEnvironment.getApplication(), 501);
        // The YY session is the program's singleton: each test starts it afresh on its gateway.
        Field instance = YYBusiness.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Opens the room with the intent YYListFragment starts it with (YYLiveRoomActivity.start). */
    private void open(Intent intent) {
        controller = Robolectric.buildActivity(YYLiveRoomActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        room = (ChargeView) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YYLiveRoomActivity.class);
        intent.putExtra("subString", "2001");
        intent.putExtra("topString", "1001");
        open(intent);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        AppSettings.settingsModel = new UserInfo();
        gateway.stop();
        server.stop();
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private View view(String field) throws Exception {
        return ((ListBindable) field(ChargeView.class, room, field)).getView();
    }

    /** Runs the main looper until the condition holds (the gateway and the app's server answer on their own threads). */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private void awaitJoined() throws Exception {
        await(() -> "Singer".equals(((TextView) ((ViewGroup) view("headView")).getChildAt(1)).getText().toString()));
    }

    @Test
    public void aRoomOfTheLiveTabsYYListLogsInAndJoinsItsChannelOverTheGateway() throws Exception {
        // The live tab (MainActivity's tab 0, reached by the program's link "to=live"); its YY page
        // lists the rooms of yyRoomList.action and a tap opens one.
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
        YYLiveTabFragment tab = find(main.getSupportFragmentManager(), YYLiveTabFragment.class);
        ((TextView[]) field(TabBar2.class, field(PagedFragment.class, tab, "tabBar"), "tabs"))[1].performClick();
        await(() -> tab.yyListFragment.list.getItems().size() == 1);
        ListView rows = tab.yyListFragment.list.getListView();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        open(shadowOf(main).getNextStartedActivity());
        awaitJoined();
        StandInGateway.Request login = gateway.requests("/tianlailogin").get(0);
        assertEquals("token-501", login.params.get("tltoken"));
        assertEquals("501", login.params.get("tluid"));
        StandInGateway.Request join = gateway.requests("/join").get(0);
        assertEquals("1001", join.params.get("topsid"));
        assertEquals("2001", join.params.get("subsid"));
        // The channel's user count shows in the head; the singer's nick was asked for by uid.
        assertTrue(((TextView) ((ViewGroup) view("headView")).getChildAt(2)).getText().toString().contains("1"));
        assertEquals("900", gateway.requests("/getnicks").get(0).params.get("uids"));
        assertEquals("Me", gateway.requests("/change_nick_name").get(0).params.get("nick"));
    }

    @Test
    public void aChatLineGoesToTheChannel() throws Exception {
        open();
        awaitJoined();
        ((RoomPresenter) field(ChargeView.class, room, "presenter")).setUrl("hello room");
        await(() -> gateway.requests("/chat").size() == 1);
        StandInGateway.Request chat = gateway.requests("/chat").get(0);
        assertEquals("Me", chat.params.get("nick"));
        assertEquals("hello room", chat.params.get("chat_msg"));
    }

    @Test
    public void aChatLineTheGatewayRefusesShowsItsReason() throws Exception {
        open();
        awaitJoined();
        StringBuilder line = new StringBuilder();
        while (line.length() <= 100) {
            line.append("long line ");
        }
        ((RoomPresenter) field(ChargeView.class, room, "presenter")).setUrl(line.toString());
        await(() -> "发送失败 ,文本过长".equals(toastText()));
    }

    @Test
    public void aGiftFromThePanelGoesOutWithTheOrderIdOfTheAppsServer() throws Exception {
        open();
        awaitJoined();
        GiftPanelView panel = (GiftPanelView) field(ChargeView.class, room, "giftPanel");
        await(() -> panel.gifts != null && panel.gifts.size() == 1);
        clickTab(1);
        ((ListBindable) field(GiftPanelView.class, panel, "sendButton")).getView().performClick();
        await(() -> gateway.requests("/sendgift").size() == 1);
        StandInServer.Request order = server.requests("/tian/oauth/ordergift.action").get(0);
        assertTrue(order.request.contains("\"to_uid\":\"900\""));
        assertTrue(order.request.contains("\"gift_price\":\"10\""));
        StandInGateway.Request gift = gateway.requests("/sendgift").get(0);
        assertEquals("order-77", gift.params.get("k_ticket"));
        assertEquals("7", gift.params.get("gift_type"));
        assertEquals("1", gift.params.get("gift_num"));
        assertEquals("900", gift.params.get("to_uid"));
        assertEquals("Singer", gift.params.get("to_name"));
        assertEquals("2001", gift.params.get("channel_id"));
        // The gateway's answer shows, and the channel's gift broadcast reaches the chat page.
        await(() -> "发送礼物给Singer:成功".equals(toastText()));
        YYPagerAdapter pages = (YYPagerAdapter) field(ChargeView.class, room, "pagerAdapter");
        YYChatFragment chat = (YYChatFragment) pages.getItem(0);
        await(() -> chat.messages.size() == 1);
        // The channel's consume rank comes back to the rank page.
        GiftListFragment rank = (GiftListFragment) pages.getItem(1);
        await(() -> rank.items.size() == 1);
        assertEquals("Me", ((IYYConsumesModel) rank.items.get(0)).getNick());
        assertEquals("1", ((IYYConsumesModel) rank.items.get(0)).getConsumeTotal());
    }

    private void clickTab(int index) throws Exception {
        ((ViewGroup) view("tabBar")).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void aGiftWhoseOrderTheAppsServerRefusesIsNotSent() throws Exception {
        open();
        awaitJoined();
        GiftPanelView panel = (GiftPanelView) field(ChargeView.class, room, "giftPanel");
        await(() -> panel.gifts != null && panel.gifts.size() == 1);
        StandInServer refusing = StandInServer.startWithResource("server/yy-room-refused");
        HostProvider.baseUrl = refusing.baseUrl();
        try {
            clickTab(1);
            ((ListBindable) field(GiftPanelView.class, panel, "sendButton")).getView().performClick();
            await(() -> "获取orderid 失败".equals(toastText()));
            assertEquals(1, refusing.requests("/tian/oauth/ordergift.action").size());
            assertEquals(0, gateway.requests("/sendgift").size());
        } finally {
            refusing.stop();
        }
    }

    @Test
    public void aGatewayThatCannotBeReachedShowsTheTimeout() throws Exception {
        gateway.stop();
        open();
        await(() -> "连接服务器超时，请稍后重试！".equals(toastText()));
        // The login, waiting on the connection, makes its own tries and gives up the same way; so it
        // logs in on no later test's gateway.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() == 2);
    }

    @Test
    public void tabsSwitchPagesAndTheGiftPanelOpensRecharge() throws Exception {
        open();
        ViewPager pager = (ViewPager) view("pager");
        assertEquals(3, pager.getAdapter().getCount());
        clickTab(2);
        assertEquals(1, pager.getCurrentItem());
        clickTab(0);
        assertEquals(0, pager.getCurrentItem());

        View panel = view("giftPanel");
        assertEquals(View.GONE, panel.getVisibility());
        clickTab(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View rechargeBar = ((ViewGroup) ((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0)).getChildAt(5);
        rechargeBar.performClick();
        assertEquals(AccountRechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeadComesBackOnATapAndItsCloseLeavesTheChannel() throws Exception {
        open();
        View head = view("headView");
        head.setVisibility(View.GONE);
        view("videoLayout").performClick();
        assertEquals(View.VISIBLE, head.getVisibility());
        assertFalse(activity.isFinishing());
        ((ViewGroup) head).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        awaitJoined();
        controller.pause().stop().destroy();
        await(() -> gateway.requests("/leave").size() == 1);
    }
}
