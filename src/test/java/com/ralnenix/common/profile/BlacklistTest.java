package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnenix.kalaok.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The blacklist (BlackListActivity, BlacklistFragment) lists getBlacklist's users; removing one
 * (long press, "remove" in its menu) posts its id to deleBlacklist and drops the row.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    static final String LIST = "/tlcysns/maiba/getBlacklist.action";
    static final String REMOVE = "/tlcysns/maiba/deleBlacklist.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
        support.answer(LIST, "{\"result\":1,\"list\":[{\"userid\":7,\"nickname\":\"A\",\"image\":\"\"},"
                        + "{\"userid\":8,\"nickname\":\"B\",\"image\":\"\"}]}")
                .answer(REMOVE, "{\"result\":1}").start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static android.widget.TextView text(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void removingAUserDropsTheRow() throws Exception {
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        BlacklistFragment list = (BlacklistFragment) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(LIST);
        assertEquals(2, list.listView2.getDataList().size());

        list.onItemLongClick2(list.listView2.getDataList(), 1);
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.wo_ychmd)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        support.awaitRequest(REMOVE);
        assertEquals(8, new JSONObject(support.server.requests(REMOVE).get(0).request).getInt("friendId"));
        assertEquals(1, list.listView2.getDataList().size());
    }
}
