/*
 * Fills in the FlowerDialog's title with the diamond and coin balances and its tip with the award
 * flower count, taken from a reply to a request sent with empty parameters.
 */
package com.ralnenix.common.widget;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/** Shows the diamond and coin balance and the award tip. */
final class FlowerRewardCallback implements com.ralnenix.karaoke.pivot.ActionListener {

    final FlowerDialog owner;

    FlowerRewardCallback(FlowerDialog owner) { this.owner = owner; }

    @Override
    public final void onResponse(Object result, String s) {
        // Assumes the reply object is a JsonWrapper; any other type throws ClassCastException.
        JsonWrapper data = (JsonWrapper) result;
        owner.titleText.setText(AppUtils.formatString(
            owner.activity, R.string.send_flower_amount_format,
            Integer.valueOf(data.getInt("diamond")),
            Integer.valueOf(data.getInt("coin"))));
        // flowerTipFormat needs exactly one integer placeholder for the award flower count.
        owner.tipView.setTip(String.format(owner.flowerTipFormat,
            Integer.valueOf(data.getInt("awardFlowerNum"))));
    }

    @Override
    public final void onError2(String error) {
        owner.showToast(error);
    }

    @Override
    public final void onFinish() {}

    @Override
    public final JsonWrapper createParams() {
        return new JsonWrapper();
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
