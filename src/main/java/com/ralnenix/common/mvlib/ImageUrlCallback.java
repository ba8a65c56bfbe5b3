/*
 * Listener for the MV image request started by MvFragment. createParams sends the fragment's mvIds
 * string under "mvids". A response list is handed to DownloadController.refreshSingerImages, the
 * same place MvFragment sends singer images. Errors and completion are ignored, and
 * createEmptyParams returns null.
 */
package com.ralnenix.common.mvlib;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.common.download.DownloadController;

import java.util.ArrayList;

final class ImageUrlCallback implements ActionListener {
    final MvFragment owner;

    ImageUrlCallback(MvFragment mvFragment) {
        owner = mvFragment;
    }

    @Override public final void onResponse(Object t, String tag) {
        ArrayList responses = (ArrayList)t;
        DownloadController.getInstance(owner.getActivity()).refreshSingerImages(responses);
    }

    @Override public final void onError2(String errorCode) {
    }

    @Override public final void onFinish() {
    }

    @Override public final JsonWrapper createParams() {
        JsonWrapper json = new JsonWrapper();
        json.putObject("mvids", owner.mvIds);
        return json;
    }

    @Override public final JsonWrapper createEmptyParams() {
        return null;
    }
}
