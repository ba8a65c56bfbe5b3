package com.ralnenix.common.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Editing or cancelling one's own activity (activity home page menu item 4 ->
 * ActivityCancelActivity -> ActivityDetailFragment): the form shows the activity it was opened
 * for, "done" saves the announcement under the activity's id, and "cancel activity" asks first
 * and then deletes it; both close the screen when the server agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditTest {
    private StandInServer server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.startWithResource("server/community");
        HostProvider.baseUrl = server.baseUrl();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    private void await(String path, Activity screen) throws InterruptedException {
        for (int i = 0; i < 250 && (server.requests(path).isEmpty() || !screen.isFinishing()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** AppUtils.showToast shows its text in a view of its own. */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    private ActivityDetailFragment open() {
        ActivityCancelActivity.start(caller, 77, "Summer contest", "", "2026-07-01 20:00:00", "Sing a summer song",
                2, 1, 0, 10, 1, 0);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityCancelActivity host = Robolectric.buildActivity(ActivityCancelActivity.class, started).setup().get();
        return (ActivityDetailFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void doneSavesTheAnnouncementOfThatActivity() throws Exception {
        ActivityDetailFragment fragment = open();
        assertEquals("Sing a summer song", fragment.formView.getActivityName());

        fragment.submitButton.getView().performClick();
        await("/tlcysns/activity/changeIntroduction.action", fragment.getActivity());

        String sent = server.requests("/tlcysns/activity/changeIntroduction.action").get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"id\":77") && sent.contains("\"msg\":\"Singasummersong\""));
        assertEquals("Saved", toastText());
        assertTrue(fragment.getActivity().isFinishing());
    }

    @Test
    public void cancelAsksThenDeletesTheActivity() throws Exception {
        ActivityDetailFragment fragment = open();
        fragment.formView.footerButton.getView().performClick();
        assertTrue(server.requests("/tlcysns/activity/delActivity.action").isEmpty());

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(71002).performClick();
        await("/tlcysns/activity/delActivity.action", fragment.getActivity());

        assertTrue(server.requests("/tlcysns/activity/delActivity.action").get(0).request.replace(" ", "").contains("\"activity_id\":77"));
        assertTrue(fragment.getActivity().isFinishing());
    }
}
