package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralnenix.kalaok.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login hub (LoginActivity, LoginFragment, LoginPanelView) as LoginActivity.startIfLoggedOut
 * opens it: the own-account row opens the own-account login and the login broadcast closes the hub;
 * the WeChat row reports WeChat unavailable (the ShareSDK stand-in has no client) and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHubTest {
    ProfileTestSupport support;
    LoginActivity hub;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LoginActivity.startIfLoggedOut(caller));
        Intent open = shadowOf(caller).getNextStartedActivity();
        hub = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void ownAccountRowOpensTheLoginAndTheLoginBroadcastClosesTheHub() {
        hub.findViewById(R.string.login_useRalneNixAccount).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(RalnenixLoginActivity.class.getName(), next.getComponent().getClassName());

        // What LoginFragment2.broadcastLoginSuccess sends once the login is accepted.
        hub.sendBroadcast(new Intent("com.ralnenix.karaoke.basebroadcast").putExtra("what", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void wechatRowReportsWechatUnavailableAndSendsNothing() {
        hub.findViewById(R.drawable.k30_w_dl_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hub.getString(R.string.wechat_client_inavailable), ProfileTestSupport.latestToast());
        assertTrue(support.server.requests().isEmpty());
    }
}
