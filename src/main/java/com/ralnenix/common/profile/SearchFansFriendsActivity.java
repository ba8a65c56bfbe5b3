package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the search over my fans (FindFansFragment).
 */
public class SearchFansFriendsActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        ActivityTransition.startWithAnimation(activity, new Intent(activity, SearchFansFriendsActivity.class));
    }

    @Override
    protected final Fragment createFragment()
    {
        return new FindFansFragment();
    }
}
