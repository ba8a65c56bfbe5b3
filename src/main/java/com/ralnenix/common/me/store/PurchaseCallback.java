/*
 * Handles the reply to the emoji purchase request sent by StoreEmojiDetailFragment.buyEmoji, which
 * carries only the emoji id. A result of 2 opens a two-button dialog offering recharge or cancel.
 * Any other result counts as success: the model is marked owned, the buy panel is relabelled,
 * activity result 1001 is set and the download starts.
 */
package com.ralnenix.common.me.store;

import android.content.Intent;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class PurchaseCallback implements ActionListener {
    final StoreEmojiDetailFragment fragment;
    final int emojiId;

    PurchaseCallback(StoreEmojiDetailFragment fragment, int emojiId) {
        this.fragment = fragment;
        this.emojiId = emojiId;
    }

    @Override
    public JsonWrapper createParams() {
        JsonWrapper request = new JsonWrapper();
        request.putInt("id", emojiId);
        return request;
    }

    @Override
    public JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public void onResponse(Object value, String url) {
        // The loading overlay is dismissed before either branch; onError2 dismisses it as well.
        fragment.dismissLoading();

        JsonWrapper json = (JsonWrapper) value;
        int result = json.getInt("result");
        if (result == 2) {
            ConfirmDialog2 build = new ConfirmDialog2(fragment.getActivity());
            build.setMessage(AppUtils.getString2(fragment.getActivity(),
                    R.string.wo_ndkbyebz_kqczb));
            build.showConfirmDialog(AppUtils.getString2(fragment.getActivity(), R.string.live_quchongzhi),
                    AppUtils.getString2(fragment.getActivity(), R.string.quxiao),
                    new GoRechargeListener(this),
                    new CancelListener(this));
            build.show();
        } else {
            Intent intent = new Intent();

            // The count must be set before updateButton, which reads it; count 1 moves the label
            // away from wo_goumai.
            fragment.emojiModel.setCount(1);
            fragment.buyPanel.updateButton();

            // 1001 answers request code 1000 from StoreEmojiDetailActivity.start; the intent
            // carries no extras.
            fragment.getActivity().setResult(1001, intent);

            fragment.downloadEmoji();
        }
    }

    @Override
    public void onError2(String error) {
        AppUtils.showOkDialog(fragment.getActivity(), error);
        fragment.dismissLoading();
    }

    @Override
    public void onFinish() {

    }
}
