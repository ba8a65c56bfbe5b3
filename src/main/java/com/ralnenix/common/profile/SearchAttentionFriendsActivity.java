package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the search over the users I follow (FindUserFragment).
 */
public class SearchAttentionFriendsActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        ActivityTransition.startWithAnimation(activity, new Intent(activity, SearchAttentionFriendsActivity.class));
    }

    @Override
    protected final Fragment createFragment()
    {
        return new FindUserFragment();
    }
}
