/*
 * Sends a request keyed on the playing UGC's id and a down_type derived from its up_type, then
 * hands the response to the fragment's handleDownload. onResponse folds up_type 2 into 1 and 4
 * into 3 before passing it on; errors hide loading and toast the message.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class VoteCallback implements ActionListener {
    final UgcPlayFragment owner;

    VoteCallback(UgcPlayFragment f) {
        owner = f;
    }

    @Override
    public final void onResponse(Object value, String url) {
        owner.hideLoading();
        JsonWrapper requestJson = (JsonWrapper) value;
        UgcInfo ugcInfo = (UgcInfo) owner.playController.getSource();
        int type2 = ((JsonWrapper) ugcInfo.data).getInt("up_type");
        // e.g. up_type 4 reaches handleDownload as 3, while up_type 1 passes through as 1.
        if (type2 == 2) {
            type2 = 1;
        }
        if (type2 == 4) {
            type2 = 3;
        }
        owner.handleDownload(requestJson, type2);
    }

    @Override
    public final void onError2(String msg) {
        owner.hideLoading();
        AppUtils.showToast(owner.getActivity(), msg);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {

        JsonWrapper param = new JsonWrapper();
        UgcInfo ugcInfo = (UgcInfo) owner.playController.getSource();
        param.putInt("id", ((JsonWrapper)ugcInfo.data).getInt("id"));
        int changeType = ((JsonWrapper)ugcInfo.data).getInt("up_type");
        // up_type 1 or 3 gives down_type 1, 2 or 4 gives 2, anything else 0; e.g. up_type 4 sends
        // down_type 2.
        if(changeType == 1 || changeType == 3){
            param.putInt("down_type", 1);
        }else if(changeType == 2 || changeType == 4){
            param.putInt("down_type", 2);
        }else{
            param.putInt("down_type", 0);
        }
        return param;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
