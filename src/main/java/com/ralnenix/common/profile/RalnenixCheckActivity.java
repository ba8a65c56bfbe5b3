/*
 * Verification screen hosting VerifyCodeFragment3. start passes the extras "isMail", "mailNum",
 * "phoneNum" and "source". createFragment does not copy them into the fragment, so any reading
 * happens elsewhere.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class RalnenixCheckActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, boolean isMail, String mailNum, String phone, int source)
    {
        final Intent intent = new Intent(activity, RalnenixCheckActivity.class);
        intent.putExtra("isMail", isMail);
        intent.putExtra("mailNum", mailNum);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("source", source);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new VerifyCodeFragment3();
    }
}
