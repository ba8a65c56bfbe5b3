/*
 * Opens the about screen: start() launches this activity from any Activity with
 * ActivityTransition's animated start, and createFragment() gives the base activity a new
 * AboutFragment to show.
 */
package com.ralnenix.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class AboutActivity extends BaseFragmentActivity{
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }
    @Override
    protected final Fragment createFragment() {
        return new AboutFragment();
    }
}
