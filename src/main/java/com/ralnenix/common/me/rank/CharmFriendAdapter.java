/*
 * Rank row for the friends charm list: it draws the shared row, then replaces the score label with
 * the entry's "meili" value.
 */
package com.ralnenix.common.me.rank;

import android.content.Context;

import com.ralnenix.karaoke.utils.JsonWrapper;

public final class CharmFriendAdapter extends RankItemView {
    final CharmFriendRankFragment owner;

    public CharmFriendAdapter(CharmFriendRankFragment fragment, Context context, int userId) {
        super(context, userId);
        this.owner = fragment;
    }

    @Override
    public final void bind(Object obj, boolean horizontal, int height) {
        // super.bind first writes "score" into scoreText, and the line below overwrites it, so
        // this call must stay first.
        super.bind(obj, horizontal, height);
        if (obj != null) {
            int score = ((JsonWrapper) obj).getInt("meili");
            this.scoreText.setText(formatScore(score));
        }
    }
}
