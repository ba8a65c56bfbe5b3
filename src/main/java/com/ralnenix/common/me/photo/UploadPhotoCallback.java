/*
 * Second stage of adding an album photo. createParams sends the size and both URLs that
 * AlbumLoadTask stored in the fragment. A reply whose result is 1 is added to the grid through
 * insertPhotoItem; any other value shows a failure toast.
 */
package com.ralnenix.common.me.photo;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 相册图片上传回调。
 */
final class UploadPhotoCallback implements ActionListener {

    final AlbumPhotoFragment fragment;

    UploadPhotoCallback(AlbumPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result, String msg) {
        // The loading view was shown in AlbumLoadTask.onPreExecute; both reply paths remove it.
        fragment.dismissLoading();
        JsonWrapper photoJson = (JsonWrapper) result;
        // Holds the reply's result code; insertPhotoItem reads the new photo's id from the id key.
        int photoId = photoJson.getInt("result");
        if (photoId == 1) {
            fragment.insertPhotoItem(photoJson);
        } else {
            AppUtils
                    .showToast(
                            fragment.getActivity(),
                            AppUtils.getString2(
                                    fragment.getActivity(),
                                    R.string.wo_sczpsb));
        }
    }

    @Override
    public final void onError2(String msg) {
        fragment.dismissLoading();
        // Shows the message supplied by the loader.
        AppUtils.showOkDialog(fragment.getActivity(), msg);
    }



    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putInt("albumsize", fragment.albumSize);
        params.putInt("is_head", 0);
        params.putObject("albumsmall", fragment.albumSmallUrl);
        params.putObject("albumimage", fragment.albumImageUrl);
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
