/*
 * Handles the reply to RenderManager.loadAmount. It sends an empty parameter set, and when the
 * reply's result is 1 it passes the coin and diamond integers to the room listener.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class AmountCallback extends EmptyActionListener {

    final RenderManager owner;

    AmountCallback(RenderManager renderManager) {
        super();
        owner = renderManager;
    }

    @Override
    public void onResponse(Object obj, String s) {
        JsonWrapper wrapper = (JsonWrapper) obj;
        int result = wrapper.getInt("result");
        // Any result other than 1 produces no callback.
        if (result == 1) {
            owner.listener.onAmountChanged(wrapper.getInt("coin"), wrapper.getInt("diamond"));

        }
    }

    @Override
    public JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        return params;
    }
}
