/*
 * Sends the comment from the keyboard. On a send action it runs the same login check,
 * read-and-clear and CommentSender call as the bar's send button, then hides the keyboard.
 */
package com.ralnenix.common.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.EmojiEditTextView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiEditText;

final class EditorActionHandler implements TextView.OnEditorActionListener {
    final CommentInputBar bar;

    EditorActionHandler(CommentInputBar bar) {
        this.bar = bar;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The keyboard's Send action comes without a key event; a hardware Enter comes as key
        // events, of which only the key-down sends, so one press sends once.
        if (event == null ? actionId == EditorInfo.IME_ACTION_SEND
                : event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When login is started, the event is consumed and the typed text stays in the field.
            if (LoginActivity.startIfLoggedOut((Activity) this.bar.getContext())) {
                return true;
            } else {
                String text = ((EmojiEditText) this.bar.inputField.getView()).getText().toString();
                ((EmojiEditText) this.bar.inputField.getView()).setText("");
                // With no sender the field is still cleared, but false is returned and the
                // keyboard stays up.
                if (this.bar.sender != null) {
                    this.bar.sender.onSend(text);
                    AppUtils.hideKeyboard(this.bar.getContext(), (EmojiEditTextView) this.bar.inputField.getView());
                    return true;
                }

            }

        }
        return false;
    }
}
