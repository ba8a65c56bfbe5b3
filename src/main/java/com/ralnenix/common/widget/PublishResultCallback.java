/*
 * Builds the flower-sending request and handles its reply. createParams reads FlowerDialog's
 * roomId, selectedAmount and pending flag. onResponse first dismisses the titleBar that
 * ShowAndDismissAction showed before calling sendFlower. It then branches on the reply's result
 * code to show a toast or a confirm prompt and set the dialog's cancelable flag. The prompts take
 * PhoneCheckAction, OpenAccountAction and the no-op actions as their buttons.
 */
package com.ralnenix.common.widget;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/** Handles the result of sending flowers. */
final class PublishResultCallback implements com.ralnenix.karaoke.pivot.ActionListener {

    final FlowerDialog owner;

    PublishResultCallback(FlowerDialog owner) { this.owner = owner; }

    @Override
    public final void onResponse(Object result, String s) {
        JsonWrapper data = (JsonWrapper) result;
        int mode = data.getInt("result");
        // Dismissed before the switch, so it closes for every result code, including codes that no
        // case handles.
        owner.titleBar.dismiss();
        switch (mode) {
            // -301 shows the phone check prompt; its confirm label is empty and only the cancel
            // label is filled.
            case -301:
                owner.setCancelableFlag(false);
                ConfirmDialog2 openDialog = new ConfirmDialog2(owner.activity);
                openDialog.setMessage(data.getString("text"));
                openDialog.showConfirmDialog(
                    "", AppUtils.getString2(owner.activity, R.string.quxiao),
                    new PhoneCheckAction(this),
                    new NoOpDismissAction(this));
                openDialog.show();
                break;
            // 0 and 1 both toast the reply text and differ only in the cancelable flag: false for
            // 0, true for 1.
            case 0:
                AppUtils.showToast(owner.getContext(), data.getString("text"));
                owner.setCancelableFlag(false);
                break;
            case 1:
                AppUtils.showToast(owner.getContext(), data.getString("text"));
                owner.setCancelableFlag(true);
                break;
            // 2 shows a prompt whose confirm button opens the account screen.
            case 2:
                owner.setCancelableFlag(false);
                ConfirmDialog2 dialog = new ConfirmDialog2(owner.activity);
                dialog.setMessage(data.getString("text"));
                dialog.showConfirmDialog(
                    AppUtils.getString2(owner.activity, R.string.queding),
                    AppUtils.getString2(owner.activity, R.string.quxiao),
                    new OpenAccountAction(this),
                    new NoOpCancelAction(this));
                dialog.show();
                break;
        }
        if (owner.sendRequest != null) {
            SelectionCallback callback = owner.sendRequest;
        }
    }

    @Override
    public final void onError2(String error) {
        // Errors also dismiss the titleBar, so it never stays up after a failed send.
        owner.showToast(error);
        owner.titleBar.dismiss();
    }

    @Override
    public final void onFinish() {}

    @Override
    public final JsonWrapper createParams() {
        // Inverted mapping: pending true gives isPublic 0 and pending false gives 1.
        int ispublic = owner.pending ? 0 : 1;
        boolean selected365 = owner.selectedThreeSixtyFive;
        JsonWrapper params = new JsonWrapper();
        params.putObject("", owner.roomId);
        params.putObject("num", owner.selectedAmount);
        params.putObject("content", "");
        params.putInt("isPublic", ispublic);
        // Logs the amount and isPublic only when debug logging is on.
        if (AppSettings.debugLog) {
            AppLogger.log(AppUtils.getString2(owner.activity, R.string.widget_scdcs),
                AppUtils.getString2(owner.activity, R.string.widget_sgsl) + owner.selectedAmount + "--ispublic->" + ispublic);
        }
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
