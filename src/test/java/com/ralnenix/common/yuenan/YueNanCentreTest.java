package com.ralnenix.common.yuenan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.common.profile.MineActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member centre as the me tab opens it (its item 10): the home shows the signed-in user's
 * nickname and level; its buttons open the purchase screen, whose confirm asks first, and the
 * bind screen.
 */
@RunWith(RobolectricTestRunner.class)
public class YueNanCentreTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/start");
        HostProvider.baseUrl = server.baseUrl();
        BootServices.prepare();
        AppSettings.enableFlag = true;
        ShadowKaraoke.setCheck(1);
        AppSettings.settingsModel.update(new JsonWrapper("{\"userid\":1001,\"nickname\":\"Lin\",\"level\":3,\"headImage\":\"\"}"),
                RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends FragmentActivity> T next(FragmentActivity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void centreShowsTheMemberAndLeadsToPurchaseAndBind() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(1003).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment(main, MineActivity.class).onMoreItemClick(10);

        YueNanMainActivity centre = next(main, YueNanMainActivity.class);
        YueNanHomeFragment home = fragment(centre, YueNanHomeFragment.class);
        assertEquals("Lin", home.nicknameText.getText().toString());
        assertEquals("Lv3", ((TextView) home.levelText.getView()).getText().toString());
        assertNotNull(find(centre.getWindow().getDecorView(), centre.getString(R.string.more_yuenan_hyzx)));

        home.purchaseButton.getView().performClick();
        YueNanGouMaiActivity purchase = next(centre, YueNanGouMaiActivity.class);
        YueNanPurchaseFragment buy = fragment(purchase, YueNanPurchaseFragment.class);
        buy.confirmButton.getView().performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(find(ask.getWindow().getDecorView(), purchase.getString(R.string.more_yuenan_nqdygmhym)));

        home.boundButton.getView().performClick();
        YueNanBoundActivity bind = next(centre, YueNanBoundActivity.class);
        assertNotNull(find(bind.getWindow().getDecorView(), bind.getString(R.string.more_yuenan_bdhy)));
    }
}
