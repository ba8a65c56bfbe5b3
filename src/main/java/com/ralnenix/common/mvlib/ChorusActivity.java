package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.live.LiveRoomActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 合唱房间入口
 */

public class ChorusActivity extends BaseFragmentActivity {

    // 启动Activity
    public static void launch(Activity activity) {
        // Inside a live room the tab page is added as a fragment with popBackStackOnBack set. Anywhere
        // else, a separate ChorusActivity hosts it through createFragment.
        if (activity instanceof LiveRoomActivity) {
            MvTabFragment f = new MvTabFragment();
            f.popBackStackOnBack = true;
            AppUtils.addFragment((FragmentActivity) activity, f);

        } else {
            Intent i = new Intent(activity, ChorusActivity.class);
            ActivityTransition.startWithAnimation(activity, i);
        }
    }


    @Override
    protected Fragment createFragment() {
        // popBackStackOnBack is left unset here.
        return new MvTabFragment();
    }


}
