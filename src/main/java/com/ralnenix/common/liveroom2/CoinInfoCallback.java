/*
 * Handles the response to a balance request made by RechargeListFragment. On success it reads the
 * coin, diamond and free-flower counts from the JSON and writes them into the fragment's views; on
 * error it shows the message in an OK dialog. Both paths dismiss the fragment's loading indicator.
 */
package com.ralnenix.common.liveroom2;

import android.text.TextUtils;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CoinInfoCallback implements ActionListener {
    final RechargeListFragment owner;

    CoinInfoCallback(RechargeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object result, String code) {
        owner.dismissLoading();
        // The result must be a JsonWrapper, or this cast throws ClassCastException.
        JsonWrapper response = (JsonWrapper) result;
        // The coin count is stored in the fragment's pageIndex field as well as shown.
        owner.pageIndex = response.getInt("coin");
        String coin = String.valueOf(owner.pageIndex);
        String flag = String.valueOf(response.getInt("freeFlowerNum"));
        if (TextUtils.isEmpty(coin)) {
            owner.coinText.setText4("0");
        } else {
            owner.coinText.setText4(coin);
        }
        owner.moneyText.setText4("" + response.getInt("diamond"));
        if (TextUtils.isEmpty(flag)) {
            owner.storage.setDetail("0");
        } else {
            owner.storage.setDetail(flag);
        }
    }

    @Override
    public final void onError2(String error) {
        AppUtils.showOkDialog(owner.getActivity(), error);
        owner.dismissLoading();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        // An empty object, so the request carries no parameters.
        return new JsonWrapper();
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
