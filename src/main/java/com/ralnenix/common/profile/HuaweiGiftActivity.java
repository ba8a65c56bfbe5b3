/*
 * Screen that hosts a WebPageActivity fragment. start opens it with the shared animated transition
 * and passes no extras, so the fragment gets no setup from here.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class HuaweiGiftActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        ActivityTransition.startWithAnimation(activity, new Intent(activity, HuaweiGiftActivity.class));
    }

    @Override
    protected final Fragment createFragment()
    {
        return new WebPageActivity();
    }
}
