/*
 * An ImageItem row with a read-only text view that starts 250 from the left and is placed against
 * the image box by that box's id.
 */
package com.ralnenix.common.ui.choice;

import android.content.Context;

import com.ralnenix.common.ui.LabelView;
import com.ralnenix.karaoke.utils.AppUtils;

public final class TextItem extends ImageItem {

    LabelView body;

    public TextItem(Context context) {
        super(context, -2, -2);
        body = new LabelView(context);
        body.setMarginsDp(250, 0, -1, -1);
        // The right margin is scaled to the screen width before it is stored.
        body.marginRight = AppUtils.scaleWidth(context, 15);
        addChildWithRuleAndAnchor(body, -1, 0, content.getId());
    }

    public final LabelView getBody() {
        return body;
    }

    public final LabelView getContentView() { return getBody(); }
    public final LabelView getValueView() { return getBody(); }
}
