/*
 * Makes one NobleItemView for each row of NobleListFragment's list. It passes the fragment's
 * activity as the context, which NobleItemView casts to Activity.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ViewHolderFactory;

final class NobleItemFactory implements ViewHolderFactory {
    final NobleListFragment fragment;

    NobleItemFactory(NobleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new NobleItemView(fragment, fragment.getActivity());
    }
}
