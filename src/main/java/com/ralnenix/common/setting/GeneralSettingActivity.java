/*
 * start() opens this screen from any Activity through ActivityTransition's animated start, and the
 * base activity shows what createFragment() returns, a new SettingFragment on each call.
 */
package com.ralnenix.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Activity wrapper for the general settings screen.
 */
public  class GeneralSettingActivity extends BaseFragmentActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GeneralSettingActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }
    @Override
    protected final Fragment createFragment() {
        return new SettingFragment();
    }
}
