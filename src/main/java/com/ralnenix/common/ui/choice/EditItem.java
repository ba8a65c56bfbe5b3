/*
 * A list row that puts a white, single-line text field beside the label it inherits, with the
 * field starting itemLeft from the row's left edge.
 */
package com.ralnenix.common.ui.choice;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.InputField;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class EditItem extends OptionItem {

    InputField inputView;

    public EditItem(Context context, int itemLeft) {
        super(context);
        setBackgroundColor2(AppUtils.getColor2(context, R.color.white));

        inputView = new InputField(context);
        inputView.setMarginsDp(itemLeft, 0, -1, -1);
        inputView.setSingleLine3();
        inputView.applyTextStyle(16, 47, AppUtils.getColor2(getContext(), R.color.listViewItem_FontColor_878787));
        inputView.setBackgroundColor2(AppUtils.getColor2(context, R.color.white));
        addChildWidget(this.inputView);
    }

    /**
     * The listener goes on the inner editor view rather than on the row container, so focus
     * changes come from the text field itself.
     */
    public final void setFocusListener(View.OnFocusChangeListener listener) {
        inputView.getView().setOnFocusChangeListener(listener);
    }

    public final boolean hasFocus2() {
        return inputView.getView().hasFocus();
    }

    public final View getView2() {
        return inputView.getView();
    }
}
