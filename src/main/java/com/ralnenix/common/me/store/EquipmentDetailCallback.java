/*
 * Handles the reply to the equipment detail request that StoreEquipmentDetailFragment sends in
 * onCreate. On success it stores the product JSON, builds the detail views, and fills the title
 * and description. It then turns the comma-separated infoUrl into one pager page per image URL.
 * Both outcomes dismiss the loading dialog first, and an error becomes a toast.
 */
package com.ralnenix.common.me.store;

import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

final class EquipmentDetailCallback implements ActionListener {
    final StoreEquipmentDetailFragment parent;

    EquipmentDetailCallback(StoreEquipmentDetailFragment parent) {
        this.parent = parent;
    }

    @Override
    public JsonWrapper createParams() {
        JsonWrapper request = new JsonWrapper();
        // The request carries only the equipment id, read at request time, so equipmentId must be
        // set before load() runs, as onCreate does.
        request.putInt("id", parent.equipmentId);
        return request;
    }

    @Override
    public JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public void onResponse(Object value, String url) {
        parent.loadingDialog2.dismiss();
        JsonWrapper json = (JsonWrapper) value;
        parent.product = json;
        // descView and imageList are created by initDetailViews, so the lines below depend on this
        // call coming first.
        parent.initDetailViews();
        parent.mainView.setTitle(json.getString("productName"));
        parent.descView.setText2(json.getString("desc") + "\n");
        parent.infoUrl = json.getString("infoUrl");


        // Without infoUrl, pages keeps its earlier value, null on the first reply, and the adapter
        // reports zero pages.
        if (null != parent.infoUrl) {
            parent.pages = new ArrayList();

            // For example "a.jpg,b.jpg" yields two pages, each a RelativeLayout holding one
            // full-width image half the screen height tall.
            parent.urls = parent.infoUrl.split(",");
            for (int i = 0; i < parent.urls.length; i++) {
                String str = parent.urls[i];

                RelativeLayout view = new RelativeLayout(parent.getActivity());
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,//宽度  
                        parent.screenHeight / 2//高度  
                );

                // parent.imageView is reassigned on each pass, so it ends up pointing at the last
                // page's image.
                parent.imageView = new NetworkImageView(parent.getActivity());

                NetworkImageView imageview = parent.imageView;
                view.addView(imageview, relParams);
                imageview.setImageUrl(str, parent.imageLoader, R.drawable.k30_yhjztx);

                parent.pages.add(view);
            }

        }

        // The adapter is set even when pages is null; ImagePagerAdapter treats null as an empty
        // list.
        parent.imageList.setAdapter3(new ImagePagerAdapter(parent, parent.pages));
    }

    @Override
    public void onError2(String error) {
        parent.loadingDialog2.dismiss();
        AppUtils.showToast(parent.getActivity(), error);
    }

    @Override
    public void onFinish() {

    }
}
