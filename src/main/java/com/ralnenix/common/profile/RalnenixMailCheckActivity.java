/*
 * Hosts MailCheckFragment. start passes the two extras "isInfo" and "source". createFragment does
 * not copy either into the fragment.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class RalnenixMailCheckActivity extends BaseFragmentActivity
{
    /**
     * Readers must use the keys "isInfo" and "source". RalnenixPhoneCheckActivity passes the same
     * pair.
     */
    public static void start(Activity activity, boolean isInfo, int source)
    {
        final Intent intent = new Intent(activity, RalnenixMailCheckActivity.class);
        intent.putExtra("isInfo", isInfo);
        intent.putExtra("source", source);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new MailCheckFragment();
    }
}
