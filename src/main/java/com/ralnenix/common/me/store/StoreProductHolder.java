/*
 * Draws one store product as an image with a gradient mask and its name over it, and opens that
 * product's detail screen when tapped. The constructor stacks the three widgets, bind sizes the
 * image and mask to the list's fitting width, and setData fills the name and image from the item's
 * JSON. onClick reads the same JSON back to get the id and name it passes to the detail activity.
 */
package com.ralnenix.common.me.store;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 商店单个商品
 */
public final class StoreProductHolder extends ItemViewBase implements View.OnClickListener {
    final StoreDeviceFragment fragment;

    /**
     * 商品图片
     */
    ImageBox imageView;
    //渐变蒙版
    ArrowIcon maskView;
    //商品名称
    LabelView2 titleView;

    public StoreProductHolder(StoreDeviceFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        imageView = new ImageBox(context);
        addChildWidget(imageView);
        maskView = new ArrowIcon(context);
        maskView.initLayout(0, 0, -1, -1);
        maskView.setBackgroundResource2(R.drawable.mask_colors);
        addChildWidget(maskView);
        titleView = new LabelView2(context);
        titleView.initLayout(0, 0, -1, -2);
        titleView.setEllipsizeEnd();
        titleView.setSingleLine4();
        // The text color is read through the fragment's activity rather than through the context
        // argument.
        titleView.setTextStyle(17, 47, AppUtils.getColor2(fragment.getActivity(), R.color.white));
        addChildWithRule(titleView, 12);
        setOnClickListener2(this);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        titleView.setText4(((JsonWrapper) data).getString("productName"));
        imageView.setImageUrlWithDefault(((JsonWrapper) data).getString("imgUrl"), R.drawable.k30_load2);
    }

    @Override
    public void bind(Object data, boolean loadInNetWork, int fittingWidth) {
        // Both layers get the same width and height, so the mask covers the image exactly. The
        // margins are set before the call to super.bind.
        imageView.setMargins(0, 0, fittingWidth, fittingWidth);
        maskView.setMargins(0, 0, fittingWidth, fittingWidth);
        super.bind(data, loadInNetWork, fittingWidth);
    }

    @Override
    public void onClick(View v) {
        int productId = ((JsonWrapper) data).getInt("id");
        String productName = ((JsonWrapper) data).getString("productName");
        // The holder's context must be an Activity for this cast to succeed.
        StoreEquipmentDetailActivity.start((Activity) getContext(), productName, productId);
    }
}
