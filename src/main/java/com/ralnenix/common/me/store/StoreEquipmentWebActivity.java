/*
 * Host activity that shows a web page for a store item. start passes the URL and a title as
 * extras, and createFragment copies them onto a new WebPageFragment's url and title fields.
 * StoreEquipmentDetailFragment starts it with the product's linkUrl and productName.
 */
package com.ralnenix.common.me.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class StoreEquipmentWebActivity extends BaseFragmentActivity {

    public static void start(Activity activity, String url, String name) {
        Intent intent = new Intent(activity, StoreEquipmentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment() {
        WebPageFragment fragment = new WebPageFragment();
        fragment.url = getIntent().getStringExtra("url");
        fragment.title = getIntent().getStringExtra("name");
        return fragment;
    }
}
