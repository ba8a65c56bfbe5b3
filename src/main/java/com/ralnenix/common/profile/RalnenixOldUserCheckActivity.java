/*
 * Verification screen hosting VerifyCodeFragment. start passes "userName", "passWord", "isMail",
 * "phoneNum" and "mailNum". The last three keys match RalnenixCheckActivity. createFragment copies
 * none of them into the fragment.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class RalnenixOldUserCheckActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, String name, String password, boolean isMail, String phone, String mail)
    {
        final Intent intent = new Intent(activity, RalnenixOldUserCheckActivity.class);
        intent.putExtra("userName", name);
        intent.putExtra("passWord", password);
        intent.putExtra("isMail", isMail);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("mailNum", mail);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new VerifyCodeFragment();
    }
}
