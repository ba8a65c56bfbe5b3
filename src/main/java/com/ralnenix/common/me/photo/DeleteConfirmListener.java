/*
 * Runs when the delete dialog is confirmed: it shows the loading view and starts the delete
 * request. DeletePhotoCallback builds the ids for that request and handles the reply.
 */
package com.ralnenix.common.me.photo;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.NetworkListLoader;

/**
 * 删除确认监听器。
 */
final class DeleteConfirmListener implements ConfirmAction {

    final AlbumPhotoFragment fragment;

    DeleteConfirmListener(AlbumPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        // 删除相册图片
        NetworkListLoader loader = new NetworkListLoader(fragment.getActivity(), "/tlcysns/album/delUserAlbumPic.action");
        loader.setListener(new DeletePhotoCallback(fragment));
        // Both reply paths in DeletePhotoCallback remove this loading view.
        fragment.showLoading();
        loader.start();
    }
}
