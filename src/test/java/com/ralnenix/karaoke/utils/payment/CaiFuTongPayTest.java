package com.ralnenix.karaoke.utils.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Tenpay billing through the Tenpay service helper: the service is absent here, so nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class CaiFuTongPayTest {
    private StandInServer server;
    private final List<String> errors = new ArrayList<String>();
    private int paid;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        server = StandInServer.startWithResource("server/legacy");
        HostProvider.baseUrl = server.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The request header every call carries, built at start-up.
        AppSettings.buildRequestInfo(activity, 0);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    private void pay() throws Exception {
        CaiFuTongPay.getInstance(activity, new PayCallback() {
            @Override
            public void onSuccess() {
                paid++;
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }
        }).requestPayment(5);
        for (int i = 0; i < 300 && errors.isEmpty() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void installedServiceAnswersUnpaid() throws Exception {
        PackageInfo tenpay = new PackageInfo();
        tenpay.packageName = "com.tenpay.android.service";
        shadowOf(activity.getPackageManager()).installPackage(tenpay);
        pay();
        assertEquals(0, paid);
        assertEquals(activity.getString(R.string.mycounter_pay_fail), errors.get(0));
        assertEquals(1, server.requests("/tian/pay/tenPayRequest.action").size());
    }

    @Test
    public void absentServiceOffersInstallAndCancelReportsIt() throws Exception {
        pay();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        offer.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, paid);
        assertEquals(activity.getString(R.string.mycounter_caifutong_setup), errors.get(0));
    }
}
