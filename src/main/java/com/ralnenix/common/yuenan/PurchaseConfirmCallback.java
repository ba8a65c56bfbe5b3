package com.ralnenix.common.yuenan;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.HttpUtils;

/**
 * Runs when the user confirms the purchase dialog and keeps a reference to the fragment so it can
 * reach the activity.
 */
final class PurchaseConfirmCallback implements ConfirmAction {
  final YueNanPurchaseFragment owner;

  PurchaseConfirmCallback(YueNanPurchaseFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public final void onAction() {
    // Only the connection check runs; its result is not used
    HttpUtils.isWifiConnected(owner.getActivity());
  }
}
