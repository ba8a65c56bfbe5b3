package com.ralnenix.common.notification;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the private-message list (PrivateMessageFragment); opened from the "me" tab's messages row.
 */
public class MsgListActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        final Intent intent = new Intent(activity, MsgListActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new PrivateMessageFragment();
    }
}
