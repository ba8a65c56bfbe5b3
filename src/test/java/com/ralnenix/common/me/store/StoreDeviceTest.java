package com.ralnenix.common.me.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.ui.list.GridRow;
import com.ralnenix.kalaok.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The store's device pages (Mine -> StoreActivity -> StoreTabFragment, devices tab ->
 * StoreDeviceFragment): the tab lists getDevices.action; a device opens its page
 * (StoreEquipmentDetailActivity), filled from getDevicesinfo.action for that device with a picture
 * page for each image; "details" opens its web page (StoreEquipmentWebActivity -> WebPageFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDeviceTest extends CommunityStandInBase {
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDeviceOpensItsPageAndItsWebDetails() throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        StoreActivity.start(mine);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        withText(store.getWindow().getDecorView(), store.getString(R.string.wo_kgzb)).performClick();
        await("/tlcysns/content/getDevices.action", 15);
        StoreDeviceFragment devices = null;
        for (Object page : store.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof StoreDeviceFragment) {
                devices = (StoreDeviceFragment) page;
            }
        }
        assertEquals(2, devices.deviceList.getItems().size());

        GridRow row = (GridRow) devices.deviceList.adapter.getView(0, null, new FrameLayout(store)).getTag();
        row.cells[1].getView().performClick();
        Intent open = shadowOf(store).getNextStartedActivity();
        assertEquals(42, open.getIntExtra("device_id", 0));
        StoreEquipmentDetailActivity detailHost = Robolectric.buildActivity(StoreEquipmentDetailActivity.class, open).setup().get();
        await("/tlcysns/content/getDevicesinfo.action", 15);
        assertTrue(server.requests("/tlcysns/content/getDevicesinfo.action").get(0).request.contains("\"id\":42"));
        StoreEquipmentDetailFragment detail = (StoreEquipmentDetailFragment) detailHost.getSupportFragmentManager().getFragments().get(0);
        assertTrue(withText(detail.descView.getView(), "Two inputs, one output.") != null);
        assertEquals(2, detail.pages.size());

        detail.moreButton.getView().performClick();
        Intent web = shadowOf(detailHost).getNextStartedActivity();
        StoreEquipmentWebActivity webHost = Robolectric.buildActivity(StoreEquipmentWebActivity.class, web).setup().get();
        WebPageFragment page = (WebPageFragment) webHost.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Sound card", page.title);
        assertEquals("http://shop.example/card", shadowOf((WebView) page.webView.getView()).getLastLoadedUrl());
    }
}
