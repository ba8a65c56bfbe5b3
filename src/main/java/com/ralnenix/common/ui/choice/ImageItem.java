/*
 * A row with an image box pinned to the right edge and centred vertically, sized by the given
 * width and height, with 15 to its right.
 */
package com.ralnenix.common.ui.choice;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ImageBox;

public class ImageItem extends OptionItem {

    protected ImageBox content;

    public ImageItem(Context context, int width, int height) {
        super(context);
        content = new ImageBox(context);
        content.setMarginsDp(0, 0, width, height);
        content.marginRight = 15;
        // Subclasses place their value views against this box by reading content.getId().
        content.setId(120239);
        addChildWithRules(content, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
    }

    public final ImageBox getContent() {
        return content;
    }

    public final ImageBox getIcon() { return getContent(); }
    public final ImageBox getImageView() { return getContent(); }
    public final void setItemBackground(int color) { setBackgroundColor2(color); }
}
