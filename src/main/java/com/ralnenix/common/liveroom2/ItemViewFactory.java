/*
 * Supplies each new row of GiftListFragment's pull list as a ConsumeItemView bound to that
 * fragment and to its activity.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ViewHolderFactory;

final class ItemViewFactory implements ViewHolderFactory {
    ItemViewFactory(GiftListFragment gLt) {
        fragment = gLt;
    }

    final GiftListFragment fragment;

    @Override
    public final ItemAdapter createViewHolder() {
        return new ConsumeItemView(fragment, fragment.getActivity());
    }
}
