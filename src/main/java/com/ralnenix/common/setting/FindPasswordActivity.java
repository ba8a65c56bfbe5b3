/*
 * Opens the password recovery screen: start() launches this activity with ActivityTransition's
 * animated start, and createFragment() gives the base activity a new FindPasswordFragment, which
 * holds the tabs and the form.
 */
package com.ralnenix.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class FindPasswordActivity extends BaseFragmentActivity{
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }
    @Override
    protected final Fragment createFragment() {
        return new FindPasswordFragment();
    }
}
