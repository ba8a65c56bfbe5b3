/*
 * Grid cell for AlbumPhotoFragment that adds a check icon to the base album cell. The add tile
 * shows the add drawable with no icon. Photos show the icon only in select mode, checked when
 * their picId is in selectedPicIds.
 */
package com.ralnenix.common.me.photo;

import android.content.Context;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 修改相册列表子项。
 */
public class AlbumPhotoItemView extends AlbumItemView {

    protected ArrowIcon icon;

    final AlbumPhotoFragment fragment;

    public AlbumPhotoItemView(AlbumPhotoFragment fragment, Context context) {
        super(fragment, context);
        this.fragment = fragment;
        icon = new ArrowIcon(context);
        icon.setLayout(0, 5, 74, 74);
        icon.marginRight = AppUtils.scaleWidth(context, 5);
        addChild(icon, 11);
    }

    /**
     * 绑定数据
     */
    @Override
    public void setData(Object data) {
        super.setData(data);
        JsonWrapper photoJson = (JsonWrapper) data;
        // Only the placeholder from getSongs carries this key.
        if (photoJson.hasKey("local_add_item_0") == true) { // 本地添加项
            photoImage.setImage("", R.drawable.k30_w_tjzp);
            icon.setVisible(false);
        } else {
            super.setData(data);
            if (fragment.selectMode) {
                // Boxed so that contains compares by value against the Integer ids.
                Integer photoId = photoJson.getInt("picId");
                if (fragment.selectedPicIds.contains(photoId)) {
                    icon.setBackgroundRes(R.drawable.k30_kg_xz);
                } else {
                    icon.setBackgroundRes(R.drawable.k30_kg_wxz2);
                }
            }
            // Set on every bind, so leaving select mode hides the icon on the next redraw.
            icon.setVisible(fragment.selectMode);
        }
    }
}
