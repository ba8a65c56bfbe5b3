/*
 * Fragment behind the about screen: initMainView() titles the page and places an AboutLayout just
 * below the title bar, with 15 scaled units of left and right margin. onCreate() fetches the
 * legacy text clipboard service, which the layout's long-click handler writes into through this
 * fragment's clipboard field.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class AboutFragment extends BaseListFragment {
    ClipboardManager clipboard;

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(getResources().getString(R.string.about));
        AboutLayout aboutLayout = new AboutLayout(this, getActivity());
        aboutLayout.marginRight = AppUtils.scaleWidth(getActivity(), 15);
        aboutLayout.setMargins(AppUtils.scaleWidth(getActivity(), 15), titleBarHeight, -1, -1);
        contentView.addChildWidget(aboutLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
