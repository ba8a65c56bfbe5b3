package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.me.gift.GiftActivity;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gifts cell of the home page's stats grid (ProfileStatsPanel, me.gift.GiftActivity): its three
 * pages list, for that user, the gifts received (receivelist), and, once their tab is chosen, the
 * coins spent on the user (receivegiftcoin) and the gift library (receivegiftnum).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    static final String RECEIVED = "/tlcysns/gift/receivelist.action";
    static final String COINS = "/tlcysns/gift/receivegiftcoin.action";
    static final String LIBRARY = "/tlcysns/gift/receivegiftnum.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/p3");
        AppSettings.login = true;
        AppSettings.settingsModel.fillFrom(new JsonWrapper("{\"userid\":1001,\"nickname\":\"Lin\"}"),
                RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** A gift page's list (package-private in me.gift), read as the test's probe. */
    private static int rows(Fragment page) throws Exception {
        Field field = page.getClass().getDeclaredField("listView");
        field.setAccessible(true);
        return ((PullListPanel) field.get(page)).getItems().size();
    }

    private static Fragment page(GiftActivity screen, String type) {
        for (Fragment pager : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                if (page.getClass().getSimpleName().equals(type)) {
                    return page;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theUsersGiftsAreListedOnTheThreePages() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GiftActivity.startGiftActivity(home, 1001);
        Intent open = shadowOf(home).getNextStartedActivity();
        GiftActivity screen = Robolectric.buildActivity(GiftActivity.class, open).setup().get();
        support.awaitRequest(RECEIVED);
        // The other two pages load when their tab is chosen.
        View tabs = screen.getWindow().getDecorView();
        find(tabs, screen.getString(R.string.my_gift_expense)).performClick();
        support.awaitRequest(COINS);
        find(tabs, screen.getString(R.string.my_gift_library)).performClick();
        support.awaitRequest(LIBRARY);

        for (String action : new String[] {RECEIVED, COINS, LIBRARY}) {
            assertEquals(action, 1001, new JSONObject(support.server.requests(action).get(0).request).getInt("userid"));
        }
        assertEquals(2, rows(page(screen, "GiftExpenseFragment")));
        assertEquals(1, rows(page(screen, "GiftCoinFragment")));
        assertEquals(3, rows(page(screen, "GiftLibraryFragment")));
    }
}
