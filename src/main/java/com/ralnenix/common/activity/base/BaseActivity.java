/*
 * Builds a white full-screen ContainerView as the activity's content, records the screen width,
 * then calls the subclass hook initContent to fill it. The back key is debounced and routed to
 * handleBackKey, which subclasses may override. Audio focus is requested each time the activity
 * resumes.
 */
package com.ralnenix.common.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.karaoke.manager.AudioFocusManager;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

public abstract class BaseActivity extends FragmentActivity {

    private long lastBackPressTime;
    protected ContainerView contentView;
    protected int screenWidth;

    /**
     * Called once from onCreate, after contentView and screenWidth are set, so it can add children
     * and size them.
     */
    protected abstract void initContent();

    protected void handleBackKey() {
        ActivityTransition.finishWithAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new ContainerView(this);
        contentView.setId(251658257);
        contentView.setBackgroundColor2(Color.WHITE);
        setContentView(contentView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        screenWidth = AppUtils.getScreenWidth(this);
        initContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ignore repeated back presses within 300 ms
            if (Math.abs(lastBackPressTime - System.currentTimeMillis()) > 300) {
                lastBackPressTime = System.currentTimeMillis();
                handleBackKey();
            }
            // Returns true even for a debounced press, so the framework's default back handling
            // never runs: a second press 200 ms after the first is swallowed, and one 301 ms later
            // is handled.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioFocusManager.getInstance(getApplicationContext()).requestFocus();
    }
}
