/*
 * Screen that hosts a BlacklistFragment. start opens it for a result with request code 1003.
 * MyAttentionActivity, MyEventsActivity and MyFansActivity use the same code, so a caller cannot
 * tell these screens apart by code alone.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class BlackListActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        ActivityTransition.startForResultWithAnimation(activity, new Intent(activity, BlackListActivity.class), 1003);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new BlacklistFragment();
    }
}
