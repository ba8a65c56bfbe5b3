/*
 * Chat-line model with a nickname and text, which buildText renders into a SpannableString using
 * the caller's colours and font size.
 */
package com.ralnenix.kalaoke.interfaces.model.yy;

import android.content.Context;
import android.text.SpannableString;

public interface IYYChatModel extends IModel {
    String getNickname();

    void setNickname(String nickname);

    String getText();

    void setText(String text);

    SpannableString buildText(Context context, int[] colorArr, int text_font_size);

    void setSpannable(SpannableString spannableString);
}
