/*
 * Loads one MV's details by id and pushes them into the owning fragment: the response becomes
 * owner.itemJson, is shown in the comment bar, and its forward count and content are copied into
 * the playlist entry at the current play index. On error the bar is rebound with null and the
 * message toasted.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ForwardCallback implements ActionListener {
    final UgcPlayFragment owner;
    final int mvId;

    ForwardCallback(UgcPlayFragment f, int i) {
        owner = f;
        mvId = i;
    }

    @Override
    public final void onResponse(Object value, String url) {
        owner.hideLoading();
        owner.itemJson = (JsonWrapper) value;
        owner.commentBar.bindUserInfo(owner.itemJson);

        //Update info
        JsonWrapper json = (JsonWrapper) owner.playlist
                .get(owner.playIndex);
        json.putInt("forward_num", owner.itemJson.getInt("forward_num"));
        String content = owner.itemJson.getString("content");
        // Null and empty content both become an empty string in the entry, so later readers never
        // see null there.
        if (content == null || content.equals("")) {
            json.putObject("content", "");
        } else {
            json.putObject("content", content);
        }
    }

    @Override
    public final void onError2(String msg) {
        owner.hideLoading();
        owner.itemJson = null;
        owner.commentBar.bindUserInfo(owner.itemJson);
        AppUtils
                .showToast(owner.getActivity(), msg);
    }

    @Override
    public final void onFinish() {
        owner.showLoading();
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper param = new JsonWrapper();
        param.putInt("mvid", mvId);
        param.putObject("append", "");
        return param;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
