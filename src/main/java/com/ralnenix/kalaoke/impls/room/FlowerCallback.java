/*
 * Relays each tick update from the flower ticker to the room presenter's current renderer as a
 * size change, and does nothing once the presenter has cleared its renderer.
 */
package com.ralnenix.kalaoke.impls.room;

import com.ralnenix.kalaoke.impls.flower.FlowerTickListener;

final class FlowerCallback implements FlowerTickListener {
    final RoomPresenter presenter;

    FlowerCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFlowerUpdate(int width, int height) {
        if (this.presenter.view != null) {
            this.presenter.view.setSize(width, height);
        }

    }
}
