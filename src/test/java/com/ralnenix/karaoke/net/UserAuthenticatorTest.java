package com.ralnenix.karaoke.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.shadows.ShadowNetworkInfo;


import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start-up authentication (as PreloadTask runs it): with no token it asks
 * authentication.action and keeps the uuid and file host; with a saved token it logs in through
 * tokenlogin.action and keeps the user and the package flag.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthenticatorTest {
    private StandInServer server;

    /** The device is on Wi-Fi. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/core");
        HostProvider.baseUrl = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
        onWifi();
        AppSettings.initialize(context);
        AppSettings.login = false;
    }

    @After
    public void tearDown() {
        server.stop();
        AppSettings.login = false;
    }

    @Test
    public void authenticationReplyIsStoredInSettings() {
        new UserAuthenticator(context).authenticate();

        assertEquals(1, server.requests("/tlcysns/user2/authentication.action").size());
        assertTrue(server.requests("/tlcysns/user2/authentication.action").get(0).request.contains("\"common\""));
        assertEquals("uuid-from-server", AppSettings.getConfigUuid(context));
        assertEquals("http://files.example", AppSettings.getHost(context));
        assertEquals(false, AppSettings.serverEnabled);
    }

    @Test
    public void authenticatesOnAPhoneWithoutWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        new UserAuthenticator(context).authenticate();

        assertEquals("uuid-from-server", AppSettings.getConfigUuid(context));
    }

    @Test
    public void loginOnMobileDataWithoutExtraInfoReachesTheRequestHeader() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.setConfigToken(context, "token-1");
        new UserAuthenticator(context).authenticate();

        String header = new JsonWrapper().toJsonString().replace(" ", "");
        assertTrue(header, header.contains("\"userid\":7") && header.contains("\"login\":1"));
    }

    @Test
    public void savedTokenLogsInAndKeepsUserAndPackage() {
        AppSettings.setConfigToken(context, "token-1");
        new UserAuthenticator(context).authenticate();

        String sent = server.requests("/tian/user/tokenlogin.action").get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"token\":\"token-1\""));
        assertEquals("uuid-after-login", AppSettings.getConfigUuid(context));
        assertEquals("http://files2.example", AppSettings.getHost(context));
        assertTrue(AppSettings.login);
        assertEquals(7, AppSettings.settingsModel.getUserId());
        assertTrue(AppSettings.getFlagValue());
        assertEquals("http://package.example", AppSettings.getCurrentToken());
    }
}
