package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.karaoke.utils.AppSettings;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift-pack page: a login answer whose package has show 1 turns on the me tab's gift row; the
 * row opens HuaweiGiftActivity, whose web page loads the package url with the signed request.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPageTest {
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
        BootServices.prepare();
        AppSettings.enableFlag = true;
    }

    @After
    public void tearDown() {
        support.stop();
        AppSettings.setFlagValue(0);
        AppSettings.setCurrentToken(null);
    }

    @Test
    public void packageRowOpensThePackagePageWithTheSignedRequest() throws Exception {
        LoginFragment2 login = (LoginFragment2) ProfileTestSupport.fragmentOf(
                Robolectric.buildActivity(RalnenixLoginActivity.class).setup().get());
        login.loginForm.setItemText("lin01", 0);
        login.loginForm.setItemText("secret1", 1);
        login.loginForm.setItemText("4821", 2);
        login.onDone();
        support.awaitRequest(LoginTest.LOGIN);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(1003).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineActivity me = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineActivity && !fragment.isHidden()) {
                me = (MineActivity) fragment;
            }
        }
        Field headerField = MineActivity.class.getDeclaredField("header");
        headerField.setAccessible(true);
        MePageView header = (MePageView) headerField.get(me);
        assertEquals(View.VISIBLE, header.moreLayout.getView().getVisibility());

        header.moreLayout.getView().performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HuaweiGiftActivity.class.getName(), next.getComponent().getClassName());
        HuaweiGiftActivity gift = Robolectric.buildActivity(HuaweiGiftActivity.class, next).setup().get();
        WebPageActivity page = (WebPageActivity) ProfileTestSupport.fragmentOf(gift);
        String loaded = shadowOf((WebView) page.webView.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://gift.example/package.html?request="));
        String request = new String(android.util.Base64.decode(Uri.parse(loaded).getQueryParameter("request"), 0), "UTF-8");
        assertEquals(1001, new JSONObject(request).getJSONObject("common").getInt("userid"));
    }
}
