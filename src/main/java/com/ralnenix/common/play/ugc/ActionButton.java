/*
 * One action button: an ArrowIcon showing the given drawable beside a single-line LabelView in
 * numColor at text size 30, whose text setText can replace later.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;

public class ActionButton extends ItemLayout {

    UserProfileView owner;

    LabelView label;

    public ActionButton(UserProfileView profile, Context applicationContext, int iconId, String content) {
        super(applicationContext);
        owner = profile;

        ArrowIcon icon = new ArrowIcon(applicationContext);
        icon.setLayout(0, 0, 38, 38);
        icon.setImageResource(iconId);
        addView(icon);

        label = new LabelView(applicationContext);
        label.setLayout(55, 6, 160, -2);
        label.setTextColor(getResources().getColor(R.drawable.numColor));
        label.setTextSize(30);
        label.setSingleLine();
        // Concatenation turns a null content into the text "null"; the ActionBar buttons all pass
        // "".
        label.setText(content + "");
        addView(label);
    }

    /**
     * Changes only the label; the icon stays as set in the constructor.
     */
    public void setText(String text) {
        label.setText(text);
    }
}
