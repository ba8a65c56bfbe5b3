package com.ralnenix.common.liveroom2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.libs.ShadowKaraoke;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The YY room as YYListFragment opens it (YYLiveRoomActivity.start with the room's channel ids):
 * its fragment ChargeView shows the head, the tab bar and the pages; the tabs switch the pages and
 * slide the gift panel in; the panel's recharge bar opens the room's recharge host; the head's
 * close icon leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class YYLiveRoomTest {
    private YYLiveRoomActivity activity;
    private ChargeView room;

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YYLiveRoomActivity.class);
        intent.putExtra("subString", "2001");
        intent.putExtra("topString", "1001");
        activity = Robolectric.buildActivity(YYLiveRoomActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        room = (ChargeView) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
    }

    private View view(String field) throws Exception {
        Field f = ChargeView.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((ListBindable) f.get(room)).getView();
    }

    private void clickTab(int index) throws Exception {
        ((ViewGroup) view("tabBar")).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsSwitchPagesAndTheGiftPanelOpensRecharge() throws Exception {
        ViewPager pager = (ViewPager) view("pager");
        assertEquals(3, pager.getAdapter().getCount());
        clickTab(2);
        assertEquals(1, pager.getCurrentItem());
        clickTab(0);
        assertEquals(0, pager.getCurrentItem());

        View panel = view("giftPanel");
        assertEquals(View.GONE, panel.getVisibility());
        clickTab(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View rechargeBar = ((ViewGroup) ((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0)).getChildAt(5);
        rechargeBar.performClick();
        assertEquals(AccountRechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeadComesBackOnATapAndItsCloseLeavesTheRoom() throws Exception {
        View head = view("headView");
        head.setVisibility(View.GONE);
        view("videoLayout").performClick();
        assertEquals(View.VISIBLE, head.getVisibility());
        assertFalse(activity.isFinishing());
        ((ViewGroup) head).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
