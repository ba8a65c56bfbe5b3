/*
 * Wraps an EmojiTextView in the ListBindable base, so it is positioned through the base's layout
 * fields and styled through the setters here. Text sizes are given in design units, turned into
 * pixels by AppUtils.scaleWidth, and applied with COMPLEX_UNIT_PX. The view reports size changes
 * back to this object, which it is registered with while it is being created. The short-named
 * methods at the end forward to the numbered setters or straight to the TextView.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiTextView;
import com.ralnenix.views.OnSizeChangeListener;

public final class LabelView2 extends ListBindable implements OnSizeChangeListener {
   public LabelView2(Context context) {
      super(context);
   }

   @Override
   protected final View createView(Context context) {
      // This runs from inside the ListBindable constructor, before any LabelView2 field is set, so
      // the listener is registered on an object that is still being built.
      EmojiTextView textView = new EmojiTextView(context);
      textView.setSizeListener(this);
      return textView;
   }

   public final void setSingleLine4() {
      ((TextView)this.getView()).setSingleLine();
   }

   /**
    * The pixel unit stops the platform from scaling the already scaled size a second time by font
    * density.
    */
   public final void setTextSizeAndColor(int size, int color) {
      ((EmojiTextView)this.getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppUtils.scaleWidth(this.getContext(), size));
      ((EmojiTextView)this.getView()).setTextColor(color);
   }

   public final void setTextStyle(int gravity, int size, int color) {
      ((TextView)this.getView()).setGravity(gravity);
      ((TextView)this.getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppUtils.scaleWidth(this.getContext(), size));
      ((TextView)this.getView()).setTextColor(color);
   }

   public final void setEllipsize2(TextUtils.TruncateAt where) {
      ((TextView)this.getView()).setEllipsize(where);
   }

   public final void setText4(CharSequence text) {
      ((TextView)this.getView()).setText(text);
   }

   public final void setEllipsizeEnd() {
      ((TextView)this.getView()).setEllipsize(TextUtils.TruncateAt.END);
   }

   public final void setTextSize2(int size) {
      ((TextView)this.getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppUtils.scaleWidth(this.getContext(), size));
   }

   public final void setTextColor4(int color) {
      ((TextView)this.getView()).setTextColor(color);
   }

   public final void setGravity3(int gravity) {
      ((TextView)this.getView()).setGravity(gravity);
   }

   /**
    * Unlike the text sizes, maxWidth is applied as given, in pixels, with no scaling.
    */
   public final void setMaxWidth2(int maxWidth) {
      ((EmojiTextView)this.getView()).setMaxWidth(maxWidth);
   }

   Callback listener;
   /**
    * Called by the EmojiTextView through the size listener registered in createView.
    */
   @Override
   public final void onSizeChanged(int size) {
      if(this.listener != null) {
         Callback callback = this.listener;
      }

   }

   // Names that callers use for the members above; sizes are design units.
   public final void setText(CharSequence text) { setText4(text); }
   /**
    * Same as setText, but it takes a String.
    */
   public final void setTip(String text) { setText4(text); }
   public final CharSequence getText() { return ((TextView)this.getView()).getText(); }
   public final void setSingleLine() { setSingleLine4(); }
   /**
    * Unlike the no-argument form, this goes straight to the TextView, so it can also turn
    * single-line mode off.
    */
   public final void setSingleLine(boolean singleLine) { ((TextView)this.getView()).setSingleLine(singleLine); }
   public final void setTextSize(int size) { setTextSize2(size); }
   public final void setTextColor(int color) { setTextColor4(color); }
   public final void setTextColor2(int color) { setTextColor4(color); }
   public final void setEllipsize(TextUtils.TruncateAt where) { setEllipsize2(where); }
   public final void setEllipsized() { setEllipsizeEnd(); }
   public final void setGravity(int gravity) { setGravity3(gravity); }
   public final void setAlignedTextStyle(int gravity, int size, int color) { setTextStyle(gravity, size, color); }
   public final void setTextFormat(int gravity, int size, int color) { setTextStyle(gravity, size, color); }
   public final void setTextSizeColor(int size, int color) { setTextSizeAndColor(size, color); }
   /**
    * Has no effect until the view sits in a RelativeLayout; an anchor of -1 adds the verb with no
    * anchor.
    */
   public final void setRule(int verb, int anchor) { addRule(verb, anchor); }
   /**
    * Both this and setIcon set the view's background, so the text is drawn over the image.
    */
   public final void setImageResource(int resId) { setBackgroundResource2(resId); }
   public final void setIcon(int resId) { setBackgroundResource2(resId); }
   public final void setBold() { setBold(true); }
   /**
    * Fake bold thickens the glyph strokes through the paint rather than switching to a bold
    * typeface.
    */
   public final void setBold(boolean bold) { ((TextView)this.getView()).getPaint().setFakeBoldText(bold); }
   public final void setMaxLines(int lines) { ((TextView)this.getView()).setMaxLines(lines); }
   public final void setSelectable(boolean selectable) { ((TextView)this.getView()).setTextIsSelectable(selectable); }
   public final void setUnderline() { ((TextView)this.getView()).getPaint().setUnderlineText(true); }
   /** Style presets that the callers follow with their own size, color and gravity. */
   public final void init() { }
   /**
    * Has an empty body like init, so calling it before or after the other setters changes nothing.
    */
   public final void initStyle() { }
   /**
    * This two-argument overload leaves gravity as it is, unlike the three-argument form.
    */
   public final void setTextStyle(int size, int color) { setTextSizeAndColor(size, color); }
}
