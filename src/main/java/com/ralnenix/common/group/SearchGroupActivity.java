/*
 * Launches, with an animated transition, a screen hosting a new GroupSearchFragment. No extras are
 * passed, and createFragment sets none of the fragment's fields.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class SearchGroupActivity  extends BaseFragmentActivity
{

    public static void start(Activity activity)
    {
        ActivityTransition.startWithAnimation(activity, new Intent(activity, SearchGroupActivity.class));
    }

    @Override
    protected final Fragment createFragment()
    {
        return new GroupSearchFragment();
    }

}
