package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralnenix.karaoke.utils.AppUtils;

/**
 * ImageView that loads its bitmap by URL through imageLoader and shows defaultImageId as its
 * background until a bitmap is set.
 */
public class NetworkImageView extends ImageView{

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    protected int defaultImageId;

    Bitmap bitmap;

    /** The URL of the network image to load */
    String url;

    /** Local copy of the image loader. */
    private ImageLoader imageLoader;

    private ImageLoader.ImageContainer imageContainer;

    /** Factor applied to the layout size when requesting a bitmap. */
    float sizeFactor = 0.8f;

    boolean loaded = false;

    public NetworkImageView(Context context){
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Binds URL and loader. A bitmap the loader already has is shown at once. A pending request
     * for the same URL is left running. Otherwise the old request is dropped and a new one starts.
     */
    private void bindImage(String url, ImageLoader imageLoader, int defaultImageResId){
        loaded = false;
        this.defaultImageId = defaultImageResId;
        this.url = url;
        this.imageLoader = imageLoader;

        // Layout params must already be set when this runs.
        int w = getLayoutParams().width;
        int h = getLayoutParams().height;
        
        // Low-end devices request views wider or taller than 300 px at 0.6 of their size. Example:
        // 400x200 gives 240x120, or 320x160 on other devices.
        if (AppUtils.isLowEndDevice() && (w > 300 || h > 300)) {
        	sizeFactor = 0.6f;
        }else {
        	sizeFactor = 0.8f;
		}
        
        // Negative sizes such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) are sent as 0.
        if (w < 0) {
			w = 0;
		} else {
			// The product is truncated to int: 250 * 0.8 gives 200.
			w *= sizeFactor;
		}
        
        if (h < 0) {
        	h = 0;
		} else {
			h *= sizeFactor;
		}
        
		if(!TextUtils.isEmpty(url) && this.imageLoader.isCached(url, w, h)){
			setImageBitmap(this.imageLoader.get(url, new NetworkImageListener(this), w, h).getBitmap());
		}else if(imageContainer != null && imageContainer.getRequestUrl() != null && imageContainer.getRequestUrl().equals(this.url)){
			return;
		}else{
			// cancelRequest is called on the previous request before a new one replaces imageContainer.
			if (imageContainer != null && imageContainer.getRequestUrl() != null) {
				imageContainer.cancelRequest();
			} 

			// setImageBitmap resets the background to 0, so the placeholder must be set after it
			// or it would be cleared.
			setImageBitmap(null);
			setDefaultImageOrNull();
			loadImageIfNecessary();
		}
    }

    /**
     * Starts a request only for a non-empty URL containing "http" and only when layout params
     * exist. The size is computed as in bindImage().
     */
    private void loadImageIfNecessary(){

        if(!TextUtils.isEmpty(url) && url.contains("http") && getLayoutParams() != null){
        	int w = getLayoutParams().width;
            int h = getLayoutParams().height;
            
            if (AppUtils.isLowEndDevice() && (w > 300 || h > 300)) {
            	sizeFactor = 0.6f;
            }else {
            	sizeFactor = 0.8f;
    		}
            
            if (w < 0) {
    			w = 0;
    		} else {
    			w *= sizeFactor;
    		}
            
            if (h < 0) {
            	h = 0;
    		} else {
    			h *= sizeFactor;
    		}
            
        	imageContainer = imageLoader.get(url, new NetworkImageListener(this), w, h);
        }
    }
    
    /**
     * Returns a new bitmap with 30 dp rounded corners and leaves the input unchanged. SRC_IN keeps
     * bitmap pixels only where the opaque mask was drawn, so the mask color never shows.
     */
    protected final Bitmap toRoundedCorners(Bitmap bitmap) {  
		int width = bitmap.getWidth();  
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(output);  
		final int color = 0xff424242;
		final Paint paint = new Paint();  
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);  
		final float roundPx = AppUtils.dipToPx(getContext(), 30);  
		paint.setAntiAlias(true);  
		canvas.drawARGB(0, 0, 0, 0);  
		
		paint.setColor(color);
		// the rounded rectangle masks the bitmap drawn below with SRC_IN
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);		
		return output;
	}  
    
	/**
	 * Shows the default image as the background. Call this after setImageBitmap, which clears the
	 * background.
	 */
	protected void setDefaultImageOrNull() {
		setBackgroundResource(defaultImageId);
	}

	/**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public final void setDefaultImageResId(int defaultImage) {
        defaultImageId = defaultImage;
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image resource
     * on the view.
     *
     * @param url The URL that should be loaded into this ImageView.
     * @paraImageLoader imageLoader Image loader that will be used to make the request.
     */
    public final void setImageUrl(String url, ImageLoader imageLoader){
    	// Uses the placeholder already stored in defaultImageId.
    	bindImage(url, imageLoader, defaultImageId);
    }

    public final void setImageUrl(String url, ImageLoader imageLoader, int defaultId){
    	bindImage(url, imageLoader, defaultId);
    }

    /**Obtain the current bitmap
     * @return Return null if there is no current bitmap*/
    public final Bitmap getBitmap(){
    	return bitmap;
    }

    @Override
    protected void drawableStateChanged(){
        super.drawableStateChanged();
        invalidate();
    }

    /* (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow(){
        // If the view was bound to an image request, cancel it.
    	if (imageContainer != null) {
            imageContainer.cancelRequest();
            // With imageContainer cleared, binding the same URL after reattach starts a new request
            // instead of returning early.
            imageContainer = null;
        }
        
        super.onDetachedFromWindow();
    }

	/**
	 * Drawing a recycled bitmap would throw. Instead it is dropped, the placeholder is shown and
	 * the URL is requested again. Any drawing exception is swallowed.
	 */
	@Override
    protected void onDraw(Canvas canvas){
			try {			
				if (bitmap != null && bitmap.isRecycled()) {
				if (bitmap != null && bitmap.isRecycled()) {
					bitmap = null;
					setImageBitmap(bitmap);
					setDefaultImageOrNull();
					loadImageIfNecessary();
				}
			}else{
				super.onDraw(canvas);
			}
	        
	    } catch (Exception e) {
	    	// drawing failures are ignored
	    }
    	
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
    {
    	super.onLayout(changed, left, top, right, bottom);
    }


  
	/**
	 * Keeps bitmap in step with the displayed bitmap and removes the placeholder background, also when
	 * bm is null.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		setBackgroundResource(0);
	}

}
