package com.ralnenix.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

/**
 * Every method casts getView() to EmojiEditTextView, the type createView returns.
 */
public final class InputField extends ListBindable {

    public InputField(Context context) {
        super(context);
    }

    /**
     * Returns the live Editable, so changes to it edit the field.
     */
    public final Editable getText3() {
        return ((EmojiEditTextView) getView()).getText();
    }

    @Override
    protected final View createView(Context context) {
        return new EmojiEditTextView(context);
    }

    /**
     * Unit 0 is pixels, so the size scaled by AppUtils.scaleWidth is applied without further
     * density scaling.
     */
    public final void applyTextStyle(int gravity, int textSize, int textColor) {
        ((EmojiEditTextView) getView()).setGravity(gravity);
        ((EmojiEditTextView) getView()).setTextSize(0,
                AppUtils.scaleWidth(getContext(), textSize));
        ((EmojiEditTextView) getView()).setTextColor(textColor);
    }

    public final void setEmojiListener(int i, OnLimitListener listener) {
        ((EmojiEditTextView) getView()).setLimit(i, listener);
    }

    public final void setEllipsizeMode(TextUtils.TruncateAt mode) {
        ((EmojiEditTextView) getView()).setEllipsize(mode);
    }

    /**
     * Sets the hint, not the text; setEmojiTextCopy makes the same call.
     */
    public final void setEmojiText(String str) {
        ((EmojiEditTextView) getView()).setEmojiHint(str);
    }

    public final void setSingleLine3() {
        ((EmojiEditTextView) getView()).setSingleLine();
    }

    public final void setTextColor3(int color) {
        ((EmojiEditTextView) getView()).setTextColor(color);
    }

    public final void setText3(String str) {
        ((EmojiEditTextView) getView()).setText(str);
    }

    /**
     * Same effect as setSingleLine3.
     */
    public final void setSingleLineEnabled() {
        ((EmojiEditTextView) getView()).setSingleLine(true);
    }

    public final void setEmojiTextCopy(String str) {
        ((EmojiEditTextView) getView()).setEmojiHint(str);
    }

    public final void setInputType2(int type) {
        ((EmojiEditTextView) getView()).setInputType(type);
    }

    public final void setHintTextColor2(int color) {
        ((EmojiEditTextView) getView()).setHintTextColor(color);
    }

}
