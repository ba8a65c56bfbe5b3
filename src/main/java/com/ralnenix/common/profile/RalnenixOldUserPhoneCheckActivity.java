/*
 * Hosts OldUserPhoneVerifyPage. start passes "userName", "passWord" and "uid", and stores the
 * source argument under "type", the same key set as RalnenixOldUserMailCheckActivity.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class RalnenixOldUserPhoneCheckActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, String name, String password, String uid, int source)
    {
        final Intent intent = new Intent(activity, RalnenixOldUserPhoneCheckActivity.class);
        intent.putExtra("userName", name);
        intent.putExtra("passWord", password);
        intent.putExtra("uid", uid);
        intent.putExtra("type", source);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new OldUserPhoneVerifyPage();
    }
}
