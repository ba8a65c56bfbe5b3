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
 * ImageView that loads its bitmap by URL through loader f and shows resource a as its background
 * until a bitmap is set.
 */
public class NetworkImageView extends ImageView{

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    protected int a;

    Bitmap b;

    /** The URL of the network image to load */
    String e;

    /** Local copy of the image loader. */
    private ImageLoader f;

    private ImageLoader.ImageContainer g;

    /** Factor applied to the layout size when requesting a bitmap. */
    float c = 0.8f;

    boolean d = false;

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
    private void b(String url, ImageLoader imageLoader, int defaultImageResId){
        d = false;
        this.a = defaultImageResId;
        e = url;
        this.f = imageLoader;

        // Layout params must already be set when this runs.
        int w = getLayoutParams().width;
        int h = getLayoutParams().height;
        
        // Low-end devices request views wider or taller than 300 px at 0.6 of their size. Example:
        // 400x200 gives 240x120, or 320x160 on other devices.
        if (AppUtils.isLowEndDevice() && (w > 300 || h > 300)) {
        	c = 0.6f;
        }else {
        	c = 0.8f;
		}
        
        // Negative sizes such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) are sent as 0.
        if (w < 0) {
			w = 0;
		} else {
			// The product is truncated to int: 250 * 0.8 gives 200.
			w *= c;
		}
        
        if (h < 0) {
        	h = 0;
		} else {
			h *= c;
		}
        
		if(!TextUtils.isEmpty(url) && this.f.isCached(url, w, h)){
			setImageBitmap(this.f.get(url, new NetworkImageListener(this), w, h).getBitmap());
		}else if(g != null && g.getRequestUrl() != null && g.getRequestUrl().equals(this.e)){
			return;
		}else{
			// g.a() is called on the previous request before a new one replaces g.
			if (g != null && g.getRequestUrl() != null) {
				g.cancelRequest();
			} 

			// setImageBitmap resets the background to 0, so the placeholder must be set after it
			// or it would be cleared.
			setImageBitmap(null);
			a();
			c();
		}
    }

    /**
     * Starts a request only for a non-empty URL containing "http" and only when layout params
     * exist. The size is computed as in b().
     */
    private void c(){

        if(!TextUtils.isEmpty(e) && e.contains("http") && getLayoutParams() != null){
        	int w = getLayoutParams().width;
            int h = getLayoutParams().height;
            
            if (AppUtils.isLowEndDevice() && (w > 300 || h > 300)) {
            	c = 0.6f;
            }else {
            	c = 0.8f;
    		}
            
            if (w < 0) {
    			w = 0;
    		} else {
    			w *= c;
    		}
            
            if (h < 0) {
            	h = 0;
    		} else {
    			h *= c;
    		}
            
        	g = f.get(e, new NetworkImageListener(this), w, h);
        }
    }
    
    /**
     * Returns a new bitmap with 30 dp rounded corners and leaves the input unchanged. SRC_IN keeps
     * bitmap pixels only where the opaque mask was drawn, so the mask color never shows.
     */
    protected final Bitmap a(Bitmap bitmap) {  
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
	 * Shows placeholder a as the background. Call this after setImageBitmap, which clears the
	 * background.
	 */
	protected void a() {
		setBackgroundResource(a);
	}

	/**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public final void a(int defaultImage) {
        a = defaultImage;
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image resource
     * on the view.
     *
     * @param url The URL that should be loaded into this ImageView.
     * @paraImageLoader imageLoader Image loader that will be used to make the request.
     */
    public final void a(String url, ImageLoader imageLoader){
    	// Uses the placeholder already stored in a.
    	b(url, imageLoader, a);
    }

    public final void a(String url, ImageLoader imageLoader, int defaultId){
    	b(url, imageLoader, defaultId);
    }

    public final void loadImage(String url, ImageLoader imageLoader, int defaultId){
    	a(url, imageLoader, defaultId);
    }

    /**Obtain the current bitmap
     * @return Return null if there is no current bitmap*/
    public final Bitmap b(){
    	return b;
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
    	if (g != null) {
            g.cancelRequest();
            // With g cleared, binding the same URL after reattach starts a new request instead of
            // returning early.
            g = null;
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
				if (b != null && b.isRecycled()) {
				if (b != null && b.isRecycled()) {
					b = null;
					setImageBitmap(b);
					a();
					c();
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
	 * Keeps b in step with the displayed bitmap and removes the placeholder background, also when
	 * bm is null.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		b = bm;
		setBackgroundResource(0);
	}

}
