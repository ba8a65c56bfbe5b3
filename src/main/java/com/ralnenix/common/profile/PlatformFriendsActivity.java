package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the friends of one share platform (SharePlatformFriendsFragment); the platform name travels
 * as "platformName".
 */
public class PlatformFriendsActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, String platformName)
    {
        final Intent intent = new Intent(activity, PlatformFriendsActivity.class);
        intent.putExtra("platformName", platformName);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        SharePlatformFriendsFragment fragment = new SharePlatformFriendsFragment();
        fragment.platformName = getIntent().getStringExtra("platformName");
        return fragment;
    }
}
