/*
 * Handles the outcome of the order request started when a gift is shown through
 * RoomPresenter.showMessage. A non-empty order id is stored on the gift and the gift is then sent.
 * Otherwise the renderer gets the returned message or a fixed fallback text, except for error
 * codes 6 and 7, which show nothing.
 */
package com.ralnenix.kalaoke.impls.room;

import android.text.TextUtils;

import com.ralnenix.kalaoke.impls.business.yy.YYBusiness;
import com.ralnenix.kalaoke.interfaces.player.room.IPlayerRenderer;
import com.ralnenix.kalaoke.interfaces.business.IResultCallback;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;

final class GiftOrderCallback implements IResultCallback {
    final RoomPresenter presenter;
    final IYYGiftModel gift;

    GiftOrderCallback(RoomPresenter presenter, IYYGiftModel gift) {
        this.presenter = presenter;
        this.gift = gift;
    }

    @Override
    public void onResult(String orderId, int errorCode, String message) {
        // TextUtils.isEmpty treats null and "" alike, so a missing id falls through to the error
        // branches.
        if (!TextUtils.isEmpty(orderId)) {
            this.gift.setOrderId(orderId);
            YYBusiness.getInstance().sendGift(this.gift);
        } else if (errorCode != 6 && errorCode != 7) {
            if (this.presenter.view != null) {
                if (TextUtils.isEmpty(message)) {
                    this.presenter.view.showText("获取orderid 失败");
                } else {
                    this.presenter.view.showText(message);
                }
            }
        } else if (this.presenter.view != null) {
            IPlayerRenderer view = this.presenter.view;
        }

    }
}
