package com.ralnenix.karaoke.utils.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alipay.android.MobileSecurePayer;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Alipay billing: the server's order (aliPayRequest.action) goes to the secure-pay service, whose
 * answer decides; the stand-in service answers not paid unless the test lets it pay.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    private StandInServer server;
    private final List<String> errors = new ArrayList<String>();
    private int paid;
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
        MobileSecurePayer.setPaid(false);
        server.stop();
    }

    private void pay() throws Exception {
        AliPay.getInstance(activity, new PayCallback() {
            @Override
            public void onSuccess() {
                paid++;
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }
        }).requestPayment(5);
        for (int i = 0; i < 300 && errors.isEmpty() && paid == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void serviceAnswersUnpaid() throws Exception {
        pay();
        assertEquals(0, paid);
        assertEquals("[" + activity.getString(R.string.mycounter_pay_fail) + "]", errors.toString());
        assertTrue(server.requests("/tian/pay/aliPayRequest.action").get(0).request.contains("\"amount\":\"5.00\""));
    }

    @Test
    public void paidOrderWithItsSignReportsSuccess() throws Exception {
        MobileSecurePayer.setPaid(true);
        pay();
        assertEquals(1, paid);
        assertEquals("[]", errors.toString());
    }
}
