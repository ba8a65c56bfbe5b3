package com.ralnenix.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.notification.BootServices;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.UserInfo;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Privacy settings (Settings -> Privacy, logged in): the page loads the user's settings from
 * getUserSeting and shows each switch as stored there (gift record off, downloads on); a tap on the
 * gift-record switch saves it through showGiftSeting and turns it on.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/privacy-settings");
        HostProvider.baseUrl = server.baseUrl();
        ShadowKaraoke.setCheck(1);
        AppSettings.settingsModel = new UserInfo().fillFrom(new JsonWrapper("{\"userId\":3100}"),
                RuntimeEnvironment.getApplication());
        AppSettings.login = true;
        // The phone on Wi-Fi; the start builds the request header (UserAuthenticator).
        BootServices.prepare();
        AppSettings.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppSettings.login = false;
        AppSettings.settingsModel = new UserInfo();
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    static View toggle(View view, int tag) {
        if (Integer.valueOf(tag).equals(view.getTag()) && view.hasOnClickListeners() && view.getBackground() != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = toggle(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int icon(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void switchesShowTheStoredSettingsAndSave() throws Exception {
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && toggle(root, 4) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.drawable.k30_w_off, icon(toggle(root, 4)));
        assertEquals(R.drawable.k30_w_on, icon(toggle(root, 5)));

        toggle(root, 4).performClick();
        for (int i = 0; i < 200 && server.requests("/tlcysns/maiba/showGiftSeting.action").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.requests("/tlcysns/maiba/showGiftSeting.action").get(0).request.contains("\"show_gift\":1"));
        assertEquals(R.drawable.k30_w_on, icon(toggle(root, 4)));
    }
}
