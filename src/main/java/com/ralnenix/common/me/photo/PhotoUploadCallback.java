/*
 * Sends the pictures chosen for a video to the server and handles the reply. createParams reads
 * the fragment's mvId and selectedPicIds. On success the callback dismisses the loading indicator,
 * shows a toast and closes the activity with an animation. On failure it dismisses the loading
 * indicator and shows the server message in a dialog.
 */
package com.ralnenix.common.me.photo;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class PhotoUploadCallback implements ActionListener {
    final MvPicPickerFragment owner;

    @Override
    public final void onResponse(Object obj, String message) {
        owner.dismissLoading();
        AppUtils.showToast(owner.getActivity(), AppUtils.getString2(owner.getActivity(), R.string.wo_szcg));
        ActivityTransition.finishWithAnimation(owner.getActivity());
    }

    @Override
    public final void onError2(String message) {
        owner.dismissLoading();
        AppUtils.showOkDialog(owner.getActivity(), message);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        // Example: selected ids 3 and 7 give "[3,7]", and an empty selection gives "[]".
        String pids = "[";
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("mvid", owner.mvId);
        // Picture ids are sent as a JSON-style array: [id1,id2,...]
        for (int i = 0; i < owner.selectedPicIds.size(); i++) {
            pids = pids + owner.selectedPicIds.get(i);
            if (i < owner.selectedPicIds.size() - 1) {
                pids = pids + ",";
            }
        }
        // The id list is stored as a single string, not as a numeric array.
        jsonWrapper.putObject("mvpicid", pids + "]");
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        // This request has no empty-parameter variant.
        return null;
    }


    PhotoUploadCallback(MvPicPickerFragment fg) {
        super();
        this.owner = fg;
    }
}
