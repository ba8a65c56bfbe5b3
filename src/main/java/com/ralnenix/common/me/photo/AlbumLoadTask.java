/*
 * First stage of adding an album photo. It shows the fragment's loading view and sends the picked
 * image path to ResponseLoader.uploadAlbumImage off the main thread. It then copies the returned
 * size and both image URLs into the fragment and, when both URLs are present, calls
 * uploadAlbumImage. The loading view is removed here on failure, unless the task was cancelled.
 */
package com.ralnenix.common.me.photo;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.ResponseLoader;

/**
 * 后台处理选中的图片，完成后上传到相册。
 */
public final class AlbumLoadTask extends
        AsyncTask {

    final AlbumPhotoFragment fragment;

    /**
     * Set by cancel from the fragment's onDestroy. Only this flag is checked; the background work
     * still runs to the end.
     */
    boolean cancelled = false;

    protected AlbumLoadTask(AlbumPhotoFragment fragment) {
        this.fragment = fragment;
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    protected final Object doInBackground(Object[] param) {
        // Expects the single path that loadAlbumInfo passes in.
        String[] params = (String[]) param;
        return ResponseLoader.uploadAlbumImage(fragment.getActivity(), params[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JsonWrapper resultJson = (JsonWrapper) result;
        super.onPostExecute(result);
        // A cancelled task (its fragment destroyed) is skipped; a failed upload takes down the
        // loading view from onPreExecute.
        if (resultJson == null || cancelled) {
            if (!cancelled) {
                fragment.dismissLoading();
            }
            return;
        }

        fragment.albumSize = resultJson.getInt("albumsize");
        fragment.albumImageUrl = resultJson
                .getString("albumimage");

        fragment.albumSmallUrl = resultJson
                .getString("albumsmall");

        // Uploads only when both image URLs are present; otherwise the upload failed.
        if (!TextUtils.isEmpty(fragment.albumImageUrl)
                && !TextUtils.isEmpty(fragment.albumSmallUrl)) {
            fragment.uploadAlbumImage();
        } else {
            fragment.dismissLoading();
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading();
    }
}
