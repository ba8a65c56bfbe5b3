/*
 * Edits text while weighing each character, rejecting input that breaks a weight limit or hits an
 * enabled filter, and drawing recognized emoji as image spans. On every change onTextChanged runs
 * checkLimit, which walks the text by code point, fills the shared spanInfos list and
 * currentCount, and returns a LimitResult. LIMIT_NONE turns spanInfos into EmojiSpans via
 * applyEmojiSpans; any other result deletes the net inserted range and notifies the matching
 * listener. applyEmojiSpans reads spanInfos, so it must follow a checkLimit call on the same text,
 * as setEmojiHint also does for its hint.
 */
package com.ralnenix.views;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ralnenix.karaoke.utils.AppUtils;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;

public class EmojiEditText extends EditText {
	/**
	 * -1 means no limit; setLimit stores twice the caller's count, in the same units as
	 * currentCount.
	 */
	private int maxCount = -1;
	/**
	 * Weight of the last scanned text: 1 per code point up to 0xff, 2 per other code point, 4 per
	 * emoji.
	 */
	private int currentCount = 0;
	private OnLimitListener limitListener;
	OnLengthChangeListener lengthListener;
	/**
	 * Holds SpanInfo objects from the latest scan; applyEmojiSpans turns them into spans.
	 */
	private ArrayList spanInfos = new ArrayList();
	private OnChineseFilterListener chineseFilterListener;
	private OnEmojiFilterListener emojiFilterListener;
	/**
	 * The other-character filter runs only while both this and filterChars are non-null.
	 */
	private InputFilterMarker charFilter;
	private String filterChars;
	/**
	 * When set, it decides the result of every key-down event before the IME sees it.
	 */
	private KeyInterceptor keyInterceptor;
	
	public EmojiEditText(Context context) {
		this(context, AppUtils.getDefaultEditTextAttrs(context));
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Re-setting the text makes onTextChanged scan it again now that field initializers such
		// as maxCount = -1 have run.
		refresh();
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		refresh();
	}

	public final void setLimit(int count, OnLimitListener listener) {
		limitListener = listener;
		// Doubling matches the weights: with count 10, maxCount is 20, allowing 20 Latin-1
		// characters, 10 wider characters or 5 emoji.
		maxCount = count * 2;
	}
	
	public final void setChineseFilterListener(OnChineseFilterListener l) {
		chineseFilterListener = l;
	}
	
	public final void setEmojiFilterListener(OnEmojiFilterListener l) {
		emojiFilterListener = l;
	}
	
	public final void setLengthListener(OnLengthChangeListener lengthListener) {
		this.lengthListener = lengthListener;
	}
	
	private LimitResult checkLimit(CharSequence textS, int limit) {
		// If this runs before field initializers, as from the superclass constructor, spanInfos is
		// still null and is created here.
		if (spanInfos != null) {
			spanInfos.clear();
		} else {
			spanInfos = new ArrayList();
		}
		currentCount = 0;
		int textLength = textS.length(); 
		int charLength;
		SpanInfo info;
		// charLength is set inside each pass and steps i past a whole code point or matched pair.
		for (int i = 0; i < textLength; i += charLength) {
			info = new SpanInfo(this);
			char ch = textS.charAt(i);
			
			String name = "";
			charLength = 0;
			// Filters are checked in order: other characters, then CJK, then emoji; the first hit
			// returns at once, leaving currentCount and spanInfos holding only the part already
			// scanned.
			if (charFilter != null 
					&& filterChars != null 
					&& filterChars.indexOf(ch) != -1) {
				return LimitResult.LIMIT_FILTER_OTHER;
			}
			
			// Setting a CJK listener is what turns this filter on; it tests the single UTF-16 unit
			// ch, and the listed blocks also cover general punctuation and half- and full-width
			// forms.
			if (chineseFilterListener != null) {
				boolean isChnese = false;
				UnicodeBlock ub = UnicodeBlock.of(ch);
				if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
						|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
						|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
						|| ub == UnicodeBlock.GENERAL_PUNCTUATION
						|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
						|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
					isChnese = true;
				}
				if (isChnese) {
					return LimitResult.LIMIT_FILTER_CHINESE;
				}
			}
			
			if (EmojiCodes.isEmojiChar(ch)) {
				name = EmojiCodes.nameForChar(ch);
				// A single unit with a name gets length 1 and skips the code-point path; an emoji
				// unit with no name falls through with length 0.
				charLength = TextUtils.isEmpty(name) ? 0 : 1;
			}
			if (TextUtils.isEmpty(name)) {
				// codePointAt joins a surrogate pair, so charCount is 2 for supplementary code
				// points and 1 otherwise.
				int codePoint = Character.codePointAt(textS, i);
				charLength = Character.charCount(codePoint);
				if (codePoint > 0xff) {
					name = EmojiCodes.nameForCodePoint(codePoint);
				}
				if (TextUtils.isEmpty(name) && i + charLength < textLength) {
					int nextPoint = Character.codePointAt(textS, i + charLength);
					// When 8419 follows code 35 or 48 to 57, both code points are named together
					// as one emoji of length 2; for other leading codes offset drops to 0.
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
						// A fixed table of ten two-code-point pairs; each name is set only when
						// both the current and the next code point match.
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
				if (!TextUtils.isEmpty(name)) {
					if (emojiFilterListener != null) {
						return LimitResult.LIMIT_FILTER_EMOJI;
					} else {
						// Emoji weigh 4, and their start and UTF-16 length are kept so a span can
						// cover the whole sequence.
						currentCount += 4;
						info.emojiName = name;
						info.start = i;
						info.length = charLength;
						spanInfos.add(info);
					}
				} else if (codePoint > 0xff){
					currentCount += 2;
				} else {
					currentCount += 1;
				}
			} else {
				// single mapped chars count as an emoji but get no span
				currentCount += 4;
			}
		}
		
		// Example: "ab" plus one emoji weighs 1 + 1 + 4 = 6, so limit 6 passes and limit 5 gives
		// LIMIT_COUNT.
		if (limit == -1 || currentCount <= limit) {
			return LimitResult.LIMIT_NONE;
		} else {
			return LimitResult.LIMIT_COUNT;
		}
	}
	
	private void refresh() {
		setText(getText());
	}
	
	public final void setEmojiHint(String hintS) {
		SpannableString hint = new SpannableString(hintS);
		// The limit result is ignored; the call only fills spanInfos, and a set emoji or CJK
		// filter listener stops that scan early, leaving the hint with fewer spans or none.
		checkLimit(hintS, 0);
		// Spans are sized to the current line height, as for the edited text.
		applyEmojiSpans(hint, getLineHeight());
		super.setHint(hint);
	}
	
	private void applyEmojiSpans(Spannable text, int extraHeight) {
		// Old EmojiSpans are removed first so repeated scans don't stack spans on the same range.
		EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
		int i = 0;
		for (; i < spans.length; i++) {
			text.removeSpan(spans[i]);
		}
		for (i = 0; i < spanInfos.size(); i++) {
			SpanInfo item = (SpanInfo) spanInfos.get(i);
			if (!TextUtils.isEmpty(item.emojiName)) {
				EmojiSpan span = new EmojiSpan(getContext(), item.emojiName, extraHeight);
				text.setSpan(span, item.start, item.start + item.length, 33);
			}
		}
	}
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyInterceptor != null) {
			// With an interceptor set, key-down events never reach super; key-up events still do.
			return keyInterceptor.onKeyPreIme();
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
	@Override
	protected void onTextChanged(CharSequence textS, int arg1, int arg2, int arg3) {
		if (textS == null) {
			return;
		}
		LimitResult result = checkLimit(textS, maxCount);
		Editable text;
		int len;
		if (result != LimitResult.LIMIT_NONE) {
			text = getText();
			// Only the net growth is removed: typing one character at 5 with nothing replaced
			// deletes 5 to 6, while replacing three characters with one gives a negative len and
			// deletes nothing.
			len = arg3 - arg2;
			Log.d("onOverflowLimit", "onOverflowLimit length = " + text.length() + ",start = " + arg1 + ", len=" + len);
			if (len > 0 && arg1 + len <= text.length()) {
				// The deletion is itself a text change, so this method runs again on the shortened
				// text.
				text.delete(arg1, arg1 + len);
			}
			if (result == LimitResult.LIMIT_COUNT) {
				if (limitListener != null) {
					limitListener.onLimitReached();
				}
			} else if (result == LimitResult.LIMIT_FILTER_EMOJI) {
				if (emojiFilterListener != null) {
					emojiFilterListener.onEmojiFiltered();
				}
			} else if (result == LimitResult.LIMIT_FILTER_CHINESE) {
				if (chineseFilterListener != null) {
					chineseFilterListener.onChineseFiltered();
				}
			}
		} else {
			applyEmojiSpans(getText(), getLineHeight());
		}
		if (lengthListener != null) {
			// Halving undoes the doubling in setLimit; integer division turns 3 Latin-1 characters
			// into 1.
			len = currentCount / 2;
			if (len < 0) {
				len = 0;
			}
			lengthListener.onLengthChanged(len);
		}
		super.onTextChanged(textS, arg1, arg2, arg3);
	}
}
