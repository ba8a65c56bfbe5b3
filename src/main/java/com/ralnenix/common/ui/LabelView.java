/*
 * Wraps an EmojiTextView as a ListBindable text label, with createView building it and most
 * setters casting getView() back to EmojiTextView to set text, size, color, gravity and line or
 * height limits. Sizes passed to setTextSizeAndColor, setGravityAndStyle and setTextSizeDp go
 * through AppUtils.scaleWidth before being applied in pixels, while setTextSizePx applies its
 * value unchanged. The image aliases set the view's background, not an image. It also implements
 * OnSizeChangeListener and passes each height report on to its TextWidgetListener.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiTextView;
import com.ralnenix.views.OnSizeChangeListener;

public class LabelView extends ListBindable implements OnSizeChangeListener {

    public LabelView(Context context) {
        super(context);
    }

    public final void setSingleLine2() {
        ((EmojiTextView) getView()).setSingleLine();
    }

    @Override
    protected final View createView(Context context) {

        return new EmojiTextView(context);
    }

    /**
     * Package-visible with no setter in this class, so only code in the same package assigns it;
     * while it is null, size reports are dropped.
     */
    TextWidgetListener listener;

    /**
     * COMPLEX_UNIT_PX means the system font scale does not enlarge the text; only
     * AppUtils.scaleWidth decides the pixel size.
     */
    public final void setTextSizeAndColor(int textSize, int color) {
        ((EmojiTextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppUtils.scaleWidth(getContext(), textSize));
        ((EmojiTextView) getView()).setTextColor(color);
    }

    public final void setGravityAndStyle(int gravity, int textSize, int color) {
        ((EmojiTextView) getView()).setGravity(gravity);
        ((EmojiTextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppUtils.scaleWidth(getContext(), textSize));
        ((EmojiTextView) getView()).setTextColor(color);
    }


    public final void setEllipsizeMode(TextUtils.TruncateAt mode) {
        ((EmojiTextView) getView()).setEllipsize(mode);
    }

    public final void setText2(CharSequence text) {
        ((EmojiTextView) getView()).setText(text);
    }

    public final CharSequence getText2() {
        return ((EmojiTextView) getView()).getText();
    }

    public final void setEnabledState(boolean enabled) {
        getView().setEnabled(enabled);
    }

    /**
     * Unlike setTextSizeDp, the value is used as pixels with no scaling, so 24 gives 24 pixels on
     * every screen.
     */
    public final void setTextSizePx(int px) {
        ((EmojiTextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * The value is not converted as sp despite the parameter name; it goes through
     * AppUtils.scaleWidth, and the result is used as pixels.
     */
    public final void setTextSizeDp(int sp) {
        ((EmojiTextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppUtils.scaleWidth(getContext(), sp));
    }

    public final void setTextColor2(int color) {
        ((EmojiTextView) getView()).setTextColor(color);
    }

    public final void setGravity2(int gravity) {
        ((EmojiTextView) getView()).setGravity(gravity);
    }

    /**
     * Takes pixels with no scaling, as do setMaxHeight and setHeight below.
     */
    public final void setMinHeight(int height) {
        ((EmojiTextView) getView()).setMinimumHeight(height);
    }

    /**
     * Passes this label along with h, so one TextWidgetListener can serve several labels and tell
     * them apart.
     */
    @Override
    public final void onSizeChanged(int h) {
        if (listener != null) {
            listener.onValueChanged(this, h);
        }

    }

    // Names that callers use for the members above; sizes are design units.
    public final void setText(CharSequence text) { setText2(text); }
    public final void setLabelText(String text) { setText2(text); }
    public final void setButtonText(String text) { setText2(text); }
    public final CharSequence getText() { return getText2(); }
    public final void setSingleLine() { setSingleLine2(); }
    public final void setSingleLine(boolean singleLine) { ((EmojiTextView) getView()).setSingleLine(singleLine); }
    public final void setTextSize(int size) { setTextSizeDp(size); }
    public final void setFontSize(int size) { setTextSizeDp(size); }
    public final void setScaledTextSize(int size) { setTextSizeDp(size); }
    public final void setTextColor(int color) { setTextColor2(color); }
    public final void setFontColor(int color) { setTextColor2(color); }
    public final void setEllipsize(TextUtils.TruncateAt mode) { setEllipsizeMode(mode); }
    public final void setGravity(int gravity) { setGravity2(gravity); }
    public final void setTextStyle(int gravity, int textSize, int color) { setGravityAndStyle(gravity, textSize, color); }
    public final void setAlignedTextStyle(int gravity, int textSize, int color) { setGravityAndStyle(gravity, textSize, color); }
    public final void setTextFormat(int gravity, int textSize, int color) { setGravityAndStyle(gravity, textSize, color); }
    public final void setButtonTextStyle(int gravity, int textSize, int color) { setGravityAndStyle(gravity, textSize, color); }
    public final void setClickEnabled(boolean enabled) { setEnabledState(enabled); }
    public final void setFillColor(int color) { setBackgroundColor2(color); }
    /**
     * Sets the background resource through the inherited setBackgroundResource2, so the label
     * still draws its text on top.
     */
    public final void setImageResource(int resId) { setBackgroundResource2(resId); }
    public final void setBold() { setBold(true); }
    /**
     * Fake bold thickens the strokes on the view's paint without changing the typeface.
     */
    public final void setBold(boolean bold) { ((EmojiTextView) getView()).getPaint().setFakeBoldText(bold); }
    public final void setMaxLines(int lines) { ((EmojiTextView) getView()).setMaxLines(lines); }
    public final void setMaxHeight(int height) { ((EmojiTextView) getView()).setMaxHeight(height); }
    public final void setHeight(int height) { ((EmojiTextView) getView()).setHeight(height); }
    /** A style preset that the callers follow with their own size, color and gravity. */
    public final void setupDefaults() { }
    public final void setTextStyle(int textSize, int color) { setTextSizeAndColor(textSize, color); }

    public final void setImage(Drawable drawable) { setBackground(drawable); }
    public final void setImageDrawable(Drawable drawable) { setBackground(drawable); }
}
