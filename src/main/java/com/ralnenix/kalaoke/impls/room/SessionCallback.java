/*
 * Runs after a successful login started in RoomPresenter.play, and enters the room with the
 * channel and room ids the presenter copied from its renderer.
 */
package com.ralnenix.kalaoke.impls.room;

import android.text.TextUtils;

import com.ralnenix.kalaoke.impls.business.yy.YYBusiness;
import com.ralnenix.kalaoke.interfaces.business.IAction;

final class SessionCallback implements IAction {
    final RoomPresenter presenter;

    SessionCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Both ids must be non-empty. Otherwise the login completes without joining any room.
        if (!TextUtils.isEmpty(this.presenter.channelId) && !TextUtils.isEmpty(this.presenter.roomId)) {
            if (this.presenter.view != null) {
                YYBusiness.getInstance().setNickName(this.presenter.view.getSubtitle());
            }

            YYBusiness.getInstance().joinRoom(this.presenter.channelId, this.presenter.roomId);
        }

    }
}
