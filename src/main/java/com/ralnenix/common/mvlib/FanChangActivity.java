/*
 * Opens a screen for a chosen program and picks the page from the program's upType. launch packs
 * the program, an ismv flag and an id into the intent. createFragment reads them back and builds a
 * ProgramListFragment when upType is nonzero, otherwise a SameMvFragment.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * 翻唱活动
 */

public class FanChangActivity extends BaseFragmentActivity {
    SameMvFragment fragment;

    public static void launch(Activity activity, ProgramModel program, int ismv, String scoreViewId) {
        Intent intent = new Intent(activity, FanChangActivity.class);
        intent.putExtra("mode", program);
        intent.putExtra("ismv", ismv);
        intent.putExtra("id", scoreViewId);
        /*跳转动画*/
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        Fragment fragment;
        // The intent must carry a "mode" program, or the upType check below fails on null. The
        // model holds only the fields that its writeToParcel wrote.
        ProgramModel m = (ProgramModel) intent.getParcelableExtra("mode");
        if (m.upType != 0) {
            ProgramListFragment f1 = new ProgramListFragment();
            f1.currentProgram = m;
            f1.mvType = intent.getIntExtra("ismv", 2);
            f1.mvId = intent.getStringExtra("id");
            f1.isTopRank = true;
            fragment = f1;
        } else {
            fragment = new SameMvFragment();
            // The fragment field is set only on this branch and stays null when a
            // ProgramListFragment is built.
            this.fragment = (SameMvFragment) fragment;
            this.fragment.currentProgram = m;
            this.fragment.mvType = intent.getIntExtra("ismv", 2);
            this.fragment.mvId = intent.getStringExtra("id");
            // isChrous defaults to false when it is absent, and launch does not put it.
            this.fragment.isTopRank = intent.getBooleanExtra("isChrous", false);
        }
        return fragment;
    }
}
