package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the chorus search opened from the maiba chorus page.
 */
public class SearchChorusActivity extends BaseFragmentActivity {

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, SearchChorusActivity.class);
        ActivityTransition.startWithAnimation(activity, i);
    }

    @Override
    protected Fragment createFragment() {
        return new ChorusSearchFragment();
    }
}
