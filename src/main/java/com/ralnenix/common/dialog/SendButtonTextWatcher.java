/*
 * Runs after every edit of VoiceInputView's input. It switches sendButton between an unlabelled
 * icon when the text is empty and a labelled send button with no background.
 * VoiceInputView.onClick relies on this: a tap with empty text switches to voice mode instead of
 * sending.
 */
package com.ralnenix.common.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class SendButtonTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            owner.sendButton.setText2("");
            owner.sendButton.setBackgroundResource(R.drawable.k30_w_sx_fyy);
        } else {
            owner.sendButton.setText2(AppUtils.getString2(owner.getContext(), R.string.send_fs));
            // A resource id of 0 removes the icon background.
            owner.sendButton.setBackgroundResource(0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    final VoiceInputView owner;

    SendButtonTextWatcher(VoiceInputView voiceinputview) {
        owner = voiceinputview;
    }
}
