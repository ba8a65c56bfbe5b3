package com.ralnenix.common.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

import java.util.ArrayList;

/**
 * Hosts WorkPlayFragment: plays the saved works of the list, from the tapped one.
 */
public class WorkPlayActivity extends BaseFragmentActivity {

    public static void launch(Activity activity, ArrayList<WorkModel> works, int position) {
        Intent intent = new Intent(activity, WorkPlayActivity.class);
        intent.putParcelableArrayListExtra("list", works);
        intent.putExtra("pos", position);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment() {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", getIntent().getParcelableArrayListExtra("list"));
        args.putInt("pos", getIntent().getIntExtra("pos", 0));
        WorkPlayFragment fragment = new WorkPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(3);
    }
}
