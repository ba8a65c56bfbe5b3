/*
 * Hosts the member home screen: launch starts this activity from a caller with the app's animated
 * transition, and createFragment returns a new YueNanHomeFragment each time it is asked.
 */
package com.ralnenix.common.yuenan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class YueNanMainActivity extends BaseFragmentActivity {
  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, YueNanMainActivity.class);
    ActivityTransition.startWithAnimation(activity, intent);
  }

  @Override
  protected final Fragment createFragment() {
    return new YueNanHomeFragment();
  }
}
