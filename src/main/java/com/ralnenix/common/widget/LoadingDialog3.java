/*
 * Full-screen image viewer dialog. A black, clickable root holds a centered progress bar and an
 * ImageBox that fits the image at path inside the screen. Tapping anywhere on the root dismisses
 * the dialog through DismissClickListener, while the dialog's own onClick is left empty.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;

/******图片加载Dialog框**********/
public final class LoadingDialog3 extends BaseDialog
{
    Context context;
    public int screenWidth;
    public int screenHeight;
    private ImageBox imageView;

    public LoadingDialog3(Context context, String path)
    {
        super(context);
        this.context = context;
        
        this.screenWidth = AppUtils.getScreenHeight(context);
        this.screenHeight = AppUtils.getScreenWidth(context);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rootView = new RelativeLayout(context);
        
        // The root itself takes the taps, so any tap that reaches it closes the dialog.
        rootView.setOnClickListener(new DismissClickListener(this));
        rootView.setBackgroundColor(-16777216);
        rootView.setLayoutParams(layoutParams);
        rootView.setClickable(true);
        setContentView(rootView);
        
        // The spinner is added before the image view, so the image draws on top of it.
        ProgressBar pb = new ProgressBar(getContext());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(getContext(), 100), AppUtils.scaleWidth(getContext(), 100));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(pb, layoutParams2);

        this.imageView = new ImageBox(context);
        // FIT_CENTER scales the whole image to fit the screen without cropping.
        this.imageView.setScaleType3(ImageView.ScaleType.FIT_CENTER);
        
        RelativeLayout.LayoutParams layOutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layOutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(this.imageView.getView(), layOutParams3);
        this.imageView.setImageUrlWithDefault(path, 0);
    }

    /**
     * Overrides BaseDialog's click handling with nothing, so dismissal comes only from the root's
     * listener.
     */
    @Override
    public final void onClick(View paramView){

    }
}
