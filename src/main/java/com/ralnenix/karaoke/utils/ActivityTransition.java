package com.ralnenix.karaoke.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.kalaok.R;

/**
 * 页面切换动画：a started screen slides in from the right, a finished one slides out to the right.
 */
public final class ActivityTransition {

    public static void startWithAnimation(Activity activity, Intent intent) {
        activity.startActivity(intent);
        playEnterAnimation(activity);
    }

    public static void startForResultWithAnimation(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        playEnterAnimation(activity);
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
        playEnterAnimation(fragment.getActivity());
    }

    public static void playEnterAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    public static void finishWithAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutright);
    }

    public static void finishWithoutAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
