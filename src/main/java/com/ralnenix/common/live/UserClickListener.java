/*
 * Forwards an avatar tap to the owning row's callback, using the id and nickname captured when the
 * row was bound, so each rebind needs a new instance.
 */
package com.ralnenix.common.live;

import android.view.View;

final class UserClickListener implements View.OnClickListener {
    final AttentionItemView owner;
    final int userId;
    final String nickname;

    UserClickListener(AttentionItemView owner, int userId, String nickname) {
        this.owner = owner;
        this.userId = userId;
        this.nickname = nickname;
    }

    @Override
    public void onClick(View view) {
        this.owner.callback.onUserAction(userId, nickname);
    }
}
