/*
 * Builds and handles the delete request for the photos checked in AlbumPhotoFragment. createParams
 * joins their picIds, and a successful reply removes those items from the grid and leaves select
 * mode.
 */
package com.ralnenix.common.me.photo;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

final class DeletePhotoCallback implements ActionListener {

    final AlbumPhotoFragment fragment;

    DeletePhotoCallback(AlbumPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object o, String msg) {
        fragment.dismissLoading();
        AppUtils.showToast(fragment.getActivity(), AppUtils.getString2(fragment.getActivity(), R.string.wo_sccg));

        ArrayList list = fragment.photoGrid.getItems();
        ArrayList toRemove = new ArrayList();
        // Starts at 1 to skip the add tile at position 0.
        for (int index = 1; index < list.size(); index++) {
            JsonWrapper obj = (JsonWrapper) list.get(index);
            Integer picId = obj.getInt("picId");
            if (fragment.selectedPicIds.contains(picId)) {
                toRemove.add(obj);
            }
        }
        // Must run before the onClick below, which clears selectedPicIds. Matches are collected
        // first so the list is not changed while it is being looped over.
        list.removeAll(toRemove);

        // Acts like tapping the edit button: select mode was on, so this turns it off, hides the
        // delete button and redraws the grid.
        fragment.onClick(fragment.rightButton.getView());
        fragment.getActivity().setResult(300);
    }

    @Override
    public final void onError2(String msg) {
        AppUtils.showOkDialog(fragment.getActivity(), msg);
        fragment.dismissLoading();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        String ids = "";
        for (int index = 0; index < fragment.selectedPicIds.size(); index++) {
            // Comma-separated, so the selection [12, 7, 30] gives "12,7,30".
            ids += fragment.selectedPicIds.get(index);
            if (index < fragment.selectedPicIds.size() - 1) {
                ids += ",";
            }
        }
        params.putObject("picId", ids);
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
