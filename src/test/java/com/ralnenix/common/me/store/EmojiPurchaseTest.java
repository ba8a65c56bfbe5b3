package com.ralnenix.common.me.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.profile.MyAccountActivity;
import com.ralnenix.karaoke.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying an emoji pack (store -> emoji pack -> StoreEmojiDetailActivity): the pack is loaded from
 * getEmojis, "buy" asks first, then buyProperties is sent for the pack; the server answers 2 (not
 * enough coins), so the pack stays unpaid and the user is offered the recharge screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPurchaseTest extends CommunityStandInBase {
    @Before
    public void signIn() {
        AppSettings.login = true;
    }

    @After
    public void signOut() {
        AppSettings.login = false;
    }

    @Test
    public void buyingWithoutCoinsLeavesThePackUnpaidAndOffersRecharge() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StoreEmojiDetailActivity.start(caller, 9);
        Intent started = shadowOf(caller).getNextStartedActivity();
        StoreEmojiDetailActivity host = Robolectric.buildActivity(StoreEmojiDetailActivity.class, started).setup().get();
        StoreEmojiDetailFragment fragment = (StoreEmojiDetailFragment) host.getSupportFragmentManager().getFragments().get(0);
        await("/tlcysns/gift/getEmojis.action", 15);
        assertTrue(server.requests("/tlcysns/gift/getEmojis.action").get(0).request.replace(" ", "").contains("\"id\":9"));
        assertEquals("Cats", fragment.emojiModel.getName());
        assertEquals(6, fragment.emojiModel.getPrice());

        fragment.buyPanel.actionButton.getView().performClick();
        // Nothing is bought before the price is confirmed.
        assertTrue(server.requests("/tlcysns/gift/buyProperties.action").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(71002).performClick();
        await("/tlcysns/gift/buyProperties.action", 15);

        assertTrue(server.requests("/tlcysns/gift/buyProperties.action").get(0).request.replace(" ", "").contains("\"id\":9"));
        assertEquals(0, fragment.emojiModel.getCount());
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(71002).performClick();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
