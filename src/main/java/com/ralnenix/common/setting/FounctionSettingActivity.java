/*
 * Opens the function settings screen: start() launches this activity with ActivityTransition's
 * animated start, and createFragment() gives the base activity a new FunctionSettingFragment to
 * display as its content.
 */
package com.ralnenix.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class FounctionSettingActivity extends BaseFragmentActivity{
    public static void start(Activity activity) {
        Intent intent = new Intent(activity,FounctionSettingActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }
    @Override
    protected final Fragment createFragment() {
        return new FunctionSettingFragment();
    }
}
