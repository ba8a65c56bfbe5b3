package com.ralnenix.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The common start of the community screens' tests: the licence check passed, a connected Wi-Fi network,
 * the request header built as the program's start builds it, and the server stand-in answering from
 * src/test/resources/server/community. A test class's own setup goes in a @Before method of another name
 * (JUnit runs this one first), its own teardown likewise.
 */
public abstract class CommunityStandInBase {
    protected StandInServer server;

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

    /** Runs the main looper until the stand-in has a request to path, then 10 rounds more. */
    protected void await(String path) throws InterruptedException {
        await(path, 10);
    }

    /** The same with settle rounds (20 ms each) after the request. */
    protected void await(String path, int settle) throws InterruptedException {
        for (int i = 0; i < 250 && server.requests(path).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < settle; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
