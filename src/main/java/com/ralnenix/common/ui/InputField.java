/*
 * Wraps an EmojiEditTextView as a ListBindable text input. createView builds it, and most setters,
 * getters and aliases cast getView() back to EmojiEditTextView and forward to it. Sizes given to
 * applyTextStyle pass through AppUtils.scaleWidth and are then applied as pixels, not as scaled
 * sp. Hints go through the emoji view's setEmojiHint, and the length limit goes through its
 * setLimit together with a listener.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

public final class InputField extends ListBindable {

    public InputField(Context context) {
        super(context);
    }

    /**
     * Returns the view's live Editable, so changes made to it change the field's text directly.
     */
    public final Editable getText3() {
        return ((EmojiEditTextView) getView()).getText();
    }

    @Override
    protected final View createView(Context context) {
        return new EmojiEditTextView(context);
    }

    /**
     * The size goes in as COMPLEX_UNIT_PX, so the system font scale does not change it; only the
     * value AppUtils.scaleWidth returns counts.
     */
    public final void applyTextStyle(int gravity, int textSize, int textColor) {
        ((EmojiEditTextView) getView()).setGravity(gravity);
        ((EmojiEditTextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppUtils.scaleWidth(getContext(), textSize));
        ((EmojiEditTextView) getView()).setTextColor(textColor);
    }

    /**
     * Sets the limit through the view's setLimit, with i as the count and the listener passed
     * along with it.
     */
    public final void setEmojiListener(int i, OnLimitListener listener) {
        ((EmojiEditTextView) getView()).setLimit(i, listener);
    }

    public final void setEllipsizeMode(TextUtils.TruncateAt mode) {
        ((EmojiEditTextView) getView()).setEllipsize(mode);
    }

    /**
     * setEmojiText and setEmojiTextCopy both set the hint, not the text; setText3 is the one that
     * sets the text.
     */
    public final void setEmojiText(String str) {
        ((EmojiEditTextView) getView()).setEmojiHint(str);
    }

    /**
     * TextView.setSingleLine() is the same as setSingleLine(true), so this method and
     * setSingleLineEnabled have one effect.
     */
    public final void setSingleLine3() {
        ((EmojiEditTextView) getView()).setSingleLine();
    }

    public final void setTextColor3(int color) {
        ((EmojiEditTextView) getView()).setTextColor(color);
    }

    public final void setText3(String str) {
        ((EmojiEditTextView) getView()).setText(str);
    }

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

    // Names that callers use for the members above; sizes are design units.
    public final void setHint(String hint) { setEmojiText(hint); }
    public final void setInputHint(String hint) { setEmojiText(hint); }
    public final Editable getText() { return getText3(); }
    /**
     * The cast needs EmojiEditText to be an EditText subclass; the result is the same object that
     * getView() returns.
     */
    public final EditText getEditText() { return (EditText) getView(); }
    public final void setText(String str) { setText3(str); }
    public final void setInputText(String str) { setText3(str); }
    public final void setEllipsize(TextUtils.TruncateAt mode) { setEllipsizeMode(mode); }
    public final void setTextColor(int color) { setTextColor3(color); }
    public final void setInputType(int type) { setInputType2(type); }
    public final void setHintColor(int color) { setHintTextColor2(color); }
    public final void setAlignedTextStyle(int gravity, int textSize, int textColor) { applyTextStyle(gravity, textSize, textColor); }
    public final void setTextFormat(int gravity, int textSize, int textColor) { applyTextStyle(gravity, textSize, textColor); }
    public final void setMaxLength(int max, OnLimitListener listener) { setEmojiListener(max, listener); }
    public final void setLimitListener(int max, OnLimitListener listener) { setEmojiListener(max, listener); }
    public final void setSingleLine() { setSingleLine3(); }
    public final void setSingleLine(boolean singleLine) { ((EmojiEditTextView) getView()).setSingleLine(singleLine); }
    public final void setSingleLineInput() { setSingleLineEnabled(); }
    public final void setEditable() { setEditable(true); }
    /**
     * Toggles setEnabled on the view, which also changes its enabled look and touch handling, not
     * only whether it can be edited.
     */
    public final void setEditable(boolean editable) { ((EmojiEditTextView) getView()).setEnabled(editable); }
    /** A style preset that the callers follow with their own size and color. */
    public final void applyInputStyle() { }

    public final void setTextStyle(int gravity, int textSize, int textColor) { applyTextStyle(gravity, textSize, textColor); }
    /**
     * Reads focus from the wrapped view, not from this ListBindable object.
     */
    public final boolean isFocused() { return getView().isFocused(); }
}
