package com.calmeto.android.biz.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.plugin.template.SDKSingleActivity;
import com.ralnenix.server.PayGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

/**
 * The payment plug-in started the way a caller starts it (GuiderActivity for result 199 with the
 * order extras), against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuiderActivityTest {
    private static final String IMEI = "860000000000001";
    private PayGatewayStandIn gateway;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        InputStream in = getClass().getClassLoader().getResourceAsStream("server/pay-plugin/gateway-config.json");
        gateway = PayGatewayStandIn.start(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        gateway.addMember("13800000000", "u1", "123456", "100.00", IMEI);
        AppConfig.productionUrl = gateway.baseUrl();
        RequestManager.getInstance().clearSession();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(IMEI);
        shadowOf(tm).setSubscriberId("460001234567890");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void payFromBalanceAgainstUnpaidGatewayReturnsNotPaid() throws Exception {
        Payment payment = pay("123456");
        assertEquals(Arrays.asList("1009", "8006", "2005", "1001", "2002", "2001"), gateway.commands().subList(1, 7));
        assertEquals(1, payment.resultCode);
    }

    @Test
    public void payFromBalanceWhenGatewayPaysReturnsTheResult() throws Exception {
        gateway.setPaid(true);
        Payment payment = pay("123456");
        assertEquals(0, payment.resultCode);
        Intent data = payment.data;
        assertEquals("M001", data.getStringExtra("customerNumber"));
        assertEquals("R20240001", data.getStringExtra("requestId"));
        assertEquals("10.00", data.getStringExtra("amount"));
        assertEquals("app1", data.getStringExtra("appId"));
        assertEquals("0", data.getStringExtra("returnCode"));
        assertEquals(32, data.getStringExtra("hmac").length());
        assertNotNull(data.getStringExtra("time"));
    }

    /** A device set to German writes decimals with a comma; the balance page must still open and pay. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void payFromBalanceOnGermanDeviceReturnsTheResult() throws Exception {
        gateway.setPaid(true);
        assertEquals(0, pay("123456").resultCode);
    }

    @Test
    public void badOrderExtraReturnsItsErrorCodeAtOnce() {
        String[][] cases = {
                {"customerNumber", "", "111"},
                {"amount", "10", "122"},
                {"amount", "10.5x", "123"},
                {"requestId", null, "141"},
                {"hmac", "", "171"},
        };
        for (String[] c : cases) {
            Intent intent = order();
            intent.putExtra(c[0], c[1]);
            GuiderActivity guider = Robolectric.buildActivity(GuiderActivity.class, intent).setup().get();
            assertTrue(c[0], guider.isFinishing());
            assertEquals(c[0], Integer.parseInt(c[2]), shadowOf(guider).getResultCode());
        }
        GuiderActivity noExtras = Robolectric.buildActivity(GuiderActivity.class,
                new Intent(caller, GuiderActivity.class)).setup().get();
        assertEquals(101, shadowOf(noExtras).getResultCode());
        assertTrue(gateway.commands().isEmpty());
    }

    /** The plug-in's art from its assets: the loading box's frame and spinner, then the page's logo, icons and backgrounds. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadingBoxAndPageShowTheirImages() throws Exception {
        ActivityController<GuiderActivity> guider = Robolectric.buildActivity(GuiderActivity.class, order()).setup();
        View spinner = ShadowDialog.getLatestDialog().findViewById(999);
        assertTrue(((View) spinner.getParent()).getBackground() instanceof NinePatchDrawable);
        assertEquals(1, images(spinner));
        SDKSingleActivity single = Robolectric.buildActivity(SDKSingleActivity.class,
                waitForStart(guider.get(), SDKSingleActivity.class)).setup().get();
        assertTrue(images(single.findViewById(android.R.id.content)) >= 5);
    }

    /** The bitmaps that the view tree shows (images and backgrounds, in their current state); none may be missing. */
    private static int images(View view) {
        int count = 0;
        for (Drawable d : new Drawable[] {view.getBackground(), view instanceof ImageView ? ((ImageView) view).getDrawable() : null}) {
            if (d != null && d.getCurrent() instanceof BitmapDrawable) {
                assertNotNull(((BitmapDrawable) d.getCurrent()).getBitmap());
                count++;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += images(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    private static final class Payment {
        int resultCode;
        Intent data;
    }

    private Intent order() {
        caller.startActivityForResult(new Intent(caller, GuiderActivity.class)
                .putExtra("customerNumber", "M001").putExtra("amount", "10.00")
                .putExtra("productName", "K歌金币").putExtra("productDesc", "100 金币")
                .putExtra("requestId", "R20240001").putExtra("time", "20240101120000")
                .putExtra("hmac", "0123456789abcdef0123456789abcdef").putExtra("appId", "app1")
                .putExtra("start activitiy", SDKSingleActivity.class), 199);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        return started;
    }

    /** Starts the plug-in, pays from the balance with this trade password and finishes on the result page. */
    private Payment pay(String trxPsd) throws Exception {
        ActivityController<GuiderActivity> guider = Robolectric.buildActivity(GuiderActivity.class, order()).setup();
        Intent pages = waitForStart(guider.get(), SDKSingleActivity.class);
        SDKSingleActivity single = Robolectric.buildActivity(SDKSingleActivity.class, pages).setup().get();

        View content = single.findViewById(android.R.id.content);
        EditText password = find(content, EditText.class, null);
        password.setText(trxPsd);
        find(content, Button.class, "确 定").performClick();
        waitFor(() -> find(single.findViewById(android.R.id.content), Button.class, "完 成") != null);

        find(single.findViewById(android.R.id.content), Button.class, "完 成").performClick();
        Intent back = waitForStart(single, GuiderActivity.class);
        guider.newIntent(back);
        assertTrue(guider.get().isFinishing());
        Payment payment = new Payment();
        payment.resultCode = shadowOf(guider.get()).getResultCode();
        payment.data = shadowOf(guider.get()).getResultIntent();
        return payment;
    }

    private static Intent waitForStart(Activity activity, Class<?> target) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
