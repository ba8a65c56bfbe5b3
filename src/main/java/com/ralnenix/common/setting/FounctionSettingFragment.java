/*
 * After the base setup, sets the screen title and adds a FounctionSettingView to the root
 * container, placed at contentTop.
 */
package com.ralnenix.common.setting;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.kalaok.R;

public final class FounctionSettingFragment extends BaseFragment
{
    @Override
    protected final void initViews()
    {
        super.initViews();
        titleBar.setTitle(getActivity().getResources().getString(R.string.functionsettingTitle));
        
        FounctionSettingView settingView = new FounctionSettingView(this, getActivity());
        settingView.setLayoutPixels(0, contentTop, -1, -1);
        rootContainer.addChild(settingView);
    }
}
