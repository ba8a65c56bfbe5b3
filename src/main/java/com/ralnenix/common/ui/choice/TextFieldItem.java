/*
 * An ImageItem row with a white, single-line editable field that starts 250 from the left and is
 * placed against the image box by that box's id.
 */
package com.ralnenix.common.ui.choice;

import android.content.Context;

import com.ralnenix.common.ui.InputField;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class TextFieldItem extends ImageItem {

    InputField valueField;

    public TextFieldItem(Context context) {
        super(context, -2, -2);
        valueField = new InputField(context);
        valueField.setMarginsDp(250, 0, -1, -1);
        // Unlike ImageItem's raw value of 15, this right margin is scaled to the screen width
        // first.
        valueField.marginRight = AppUtils.scaleWidth(context, 15);
        valueField.setSingleLine3();
        valueField.applyTextStyle(16, 47, AppUtils.getColor2(getContext(), R.color.listViewItem_FontColor_878787));
        valueField.setBackgroundColor2(AppUtils.getColor2(context, R.color.white));
        addChildWithRuleAndAnchor(valueField, -1, 0, content.getId());
    }

    /**
     * Returns the editable value field, not the inherited label.
     */
    public final InputField getLabel() {
        return valueField;
    }

    public final InputField getContentView() { return getLabel(); }
    public final InputField getEditor() { return getLabel(); }
}
