/*
 * Dismisses the loading dialog, then on "success" notifies the listener and shows a message, and
 * on "error" shows a network-error toast. A "cancel" result or server text only closes the dialog.
 */
package com.ralnenix.karaoke.net;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class EmojiResultCallback implements ResultListener {
    final EmojiManager owner;

    EmojiResultCallback(EmojiManager manager) {
        owner = manager;
    }
 
    @Override
    public final void onResult(String result) {
        owner.loadingDialog.dismiss();
        if ("success".equals(result)) {
        	if (owner.listener!=null)  owner.listener.onComplete();
            
            owner.toaster.showMessage(owner.activity.getString(R.string.EmojiZdyEnginefetchgetEmojiUrl));
        } else if("error".equals(result)) {
            AppUtils.showToast(owner.activity, owner.activity.getString(R.string.network_eror));
        }
    }
}
