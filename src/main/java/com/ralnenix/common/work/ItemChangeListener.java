/*
 * On a page toggle, stores the chosen type as the owner's shareType, then starts the upload with
 * that type and passes the save flag through.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.PageSelectListener;

final class ItemChangeListener implements PageSelectListener {
    final BaseWorkActivity owner;

    ItemChangeListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onItemToggled(int type, boolean save) {
        owner.shareType = type;
        owner.startUpload(type, save);
    }
}
