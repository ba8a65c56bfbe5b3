package com.ralnenix.common.profile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnenix.karaoke.model.UserInfo;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The server stand-in with answers written per test (one JSON file an action), the licence check
 * passed, and a bounded wait on the main looper while Volley answers on its own threads.
 */
final class ProfileTestSupport {
    final File dir;
    final String originalBaseUrl = HostProvider.baseUrl;
    StandInServer server;

    ProfileTestSupport() throws IOException {
        dir = Files.createTempDirectory("profile-server").toFile();
        ShadowKaraoke.setCheck(1);
        // A connected Wi-Fi network, which AppUtils.isNetworkAvailable asks for before each request.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.login = false;
        AppSettings.settingsModel = new UserInfo();
        // The request header every JsonWrapper starts from, built as the program's start builds it.
        AppSettings.initialize(RuntimeEnvironment.getApplication());
    }

    /** The stand-in answers the action path (e.g. "/tian/user/userlogin.action") with json. */
    ProfileTestSupport answer(String action, String json) throws IOException {
        File f = new File(dir, action.substring(1) + ".json");
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(json.getBytes("UTF-8"));
        out.close();
        return this;
    }

    ProfileTestSupport start() throws IOException {
        server = StandInServer.start(dir);
        HostProvider.baseUrl = server.baseUrl();
        return this;
    }

    /** The stand-in answers from a data folder of the test class path (src/test/resources/server/profile). */
    ProfileTestSupport startWithResource(String folder) throws IOException {
        server = StandInServer.startWithResource(folder);
        HostProvider.baseUrl = server.baseUrl();
        return this;
    }

    void stop() {
        if (server != null) {
            server.stop();
        }
        HostProvider.baseUrl = originalBaseUrl;
        ShadowKaraoke.setCheck(0);
        AppSettings.login = false;
    }

    /** Runs the main looper until the action has been answered (its request logged and delivered). */
    void awaitRequest(String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!server.requests(action).isEmpty()) {
                for (int j = 0; j < 20; j++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return;
            }
            Thread.sleep(25);
        }
        fail("no request to " + action + "; latest toast: " + latestToast());
    }

    /** The text of the latest toast: AppUtils.showToast puts it in a TextView of its own layout. */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The view tagged tag (menu rows, the stats panel's cells). */
    static View tagged(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Fragment fragmentOf(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().get(0);
    }
}
