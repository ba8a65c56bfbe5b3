package com.ralnenix.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.widget.TlcyPullList;
import com.ralnenix.kalaok.R;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Group search (My groups' search header: SearchGroupActivity -> GroupSearchFragment): the typed
 * name is searched with searchGroup.action, the found groups replace the scan button, and a group
 * opens its home page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchTest {
    private static final String SEARCH = "/tlcysns/group/searchGroup.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.startWithResource("server/community");
        HostProvider.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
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

    @Test
    public void aNamedGroupIsFoundAndOpened() throws Exception {
        Activity groups = Robolectric.buildActivity(Activity.class).setup().get();
        SearchGroupActivity.start(groups);
        SearchGroupActivity host = Robolectric.buildActivity(SearchGroupActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        GroupSearchFragment search = (GroupSearchFragment) host.getSupportFragmentManager().getFragments().get(0);
        find(host.getWindow().getDecorView(), EditText.class).setText(" night ");
        withText(host.getWindow().getDecorView(), host.getString(R.string.action_settings)).performClick();
        for (int i = 0; i < 250 && server.requests(SEARCH).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        String sent = server.requests(SEARCH).get(0).request;
        assertTrue(sent, sent.contains("\"param\":\"night\"") && sent.contains("\"start\":0"));
        ListView rows = find(host.getWindow().getDecorView(), TlcyPullList.class).getListView();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.GONE, search.scanButton.getView().getVisibility());

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupHomePageAcitivity.class.getName(), home.getComponent().getClassName());
        assertEquals(9, home.getIntExtra("groupId", 0));
        assertEquals("Night singers", home.getStringExtra("groupName"));
    }
}
