/*
 * Container whose view is a TlcyPullList. setAdapter2 configures that view's inner ListView and
 * then sets its adapter, and refresh calls finishRefresh on the pull list.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.ralnenix.common.widget.TlcyPullList;

public class PullListContainer extends ItemLayout {
    public PullListContainer(Context context) {
        this(context, 0);
    }

    @Override
    protected View createView(Context context) {
        return new TlcyPullList(context);
    }

    /**
     * The cache color hint of 0, the transparent selector and the zero fading edge are all set
     * before the adapter, so rows show their own backgrounds while scrolling and when pressed.
     */
    public final void setAdapter2(BaseAdapter adapter) {
        ((TlcyPullList) getView()).getListView().setCacheColorHint(0);
        ((TlcyPullList) getView()).getListView().setSelector(
                android.R.color.transparent);
        ((TlcyPullList) getView()).getListView().setFadingEdgeLength(0);
        ((TlcyPullList) getView()).getListView().setAdapter(adapter);
    }

    public PullListContainer(Context context, int pullMode) {
        // The cast after super(context) needs the TlcyPullList to exist once the superclass
        // constructor returns.
        super(context);
        ((TlcyPullList) getView()).setPullMode(pullMode);
    }

    public final void refresh() {
        ((TlcyPullList) getView()).finishRefresh();
    }
}
