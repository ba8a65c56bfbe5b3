package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.ralnenix.common.widget.TlcyPullList;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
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

import java.util.concurrent.TimeUnit;

/**
 * Nearby people (find friends -> NearlyPersonActivity -> NearlyPersonFragment): nothing is asked
 * before the AMap location client reports a fix; the fix's place goes to getnearpoint.action and
 * the people are listed; the title menu's sex filter asks again for that sex; a row opens the
 * person's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest {
    private static final String NEAR = "/tlcysns/point/getnearpoint.action";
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
        NearlyPersonFragment.locationCache.evictAll();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
        NearlyPersonFragment.locationCache.evictAll();
    }

    private void await(String path, int count) throws InterruptedException {
        for (int i = 0; i < 250 && server.requests(path).size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aFixListsThePeopleNearItAndTheFilterAsksBySex() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NearlyPersonActivity.start(caller);
        NearlyPersonActivity host = Robolectric.buildActivity(NearlyPersonActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        NearlyPersonFragment near = (NearlyPersonFragment) host.getSupportFragmentManager().getFragments().get(0);
        ShadowLooper.idleMainLooper();
        assertTrue(server.requests(NEAR).isEmpty());

        // What the location client hands its listener on a fix.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(21.03);
        fix.setLongitude(105.85);
        near.onLocationChanged(fix);
        await(NEAR, 1);
        String sent = server.requests(NEAR).get(0).request;
        assertTrue(sent, sent.contains("\"longitude\":105.85") && sent.contains("\"latitude\":21.03") && sent.contains("\"sex\":3"));
        assertEquals(1, near.list.getItems().size());

        near.header.getView().performClick();
        ((ChoiceDialog) ShadowDialog.getLatestDialog()).itemContainer.findViewWithTag(2).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        await(NEAR, 2);
        assertTrue(server.requests(NEAR).get(1).request.contains("\"sex\":2"));

        ListView rows = ((TlcyPullList) near.list.getView()).getListView();
        rows.performItemClick(near.list.adapter.getView(0, null, rows), 0, 0);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherPersonHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(81, page.getIntExtra("other_user_id", -1));
    }
}
