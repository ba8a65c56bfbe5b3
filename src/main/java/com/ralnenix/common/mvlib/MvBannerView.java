/*
 * Builds an auto-scrolling image banner: a ViewPager of category images with a row of indicator
 * dots, all sized from the screen width. setCategories turns the JSON entries into pages and dots,
 * hands them to the adapter and starts the scroll thread if the view is already attached. The
 * scroll thread and the touch listener share autoScrollEnabled and pageIndex with this view. Page
 * changes reach the pager through the handler on the thread that built the view. A tap on an image
 * routes to the deep link stored under that category's toview key.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.karaoke.pivot.DeepLinkRouter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class MvBannerView extends ContainerView implements View.OnClickListener, View.OnAttachStateChangeListener {
    ArrayList categories;
    ImageView[] dots = null;
    ViewGroup dotContainer;
    /**
     * Null until setCategories runs, and onViewAttachedToWindow checks it, so no scroll thread
     * starts before there are pages.
     */
    AtomicInteger pageIndex;
    public MvPagerAdapter adapter;
    /**
     * Written by the touch listener and read by the scroll thread.
     */
    boolean autoScrollEnabled = true;
    final Handler handler = new MvBannerHandler(this);
    List pages;
    public ViewPager pager;
    int screenWidth;
    /**
     * Volatile because the scroll thread polls it to decide whether to keep running; setting it to
     * null is how that thread is told to stop.
     */
    volatile Thread scrollThread;
    int margin;

    public MvBannerView(Context context) {
        super(context);
        this.screenWidth = AppUtils.getScreenWidth(context);
        // Sizes scale from a 1080-pixel-wide design; on a 1080 screen the margin is 16 pixels.
        this.margin = (this.screenWidth * 16) / 1080;
        this.pager = new ViewPager(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the pager at a width-to-height ratio of 3.1065 after both side margins: at 1080
        // wide, (1080 - 32) / 3.1065 gives 337 pixels.
        lp.height = (int) (((double) (this.screenWidth - (this.margin * 2))) / 3.1065d);
        lp.leftMargin = (this.screenWidth * 16) / 1080;
        lp.rightMargin = (this.screenWidth * 16) / 1080;
        lp.topMargin = (this.screenWidth * 16) / 1080;
        addView(this.pager, lp);
        this.dotContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams lpx = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // At width 1080 the dots sit 298 pixels down, inside the pager's span from 16 to 353.
        lpx.topMargin = (this.screenWidth * 298) / 1080;
        lpx.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(this.dotContainer, lpx);
        this.pages = new ArrayList();
        this.adapter = new MvPagerAdapter(this, this.pages);
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(new IndicatorPageListener(this, (byte) 0));
        this.pager.setOnTouchListener(new MvBannerTouchListener(this));
        getView().addOnAttachStateChangeListener(this);
    }

    public final void setCategories(ArrayList data) {
        this.categories = data;
        int dw = (this.screenWidth * 24) / 1080;
        int mx = (this.screenWidth * 16) / 1080;
        for (int i = 0; i < data.size(); i++) {
            RelativeLayout container = new RelativeLayout(getContext());
            // Each page is a container 1048 design pixels wide at full height, with the banner
            // margin on top and both sides; the image fills it and shows a placeholder until its
            // URL loads.
            RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(getContext(), 1048), -1);
            containerLp.setMargins(this.margin, this.margin, this.margin, 0);
            container.setLayoutParams(containerLp);
            NetworkImageView imageView = new NetworkImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setDefaultImageResId(R.drawable.k30_kg_gg_xz);
            container.addView(imageView, -1, -1);
            this.pages.add(container);
            imageView.setImageUrl(((JsonWrapper) data.get(i)).getString("category_img"), AppUtils.getImageLoader(getContext()));
            // The tag holds the entry's position in data, which onClick uses to look up that
            // category.
            imageView.setTag(Integer.valueOf(i));
            imageView.setOnClickListener(this);
        }
        // One dot per page; the first starts highlighted with -1 (opaque white as ARGB) and the
        // rest use the other color.
        this.dots = new ImageView[this.pages.size()];
        LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dw, dw);
        dlp.leftMargin = mx;
        for (int i = 0; i < this.pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setLayoutParams(dlp);
            this.dots[i] = dot;
            if (i == 0) {
                this.dots[i].setBackgroundColor(-1);
            } else {
                this.dots[i].setBackgroundColor(1140850688);
            }
            this.dotContainer.addView(this.dots[i]);
        }
        this.adapter.setItems(this.pages);
        this.adapter.notifyDataSetChanged();
        // Scrolling restarts from the first page whenever categories are set.
        this.pageIndex = new AtomicInteger(0);
        // Only one scroll thread runs for each banner, and only while the banner is in a window:
        // detaching stops it and attaching starts it again.
        if (getView().getWindowToken() != null) {
            // Starts the thread directly because a view that is already in a window has had its
            // attach callback before this point.
            onViewAttachedToWindow(getView());
        }
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Both checks are needed: at most one thread at a time, and none before setCategories has
        // built pages.
        if (this.scrollThread == null && this.pageIndex != null) {
            this.scrollThread = new Thread(new MvBannerScrollTask(this));
            this.scrollThread.start();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Clears the field before interrupting, so the loop's ownership check fails and the
        // interrupt cuts its sleep short.
        Thread thread = this.scrollThread;
        this.scrollThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public final void onClick(View v) {
        // The context must be an Activity; the toview string is parsed as JSON and passed to the
        // router.
        DeepLinkRouter.route((Activity) getContext(), new JsonWrapper(((JsonWrapper) this.categories.get(((Integer) v.getTag()).intValue())).getString("toview")));
    }
}
