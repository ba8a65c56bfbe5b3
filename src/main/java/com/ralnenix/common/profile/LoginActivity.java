/*
 * Login screen hosting LoginFragment. It registers a LoginResultReceiver for the
 * "com.ralnenix.karaoke.basebroadcast" action in onCreate and unregisters it in onDestroy. Each
 * onResume refreshes the fragment's account display. The static helpers open it only when
 * AppSettings.login is false.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;

public class LoginActivity extends BaseFragmentActivity
{
    /**
     * Returns true only when it launched the login screen, so callers can stop their own action on
     * true.
     */
    public static boolean startIfLoggedOut(Activity activity)
    {
        if (AppSettings.login)
        {
            return false;
        } else
        {
            ActivityTransition.startWithAnimation(activity, new Intent(activity, LoginActivity.class));
            return true;
        }
    }

    /**
     * Same check and launch as startIfLoggedOut, under another name.
     */
    public static boolean needLogin(Activity activity) { return startIfLoggedOut(activity); }

    LoginResultReceiver receiver;

    @Override
    protected final Fragment createFragment()
    {
        return new LoginFragment();
    }

    /**
     * Finishes with no transition animation.
     */
    protected final void closeSelf()
    {
        ActivityTransition.finishWithoutAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created and registered in onCreate so it is ready before the screen resumes; onDestroy
        // undoes it.
        receiver = new LoginResultReceiver(this);
        registerReceiver(receiver, new IntentFilter("com.ralnenix.karaoke.basebroadcast"));
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            // Any exception here is swallowed, so teardown continues to super.onDestroy even if
            // the receiver was never registered.
            unregisterReceiver(receiver);
        } catch (Exception e)
        {
        }
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        // Relies on the base class having set currentFragment to the LoginFragment from
        // createFragment. Any other fragment type would throw ClassCastException here.
        LoginFragment fragment2 = (LoginFragment) currentFragment;
        fragment2.refreshAccount();
        super.onResume();
    }
}
