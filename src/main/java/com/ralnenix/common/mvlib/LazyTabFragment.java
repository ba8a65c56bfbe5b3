package com.ralnenix.common.mvlib;

import com.ralnenix.common.activity.base.RefreshableFragment;

/**
 * The download history's second page ("Chorus"), which TabbedMvLibraryFragment loads only when it
 * is first selected. Nothing in the tree names the request behind this page, so loading only
 * records that it happened and the page stays empty.
 */
public final class LazyTabFragment extends RefreshableFragment {
    private boolean loaded;

    public final boolean isLoaded() {
        return loaded;
    }

    public final void loadData() {
        loaded = true;
    }
}
