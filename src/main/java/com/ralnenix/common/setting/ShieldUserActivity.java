/*
 * Hosts a ShieldUserFragment configured by an int passed in the intent. startWithType stores the
 * int as the "type" extra, and createFragment copies it into the fragment's shieldType, using 0
 * when the extra is absent. The activity keeps the fragment reference so it can forward each
 * activity result to it, and skips the forward when no fragment has been created yet.
 */
package com.ralnenix.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class ShieldUserActivity extends BaseFragmentActivity{
    ShieldUserFragment shieldFragment;
    public static void startWithType(Activity activity,int type){
        Intent intent = new Intent(activity,ShieldUserActivity.class);
        intent.putExtra("type", type);
        ActivityTransition.startWithAnimation(activity, intent);
    }
    @Override
    protected final Fragment createFragment() {
        shieldFragment = new ShieldUserFragment();
        shieldFragment.shieldType = getIntent().getIntExtra("type", 0);
        return shieldFragment;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(shieldFragment!=null){
            shieldFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
