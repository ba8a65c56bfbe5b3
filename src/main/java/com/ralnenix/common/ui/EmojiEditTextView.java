/*
 * Extends EmojiEditText to report focus changes to one optional EditFocusListener and to expose
 * its setLimit under two more names. InputField builds its input view from this class.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ralnenix.views.EmojiEditText;
import com.ralnenix.views.OnLimitListener;

public class EmojiEditTextView extends EmojiEditText {
    /**
     * Package-visible; it stays null until setFocusListener runs, and a later call replaces it.
     */
    EditFocusListener focusListener;

    public EmojiEditTextView(Context context) {
        super(context);
    }

    public EmojiEditTextView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmojiEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setFocusListener(EditFocusListener listener) {
        focusListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // The listener is told before super.onFocusChanged runs, so it sees the new state ahead of
        // the base text view's own focus handling.
        if (focusListener != null) {
            focusListener.onFocusChanged(focused);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public final void setMaxLength(int count, OnLimitListener listener) { setLimit(count, listener); }
    public final void setLengthLimit(int count, OnLimitListener listener) { setLimit(count, listener); }
}
