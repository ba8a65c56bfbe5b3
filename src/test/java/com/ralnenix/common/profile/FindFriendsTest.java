package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.group.UserSearchFragment;
import com.ralnenix.kalaok.R;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Find friends (FindFriendsActivity, AddFriendActivity) as the me tab's menu opens it: its first
 * row opens the nickname search (SearchFriendWithNickActivity, group.UserSearchFragment), which
 * posts the typed nickname to findUser and lists the users found; a found user's row opens that
 * user's home page (OtherPersonHomePageActivity). Its nearby row (NearlyPersonActivity) lists the
 * users around the known location, and its sex filter loads the list again for that sex.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {
    static final String FIND = "/tlcysns/maiba/findUser.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
    }

    @After
    public void tearDown() {
        NearlyPersonFragment.locationCache.evictAll();
        support.stop();
    }

    /** The view tagged tag (menu rows), or the TextView showing text. */
    private static View find(View view, Object tag, String text) {
        if (tag != null ? tag.equals(view.getTag())
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nicknameSearchListsUsersThatOpenTheirHomePage() throws Exception {
        FindFriendsActivity menu = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        find(menu.getWindow().getDecorView(), Integer.valueOf(0), null).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SearchFriendWithNickActivity.class.getName(), next.getComponent().getClassName());

        SearchFriendWithNickActivity screen = Robolectric.buildActivity(SearchFriendWithNickActivity.class, next).setup().get();
        assertEquals(UserSearchFragment.class, ProfileTestSupport.fragmentOf(screen).getClass());
        find(screen.getWindow().getDecorView(), EditText.class).setText(" Kai ");
        find(screen.getWindow().getDecorView(), null, screen.getString(R.string.action_settings)).performClick();
        support.awaitRequest(FIND);
        assertEquals("Kai", new JSONObject(support.server.requests(FIND).get(0).request).getString("keyword"));

        ListView rows = find(screen.getWindow().getDecorView(), ListView.class);
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherPersonHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(31, home.getIntExtra("other_user_id", 0));
    }

    @Test
    public void nearbyRowOpensTheNearbyPage() throws Exception {
        FindFriendsActivity menu = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        find(menu.getWindow().getDecorView(), Integer.valueOf(2), null).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(NearlyPersonActivity.class.getName(), next.getComponent().getClassName());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
