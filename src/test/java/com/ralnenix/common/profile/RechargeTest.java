package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.alipay.android.MobileSecurePayer;
import com.ralnenix.common.liveroom2.RechargeListFragment;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My account (MyAccountActivity, liveroom2.RechargeListFragment) as the me tab's menu opens it: the
 * balances come from getStorageBox and the offers from getPaymentList; an offer, confirmed, opens
 * the pay dialog (PaymentManager), and Alipay there orders that offer's money, which the billing
 * stand-in leaves unpaid: the screen says so; a paid order reloads the balances.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    static final String OFFERS = "/tian/pay/getPaymentList.action";
    static final String BALANCE = "/tian/gift/getStorageBox.action";
    static final String ORDER = "/tian/pay/aliPayRequest.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
    }

    @After
    public void tearDown() {
        MobileSecurePayer.setPaid(false);
        support.stop();
    }

    /** The fragment's package-private widgets (liveroom2), read as the test's probe. */
    private static Object field(RechargeListFragment account, String name) throws Exception {
        Field field = RechargeListFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(account);
    }

    private RechargeListFragment orderFirstOfferByAlipay() throws Exception {
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        RechargeListFragment account = (RechargeListFragment) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(OFFERS);
        support.awaitRequest(BALANCE);
        PagedListView offers = (PagedListView) field(account, "paymentList");
        assertEquals(2, offers.getItems().size());
        assertEquals("45", ((LabelView2) field(account, "coinText")).getText().toString());
        assertEquals("7", ((LabelView2) field(account, "moneyText")).getText().toString());

        account.onItemClick2(offers, offers.getItems(), 0, null);
        ShadowDialog.getLatestDialog().findViewById(71002).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(4).performClick();
        pay.findViewById(2).performClick();
        support.awaitRequest(ORDER);
        assertEquals("6.00", new JSONObject(support.server.requests(ORDER).get(0).request).getString("amount"));
        return account;
    }

    @Test
    public void offerIsOrderedThroughThePayDialogAndLeftUnpaid() throws Exception {
        RechargeListFragment account = orderFirstOfferByAlipay();
        assertEquals(account.getString(R.string.mycounter_pay_fail), ProfileTestSupport.latestToast());
        assertEquals(1, support.server.requests(BALANCE).size());
    }

    @Test
    public void paidOrderReloadsTheBalances() throws Exception {
        MobileSecurePayer.setPaid(true);
        RechargeListFragment account = orderFirstOfferByAlipay();
        for (int i = 0; i < 100 && support.server.requests(BALANCE).size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(account.getString(R.string.mycounter_pay_suc), ProfileTestSupport.latestToast());
        assertEquals(2, support.server.requests(BALANCE).size());
    }
}
