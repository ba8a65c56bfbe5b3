/*
 * Host activity for one equipment item's detail screen. start puts the item id in "device_id" and
 * its name in "device_name". StoreEquipmentDetailFragment reads both from this activity's intent
 * in its own onCreate, using 0 when the id is missing. createFragment supplies a new fragment on
 * each call.
 */
package com.ralnenix.common.me.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class StoreEquipmentDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void start(Activity activity, String name, int id) {
        Intent intent = new Intent(activity, StoreEquipmentDetailActivity.class);
        intent.putExtra("device_id", id);
        intent.putExtra("device_name", name);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment() {
        return new StoreEquipmentDetailFragment();
    }
}
