/*
 * Hosts VerifyCodeFragment2. start passes "isMail", "mailNum", "phoneNum" and "uid", and stores
 * the source argument under "type". The first three keys match RalnenixCheckActivity.
 * createFragment copies none of them into the fragment.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class RalnenixRegisterActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, boolean isMail, String mail, String phone, String uid, int source)
    {
        final Intent intent = new Intent(activity, RalnenixRegisterActivity.class);
        intent.putExtra("isMail", isMail);
        intent.putExtra("mailNum", mail);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("uid", uid);
        intent.putExtra("type", source);
        ActivityTransition.startWithAnimation(activity, intent);
    }


    @Override
    protected final Fragment createFragment()
    {
        return new VerifyCodeFragment2();
    }
}
