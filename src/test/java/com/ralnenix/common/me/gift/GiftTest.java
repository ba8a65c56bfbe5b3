package com.ralnenix.common.me.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.profile.OtherPersonHomePageActivity;
import com.ralnenix.common.ui.list.GridRow;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's gifts (home page slot 4: GiftActivity -> GiftPagerFragment): the first tab lists the
 * received gifts (receivelist.action) and a sender's avatar opens the sender's home page; the
 * other tabs, when their tab is tapped, list the coin senders (receivegiftcoin.action) and the
 * gift library (receivegiftnum.action), all for the user the screen was opened for.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest extends CommunityStandInBase {
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> rowTexts(View row) {
        List<String> out = new ArrayList<>();
        texts(row, out);
        return out;
    }

    @Test
    public void theThreeTabsListTheUsersGifts() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GiftActivity.startGiftActivity(home, 60);
        GiftActivity host = Robolectric.buildActivity(GiftActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await("/tlcysns/gift/receivelist.action");
        assertTrue(server.requests("/tlcysns/gift/receivelist.action").get(0).request.contains("\"userid\":60"));
        GiftPagerFragment pager = (GiftPagerFragment) host.getSupportFragmentManager().getFragments().get(0);
        ItemAdapter received = (ItemAdapter) pager.expenseFragment.listView.adapter.getView(0, null, new FrameLayout(host)).getTag();
        List<String> shown = rowTexts(received.getView());
        assertTrue(shown.toString(), shown.contains("Bo") && shown.contains("2015-06-01"));
        ((ViewGroup) received.getView()).getChildAt(0).performClick();
        Intent sender = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherPersonHomePageActivity.class.getName(), sender.getComponent().getClassName());
        assertEquals(61, sender.getIntExtra("other_user_id", -1));

        withText(host.getWindow().getDecorView(), host.getString(R.string.my_gift_expense)).performClick();
        await("/tlcysns/gift/receivegiftcoin.action");
        assertTrue(server.requests("/tlcysns/gift/receivegiftcoin.action").get(0).request.contains("\"userid\":60"));
        View coins = pager.coinFragment.listView.adapter.getView(0, null, new FrameLayout(host));
        assertTrue(rowTexts(coins).toString(), rowTexts(coins).contains(host.getString(R.string.wo_xiaofeile) + 520 + host.getString(R.string.live_k_bi)));

        withText(host.getWindow().getDecorView(), host.getString(R.string.my_gift_library)).performClick();
        await("/tlcysns/gift/receivegiftnum.action");
        String sent = server.requests("/tlcysns/gift/receivegiftnum.action").get(0).request;
        assertTrue(sent, sent.contains("\"userid\":60") && sent.contains("\"length\":21"));
        GridRow library = (GridRow) pager.libraryFragment.listView.adapter.getView(0, null, new FrameLayout(host)).getTag();
        shown = rowTexts(library.getView());
        assertTrue(shown.toString(), shown.contains("3" + host.getString(R.string.wo_ge)) && shown.contains("8" + host.getString(R.string.wo_ge)));
    }
}
