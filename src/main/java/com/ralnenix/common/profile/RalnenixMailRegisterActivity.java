/*
 * Screen that hosts EmailRegisterFragment. The static start method opens it with the shared
 * animated transition and passes no extras.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class RalnenixMailRegisterActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        ActivityTransition.startWithAnimation(activity, new Intent(activity, RalnenixMailRegisterActivity.class));
    }

    @Override
    protected final Fragment createFragment()
    {
        return new EmailRegisterFragment();
    }
}
