package com.ralnenix.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending flowers to a work, the way the work's play screen opens the dialog: it shows the
 * balance from getAmount.action, a preset and the confirm step send that amount to sendFlower.action.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerDialogTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        server = StandInServer.startWithResource("server/core");
        HostProvider.baseUrl = server.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.buildRequestInfo(activity, 0);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    @Test
    public void showsTheBalanceAndSendsTheChosenPreset() throws Exception {
        FlowerDialog dialog = new FlowerDialog(activity, 7, 42);
        dialog.show();
        String balance = activity.getString(R.string.send_flower_amount_format, 5, 20);
        for (int i = 0; i < 300 && !balance.equals(dialog.titleText.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(balance, dialog.titleText.getText().toString());

        View root = dialog.getWindow().getDecorView();
        root.findViewById(4).performClick();   // the 10-flower preset
        root.findViewById(9).performClick();   // confirm
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        View ok = find(confirm.getWindow().getDecorView(), activity.getString(R.string.queding));
        assertTrue(ok != null);
        ok.performClick();

        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Flowers sent", toastText());
        assertEquals(1, server.requests("/tian/ugc/sendFlower.action").size());
        assertTrue(server.requests("/tian/ugc/sendFlower.action").get(0).request.contains("\"num\":\"10\""));
        assertFalse(dialog.isShowing());
        assertTrue(dialog.cancelable);
    }

    @Test
    public void confirmWithoutAnAmountSendsNothing() {
        FlowerDialog dialog = new FlowerDialog(activity, 7, 42);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.widget_nhmyxzshdsmn), toastText());
        assertTrue(dialog.isShowing());
        assertEquals(0, server.requests("/tian/ugc/sendFlower.action").size());
    }

    /** The app's toasts carry their text in a view of their own. */
    private static String toastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        ViewGroup layout = (ViewGroup) ShadowToast.getLatestToast().getView();
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
