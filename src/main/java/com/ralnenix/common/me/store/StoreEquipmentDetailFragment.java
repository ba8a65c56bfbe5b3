/*
 * Equipment detail screen. onCreate reads the id and title from the host intent, shows a loading
 * dialog and sends the detail request. EquipmentDetailCallback then calls initDetailViews and
 * fills the package-visible fields declared here: product, pages, urls, infoUrl and the views. The
 * views sit in a scroll container, with an image pager on top and a header strip and description
 * text below. The more button, labelled wo_xiangqing, opens the product's linkUrl in a web page
 * screen.
 */
package com.ralnenix.common.me.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class StoreEquipmentDetailFragment extends BaseListFragment {

    int equipmentId;
    JsonWrapper product;

    private String linkUrl;
    private NetworkListLoader request;
    LabelView descView;
    NetworkImageView imageView;
  String[] urls;

    ViewPagerWidget imageList;
    ArrayList pages;
    private LabelView2 headerView;
    ImageLoader imageLoader;
    LoadingDialog loadingDialog2;
    String infoUrl;

    public StoreEquipmentDetailFragment() {
        // Set in the constructor, so it is already true before any lifecycle method of the base
        // class runs.
        showMore = true;
    }

    @Override
    protected void initMoreButton() {
        super.initMoreButton();
        moreButton.setText(AppUtils.getString2(getActivity(), R.string.wo_xiangqing));
    }

    @Override
    protected void onMoreClick() {
        super.onMoreClick();
        // Before the detail arrives, product is null and linkUrl stays null, so TextUtils.isEmpty
        // skips the launch.
        if (product != null) {
            linkUrl = product.getString("linkUrl");
        }
        if(!TextUtils.isEmpty(linkUrl)){
            StoreEquipmentWebActivity.start(getActivity(), linkUrl,
                    product.getString("productName"));
        }

    }

    /**
     * Called from EquipmentDetailCallback on each reply, and it must run before descView or
     * imageList is touched. The pager is 810dp tall, the header starts at 840 and is 80 tall, and
     * the text starts at 840 + 80 = 920, leaving a 30dp gap under the pager.
     */
    protected void initDetailViews() {
        ScrollContainer scrollview = new ScrollContainer(getActivity());
        scrollview.setMarginsDp(0, barHeight, -1, -1);
        scrollview.enableFillViewport();
        contentView.addChildWidget(scrollview);
        ContainerView v = new ContainerView(getActivity());
        v.setSizeDp(-1, -1);
        scrollview.addChildWidget(v);

        imageList = new ViewPagerWidget(getActivity());
        imageList.setMarginsDp(0, 0, 1080, 810);
        imageList.setBackgroundColor2(AppUtils.getColor2(getActivity(), R.color.white));
        v.addChildWidget(imageList);

        headerView = new LabelView2(getActivity());
        headerView.setMarginsDp(0, 840, -1, 80);
        headerView.setBackgroundResource2(R.drawable.introduce);
        v.addChildWidget(headerView);

        descView = new LabelView(getActivity());
        descView.setMarginsDp(0, 920, -1, -1);
        descView.setPadding(20, 0, 20, 0);
        descView.setTextSizeAndColor(47,
                AppUtils.getColor2(getActivity(), R.color.listViewItem_FontColor_878787));
        descView.setBackgroundColor2(AppUtils.getColor2(getActivity(), R.color.white));
        v.addChildWidget(descView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageLoader and loadingDialog2 are set before the request starts because the callback
        // uses both.
        imageLoader = AppUtils.getImageLoader(getActivity());
        loadingDialog2 = new LoadingDialog(getActivity());
        loadingDialog2.setMessage(AppUtils.getString2(getActivity(), R.string.loading));
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // The id is 0 when the activity was started without a device_id.
            equipmentId = intent.getIntExtra("device_id", 0);
            String title = intent.getStringExtra("device_name");
            mainView.setTitle(title);
        }
        request = new NetworkListLoader(getActivity(), "/tlcysns/content/getDevicesinfo.action");
        request.setCallback(new EquipmentDetailCallback(this));
        // The dialog is shown before load, and both the response and error paths of the callback
        // dismiss it.
        loadingDialog2.show();
        request.load();
    }
}
