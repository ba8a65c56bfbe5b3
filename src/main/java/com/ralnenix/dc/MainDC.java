/*
 * Builds the app's outer frame: inflates the container layout, creates a BellowButtonManager and
 * places its view in the bottom area, then exposes the root, the content container and that
 * manager through getters.
 */
package com.ralnenix.dc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.R;
import com.ralnenix.manager.BellowButtonManager;
import com.ralnenix.pivot.BaseActivity;

public class MainDC {
    private RelativeLayout view;
    private RelativeLayout dcEngineContener;
    private BellowButtonManager bellowButtonManager;

    public MainDC(BaseActivity context, int resId) {
        // Inflated with no parent, so the caller must attach getLayout() to a window or view
        // itself.
        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.container, null);
        dcEngineContener = (RelativeLayout) view.findViewById(R.id.content_container);
        RelativeLayout button_below_container = (RelativeLayout) view.findViewById(R.id.bottomLayout);
        bellowButtonManager = new BellowButtonManager(context);
        View v = bellowButtonManager.getView();
        button_below_container.addView(v);
    }

    public RelativeLayout getDCEngineContainer() {
        return dcEngineContener;
    }

    public RelativeLayout getLayout() {
        return view;
    }

    public BellowButtonManager getBellowButtonManager() {
        return bellowButtonManager;
    }

}
