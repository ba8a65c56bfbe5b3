/*
 * Shows text with recognized emoji drawn as EmojiSpans while keeping the caller's text unchanged.
 * setText stores the given text, copies it into a SpannableStringBuilder, adds spans to the copy
 * and shows that; getText returns the stored text instead of the shown copy. Emoji are found with
 * the same code-point walk as EmojiEditText, without weighing or filtering. A size listener
 * receives the new height after each resize.
 */
package com.ralnenix.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
	/**
	 * Has no initializer, so a value stored while the superclass constructor calls setText
	 * survives until refresh.
	 */
	private CharSequence text;
	private OnSizeChangeListener sizeListener;
	
	public EmojiTextView(Context context) {
		super(context);
		refresh();
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refresh();
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		refresh();
	}

	/**
	 * Re-applies the emoji spans to the text that was set during construction.
	 */
	private void refresh() {
		// If no text was stored yet, getText returns null and setText ignores it.
		setText(getText());
	}
	
	/**
	 * Unlike EmojiEditText, a single unit named by nameForChar gets a span of length 1 here rather
	 * than being counted without one.
	 */
	private void applyEmojiSpans(Spannable text, int extraHeight) {
		int textLength = text.length();
		EmojiSpan[] spans = text.getSpans(0, textLength, EmojiSpan.class);
		for (int i = 0; i < spans.length; i++) {
			text.removeSpan(spans[i]);
		}
		int i = 0;
		// charLength is at least 1 after each pass, since it is 1 for a named unit or the code
		// point's char count otherwise, so the loop always moves forward.
		while (i < textLength) {
			String name = "";
			char ch = text.charAt(i);
			int charLength = 0;
			if (EmojiCodes.isEmojiChar(ch)) {
				name = EmojiCodes.nameForChar(ch);
				charLength = TextUtils.isEmpty(name) ? 0 : 1;
			}
			if (TextUtils.isEmpty(name)) {
				int codePoint = Character.codePointAt(text, i);
				charLength = Character.charCount(codePoint);
				if (codePoint > 0xff) {
					name = EmojiCodes.nameForCodePoint(codePoint);
				}
				if (TextUtils.isEmpty(name) && i + charLength < textLength) {
					int nextPoint = Character.codePointAt(text, i + charLength);
					// When 8419 follows code 35 or 48 to 57, the two code points get one span of
					// length 2; other leading codes leave offset at 0.
					if (nextPoint == 8419) {
						int offset = Character.charCount(nextPoint);
						switch (codePoint) {
						case 35:
							name = "emoji_0023";
							break;
						case 48:
							name = "emoji_0030";
							break;
						case 49:
							name = "emoji_0031";
							break;
						case 50:
							name = "emoji_0032";
							break;
						case 51:
							name = "emoji_0033";
							break;
						case 52:
							name = "emoji_0034";
							break;
						case 53:
							name = "emoji_0035";
							break;
						case 54:
							name = "emoji_0036";
							break;
						case 55:
							name = "emoji_0037";
							break;
						case 56:
							name = "emoji_0038";
							break;
						case 57:
							name = "emoji_0039";
							break;
						case 36:
						case 37:
						case 38:
						case 39:
						case 40:
						case 41:
						case 43:
						case 44:
						case 45:
						case 46:
						case 47:
						case 58:
						case 59:
						case 60:
						case 61:
						case 62:
						case 63:
						case 64:
						default:
							offset = 0;
						}
						charLength += offset;
					} else {
						int offset = Character.charCount(nextPoint);
						// The same ten fixed pairs as in EmojiEditText; a name is set only when
						// both code points match.
						switch (codePoint) {
						case 127464:
							if (nextPoint == 127475) {
								name = "emoji_1f1e8_1f1f3";
							} else {
								name = "";
							}
							break;
						case 127465:
							if (nextPoint == 127466) {
								name = "emoji_1f1e9_1f1ea";
							} else {
								name = "";
							}
							break;
						case 127466:
							if (nextPoint == 127480) {
								name = "emoji_1f1ea_1f1f8";
							} else {
								name = "";
							}
							break;
						case 127467:
							if (nextPoint == 127479) {
								name = "emoji_1f1eb_1f1f7";
							} else {
								name = "";
							}
							break;
						case 127468:
							if (nextPoint == 127463) {
								name = "emoji_1f1ec_1f1e7";
							} else {
								name = "";
							}
							break;
						case 127470:
							if (nextPoint == 127481) {
								name = "emoji_1f1ee_1f1f9";
							} else {
								name = "";
							}
							break;
						case 127471:
							if (nextPoint == 127477) {
								name = "emoji_1f1ef_1f1f5";
							} else {
								name = "";
							}
							break;
						case 127472:
							if (nextPoint == 127479) {
								name = "emoji_1f1f0_1f1f7";
							} else {
								name = "";
							}
							break;
						case 127479:
							if (nextPoint == 127482) {
								name = "emoji_1f1f7_1f1fa";
							} else {
								name = "";
							}
							break;
						case 127482:
							if (nextPoint == 127480) {
								name = "emoji_1f1fa_1f1f8";
							} else {
								name = "";
							}
							break;
						default:
							offset = 0;
						}
						charLength += offset;
					}
				}
			}
			if (!TextUtils.isEmpty(name)) {
				EmojiSpan span = new EmojiSpan(getContext(), name, extraHeight);
				// The span covers the whole matched sequence, and extraHeight, the line height,
				// becomes its square size.
				text.setSpan(span, i, i + charLength, 33);
			}
			i += charLength;
		}
	}
	
	@Override
	public CharSequence getText() {
		// Returns the text as last given to setText, not the spanned copy on screen.
		return text;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// A null argument is ignored, so the previous text stays shown.
		if (text == null) {
			return;
		}
		this.text = text;
		// Spans go onto a copy, so the caller's CharSequence and the stored text get none.
		SpannableStringBuilder textS = new SpannableStringBuilder(text);
		applyEmojiSpans(textS, getLineHeight());
		super.setText(textS, type);
	}
	
	public final void setSizeListener(OnSizeChangeListener l) {
		sizeListener = l;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeListener != null) {
			// Only the new height is passed on; width and old sizes are dropped.
			sizeListener.onSizeChanged(h);
		}
	}
}
