/*
 * Receives list changes from the gift configuration manager that RoomPresenter.onUrl creates, and
 * appends the items to the presenter's renderer while one is still attached.
 */
package com.ralnenix.kalaoke.impls.room;

import com.ralnenix.kalaoke.interfaces.business.IListListener;

import java.util.List;

final class GiftListCallback implements IListListener {
    final RoomPresenter presenter;

    GiftListCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onListChanged(List items) {
        if (this.presenter.view != null) {
            this.presenter.view.appendList(items);
        }

    }
}
