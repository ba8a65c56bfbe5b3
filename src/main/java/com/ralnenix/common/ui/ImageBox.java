/*
 * Wraps a Volley NetworkImageView as a ListBindable for images from a URL, a resource, a bitmap or
 * a drawable, and each setter and alias casts getView() to NetworkImageView and forwards one call.
 * URL loads go through the ImageLoader that AppUtils.getImageLoader returns for this widget's
 * context. CustomNetworkImageWidget extends it with the same view type.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.karaoke.utils.AppUtils;

public class ImageBox extends ListBindable {
    public ImageBox(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        NetworkImageView img = new NetworkImageView(context);
        return img;
    }

    public final void clearImage() {
        ((NetworkImageView) getView()).setImageDrawable(null);
    }

    public final void setBitmap(Bitmap bmp) {
        ((NetworkImageView) getView()).setImageBitmap(bmp);
    }

    public final void setScaleType3(ImageView.ScaleType matrix) {
        ((NetworkImageView) getView()).setScaleType(matrix);
    }

    /**
     * Hands the URL and loader to the view, which loads and decodes the image itself, so this
     * method returns before the image arrives.
     */
    public final void setImageUrl(String img) {
        ((NetworkImageView) getView()).setImageUrl(img, AppUtils.getImageLoader(getContext()));
    }

    /**
     * Passes defaultRes to the view along with the URL and loader; what is shown for it is left to
     * the view.
     */
    public final void setImageUrlWithDefault(String img, int defaultRes) {
        ((NetworkImageView) getView()).setImageUrl(img, AppUtils.getImageLoader(getContext()), defaultRes);
    }

    public final void setImageResource3(int rres) {
        ((NetworkImageView) getView()).setImageResource(rres);
    }

    // Names that callers use for the members above.
    public final void loadImage(String url, int defaultRes) { setImageUrlWithDefault(url, defaultRes); }
    public final void load(String url, int defaultRes) { setImageUrlWithDefault(url, defaultRes); }
    public final void setImage(String url, int defaultRes) { setImageUrlWithDefault(url, defaultRes); }
    /**
     * Unlike the three-argument loads, this sets the default resource without starting a load.
     */
    public final void setDefaultImage(int resId) { ((NetworkImageView) getView()).setDefaultImageResId(resId); }
    public final void setScaleType(ImageView.ScaleType type) { setScaleType3(type); }
    public final void setImageResource(int resId) { setImageResource3(resId); }
    public final void setImageBitmap(Bitmap bmp) { setBitmap(bmp); }
    public final void setImageDrawable(android.graphics.drawable.Drawable drawable) { ((NetworkImageView) getView()).setImageDrawable(drawable); }
    public final void clear() { clearImage(); }
    public final void setImageUrl(String url, int defaultRes) { setImageUrlWithDefault(url, defaultRes); }
}
