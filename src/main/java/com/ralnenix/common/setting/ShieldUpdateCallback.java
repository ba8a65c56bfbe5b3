/*
 * Sends the user ids returned by the selection screen to the server as the new shield list, and
 * reloads the fragment's list once the server replies. The request type is 4 when the fragment's
 * shieldType is 0 and 0 otherwise, the same mapping getCurrentItem uses when loading the list.
 * Errors only show a toast.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ShieldUpdateCallback implements ActionListener {
    final ShieldUserFragment page;

    ShieldUpdateCallback(ShieldUserFragment shieldUserFragment, int[] uids) {
        page = shieldUserFragment;
        this.uids = uids;
    }

    final int[] uids;

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper parmas = new JsonWrapper();
        if (page.shieldType == 0) {
            parmas.putInt("type", 4);
        }
        else {
            parmas.putInt("type", 0);
        }
        parmas.putObject("users", this.uids);
        return parmas;
    }

    @Override
    public final void onError2(String error) {
        AppUtils.showToast(page.getActivity(), error);
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onResponse(Object response, String extra) {
        // On success the list data is emptied and fetched again, so the rows reflect the server's
        // updated list.
        page.shieldList.getData()
                .clear();
        page.shieldList.loadData();
    }
}
