package com.ralnenix.common.me.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnenix.common.profile.MyAccountActivity;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Buying an emoji pack (store -> emoji pack -> StoreEmojiDetailActivity): the pack is loaded from
 * getEmojis, "buy" asks first, then buyProperties is sent for the pack; the server answers 2 (not
 * enough coins), so the pack stays unpaid and the user is offered the recharge screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPurchaseTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        AppSettings.login = true;
        server = StandInServer.startWithResource("server/p10");
        HostProvider.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        AppSettings.login = false;
        server.stop();
    }

    private void await(String path) throws InterruptedException {
        for (int i = 0; i < 250 && server.requests(path).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void buyingWithoutCoinsLeavesThePackUnpaidAndOffersRecharge() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StoreEmojiDetailActivity.start(caller, 9);
        Intent started = shadowOf(caller).getNextStartedActivity();
        StoreEmojiDetailActivity host = Robolectric.buildActivity(StoreEmojiDetailActivity.class, started).setup().get();
        StoreEmojiDetailFragment fragment = (StoreEmojiDetailFragment) host.getSupportFragmentManager().getFragments().get(0);
        await("/tlcysns/gift/getEmojis.action");
        assertTrue(server.requests("/tlcysns/gift/getEmojis.action").get(0).request.replace(" ", "").contains("\"id\":9"));
        assertEquals("Cats", fragment.emojiModel.getName());
        assertEquals(6, fragment.emojiModel.getPrice());

        fragment.buyPanel.actionButton.getView().performClick();
        // Nothing is bought before the price is confirmed.
        assertTrue(server.requests("/tlcysns/gift/buyProperties.action").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(71002).performClick();
        await("/tlcysns/gift/buyProperties.action");

        assertTrue(server.requests("/tlcysns/gift/buyProperties.action").get(0).request.replace(" ", "").contains("\"id\":9"));
        assertEquals(0, fragment.emojiModel.getCount());
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(71002).performClick();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
