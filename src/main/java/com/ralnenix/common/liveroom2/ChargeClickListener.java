/*
 * Forwards a click on whatever view it is attached to into the held ChargeView's triggerExtra
 * method.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;

final class ChargeClickListener implements View.OnClickListener {
    ChargeClickListener(ChargeView detailView) {
        this.detailView = detailView;
    }

    final ChargeView detailView;

    @Override
    public final void onClick(View view) {
        detailView.triggerExtra();
    }
}
