/*
 * Loads images for ImageViews from a disk cache keyed by the MD5 of the URL, downloading on a new
 * thread when the file is missing. A cache hit is decoded and returned at once; a miss returns
 * null, tags the view with the URL and queues it in a static map so concurrent requests for one
 * URL share a single download. The download thread saves the bytes to the cache, decodes them with
 * a sample size and posts LOAD_SUCCESS to a Handler that hands the bitmap to each queued view
 * still tagged with that URL. Cache files older than seven days are deleted on the first load in
 * the process.
 */
package com.ralnenix.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
	/**
	 * These fields are overwritten by each call; the download thread reads isSmall when it runs,
	 * not when it is created.
	 */
	private ImageView mImageView;
	/**
	 * Holds the last decoded or scaled bitmap weakly; getBitmap returns null once the collector
	 * frees it.
	 */
	WeakReference<Bitmap> bitmapReference=null;
	private boolean isSmall = false;
	/**
	 * Pixel targets for getSampleSize: 60x60 for header images, 500x800 otherwise.
	 */
	private final int ICONW = 60; 
	private final int ICONH = 60; 
	private final int PICW = 500; 
	private final int PICH = 800; 
	private String mUrl;
	/**
	 * Shared by every instance: URL to the views waiting for its download. A key is added when a
	 * download starts and removed when the handler delivers it or the download ends with an
	 * exception or no bitmap; all access is synchronized on the map.
	 */
	private static HashMap<String, ArrayList<ImageObj>> map = new HashMap<String, ArrayList<ImageObj>>();
	/**
	 * Static, so the cache cleanup runs once per process, on the first load with a non-empty URL.
	 */
	private static boolean isAppRun;
	
	private Bitmap getBitmap(){
		return bitmapReference!=null?bitmapReference.get():null;
	}
	
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * created this loader.
	 */
	private Handler loaderImageHandler = new Handler() {  
        public void handleMessage(Message msg) {  
            switch (msg.what) { 
	            case LOAD_SUCCESS:  
	               // The URL handled here is the one the finished download was started for.
	               Object[] result = (Object[]) msg.obj;
	               String url = (String) result[0];
	               Bitmap bitmap = (Bitmap) result[1];
	               ArrayList<ImageObj> imageObjList;
	               synchronized (map) {
	               		// Removing the list under the lock means a view queued after this point
	               		// starts a fresh download instead of being lost.
	               		imageObjList = map.remove(url);
	               }
	               if (imageObjList != null) { 
	               			for (ImageObj imageObj : imageObjList) {
	               				// Scaling goes through the shared bitmapReference field, and the
	               				// scaled result replaces bitmap for later views in the list too.
	               				if (imageObj.isSmall && bitmap.getHeight() > 0) {
	               				    bitmapReference = new WeakReference<Bitmap>(bitmap);
	               				    scaleBitmap();
	               				    Bitmap scaled = getBitmap();
	               				    if (scaled != null) {
	               				        bitmap = scaled;
	               				    }
	               				}
	               				// Views given another URL while the download ran are skipped.
	               				if (url.equals(imageObj.imageView.getTag(R.layout.main))) { 
	               					imageObj.imageView.setImageBitmap(bitmap);  
	               				}
	               			}
	              		} 
	               break; 
            }
        }  
    };  
    
	/**
	 * Shrinks the bitmap so its longer side is about 70 dp, as a whole percentage clamped to
	 * 1..100 so it never enlarges. Example: density 2 gives 140 px; a 560x280 bitmap gives
	 * 140*100/560 = 25, so it becomes 140x70.
	 */
	public void scaleBitmap(){
	    try {
	        int sizeBase = 70;
	        float density = RalnenixMainActivity.application.getResources().getDisplayMetrics().density;
	        int sizeInPixel = (int) (sizeBase * density + 0.5);
	        int compareSize = sizeInPixel;
	        int scale = compareSize * 100 / Math.max(getBitmap().getHeight(),getBitmap().getWidth());
	        
	        if (scale < 1 ) {
	            scale = 1;
	        }
	        if (scale > 100) {
	            scale = 100;
	        }
	        bitmapReference=new WeakReference<Bitmap>(Bitmap.createScaledBitmap(getBitmap(), getBitmap().getWidth() * scale / 100, getBitmap().getHeight() * scale / 100, false)); 
	        
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 加载本地数据
	 * @param url
	 * @return
	 */
	public Bitmap loadLocalImg(String url){
		// Decodes only from the cache with the 500x800 targets; never downloads and returns null
		// on a miss.
		bitmapReference=new WeakReference<Bitmap>(getBitmapFromLocal(url, false)); 
		return getBitmap();
	}
	
	/**
	 * 异步加载远程数据
	 * @param url
	 * @param imageView
	 * @param isSmall
	 * @return
	 */
	public Bitmap loadImg(String url,ImageView imageView,boolean isSmall){
		// Stored in the field, so later two-argument calls on this instance reuse it.
		this.isSmall = isSmall;
		return loadImgBy(url, imageView, false);
	}
	
	/**
	 * 异步加载远程数据
	 * @param url
	 * @param imageView
	 * @return
	 */
	public Bitmap loadImg(String url,ImageView imageView){
		// Cache hits decode against the 60x60 header targets.
		return loadImgBy(url, imageView, true); 
	}
	
	/**
	 * 异步加载远程数据
	 * @param url
	 * @param imageView
	 * @return
	 */
	private Bitmap loadImgBy(String url,ImageView imageView,boolean isHeader){
		mUrl = url;
		mImageView=imageView;
		
		// Setting the tag even for an empty URL stops a pending download for an earlier URL from
		// filling this view.
		if (TextUtils.isEmpty(mUrl)) {
			mImageView.setTag(R.layout.main, mUrl);
			return null;
		}
		
		if (!isAppRun) {
			clearCache();
			isAppRun = true;
		}
		
		bitmapReference=new WeakReference<Bitmap>(getBitmapFromLocal(mUrl, isHeader));
		if (getBitmap()!=null) {
			if(isSmall){
				scaleBitmap();
			}
			mImageView.setTag(R.layout.main, mUrl);
			return getBitmap();
		}else {
			ImageObj imageObj = new ImageObj();
			imageObj.imageView = mImageView;
			imageObj.imageView.setTag(R.layout.main, mUrl);
			imageObj.isSmall = isSmall;
			synchronized (map) {
			// A download for this URL is already running; the view only joins its waiting list.
			if (map.containsKey(mUrl)) {
				map.get(mUrl).add(imageObj);
				AppLogger.LogOut("ImageLoader.igrThread\t\t"+"mImageView="+mImageView+"\t\t"+"url="+mUrl);
			} else {
				ArrayList<ImageObj> imageObjList = new ArrayList<ImageObj>();
				imageObjList.add(imageObj);
				map.put(mUrl, imageObjList);
				final String loadUrl = mUrl;
				Thread igrThread = new Thread() {
					@Override
					public void run() {
						HttpURLConnection conn = null;
						InputStream is = null;
						try {
							try {
								AppLogger.LogOut("ImageLoader.thread="+getName()+"\t\t"+"mImageView="+mImageView+"\t\t"+"url="+loadUrl);
								URL tempUrl = new URL(loadUrl);
								conn = (HttpURLConnection) tempUrl.openConnection();
								conn.setDoInput(true);
								AppLogger.LogOut("--conn.getResponseCode() = "+conn.getResponseCode());
								Bitmap bitmap = null;
								// Any status other than 200 yields no bitmap and drops the waiting
								// list, so those views keep their current image.
								if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
									is = conn.getInputStream();
									// isSmall is passed as saveBitmapToLocal's header flag, so it
									// picks the 60x60 or 500x800 targets for downloaded images.
									bitmap = saveBitmapToLocal(loadUrl, is, isSmall);
								} 
								if (bitmap!=null) {
									loaderImageHandler.obtainMessage(LOAD_SUCCESS, new Object[]{loadUrl, bitmap}).sendToTarget();
								}else{
									synchronized (map) {
										map.remove(loadUrl);
									}
								}
							} catch (Exception e) {
								synchronized (map) {
									map.remove(loadUrl);
								}
								e.printStackTrace();
							}finally{
								if(is!=null){
									try {
										is.close();
									} catch (IOException e) {
									}
								}
								if(conn!=null){
									conn.disconnect();
								}
							}
						} catch (OutOfMemoryError e) {
							// OutOfMemoryError is caught apart from Exception, so the thread ends
							// after requesting a collection.
							System.gc();
						}
					} 
				};
				igrThread.start();
			}
			}
			// The handler sets the image when the download finishes.
			return null;
		}
			
	}

	/**
	 * 保存数据到本地
	 * @param url
	 * @param inputStream
	 * @param isHeader
	 * @return
	 */
	private Bitmap saveBitmapToLocal(String url, InputStream inputStream,boolean isHeader) {
		// The whole response is written to the cache file before decoding, so the decoder reads
		// from disk; a failed read or write deletes the partial file and returns null.
		File cacheDir = new File(Configs.tlcyTeanCachePath);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}

		String urlConvert = Md5Utils.md5Upper(url);
		File file = new File(cacheDir, urlConvert);

		OutputStream outputStream = null;
		try {
			cacheDir.mkdir();
			outputStream = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			
			return getRBitmap(file.getPath(), isHeader);
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 本地数据加载到内存
	 * @param cachePath
	 * @param isHeader
	 * @return
	 */
	private Bitmap getRBitmap(String cachePath, boolean isHeader){
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inSampleSize=getSampleSize(cachePath, isHeader);
			// A sample size of 0 means the image is smaller than the targets in both directions,
			// so it is decoded at full size.
			if(opts.inSampleSize>0){
				bitmap = BitmapFactory.decodeFile(cachePath, opts);
			}else{
				bitmap = BitmapFactory.decodeFile(cachePath);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 压缩尺寸比例
	 * @param cachePath
	 * @param isHeader
	 * @return
	 */
	private int getSampleSize(String cachePath, boolean isHeader) {
		// Decodes bounds only, then divides each side by its target with integer division and
		// keeps the larger ratio. Example: 1200x1600 against 500x800 gives 2 and 2, so 2; 400x600
		// gives 0 and 0.
		int w = PICW;
		int h = PICH;
		if (isHeader) {
			w = ICONW;
			h = ICONH;
		}
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1; 
		options.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(cachePath, options);
		int widthRatio = options.outWidth / w; 
		int heightRatio = options.outHeight / h;
		
		return widthRatio>heightRatio?widthRatio:heightRatio;
	}
	
	/**
	 * 本地文件读取
	 * @param url
	 * @param isHeader
	 * @return
	 */
	private Bitmap getBitmapFromLocal(String url, boolean isHeader) {
		Bitmap bitmap = null;
		File cacheDir = new File(Configs.tlcyTeanCachePath);
		String urlConvert = Md5Utils.md5Upper(url);
		File file = new File(cacheDir, urlConvert);
		if (file.exists()) {
			bitmap = getRBitmap(file.getPath(), isHeader);
		} 
		return bitmap;
	}
	
	/**
	 * 清理缓存
	 */
	private void clearCache(){
		File cacheDir = new File(Configs.tlcyTeanCachePath);
		if (cacheDir.exists()) {
			File[] cachesFiles = cacheDir.listFiles();
			// Seven days in milliseconds, 604,800,000, which fits in int before widening to long.
			long weekTime = 7*24*60*60*1000;
			for (File file : cachesFiles) { 
				try {
					long lastModified = file.lastModified(); 
	        		if (System.currentTimeMillis()-lastModified > weekTime) {
	        			file.delete();
	        		}
				} catch (Exception e) {  
		            e.printStackTrace();  
		        }  
			}
		}
	}
	
	
	/**
	 * One waiting request: the view to fill and whether its bitmap is scaled to 70 dp.
	 */
	class ImageObj{
		ImageView imageView;
		boolean isSmall;
	}
	class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			long bytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int byteRead = read();
					if (byteRead < 0) {
						break;
					}
					bytesSkipped = 1; // skipped one byte
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}
	
	public static final String IMAGE_URL = "IMAGE_URL";
	/**
	 * What the download thread posts, with an Object[] of URL and bitmap as obj.
	 */
	public static final int LOAD_SUCCESS = 0;
	public static final int SAVE_SUCCESS = 1;
	
}
