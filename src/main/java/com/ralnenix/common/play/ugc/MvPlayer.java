/*
 * Plays a UGC item. When the item has no media URL yet, it asks the server for one and resumes
 * from the reply; otherwise it prepares the player through the base class. A type 1 reply starts
 * an audio MediaPlayer with an image slideshow. Any other reply sets the URL and re-enters
 * loadSource, which then takes the prepare path. request holds the pending lookup: onStop cancels
 * it, and releaseSurface also removes the slideshow.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.android.volley.toolbox.StringRequest;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.PlayViewListener;
import com.ralnenix.common.play.VideoPlayer;
import com.ralnenix.common.play.VideoSurfaceView;
import com.ralnenix.common.widget.NetworkImageSwitcher;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.AppLogger;

public final class MvPlayer extends VideoPlayer implements ActionListener {

	protected NetworkImageSwitcher imageSwitcher;
	private NetworkListLoader requestSender;
	protected JsonWrapper response;
	protected StringRequest request;
	public MvPlayer(Context context) {
		super(context);
		this.requestSender = new NetworkListLoader(context);
	}
	
	@Override
	protected boolean loadSource(MediaSource source) {
		// The URL is read from the current source, while the type of the passed source decides
		// whether a video surface is added before the lookup.
		if(TextUtils.isEmpty(((UgcInfo) this.source).getUrl())) {
			if(((JsonWrapper)source.data).getInt("type")!=1) {
				surfaceView = new VideoSurfaceView(this, context);
				surfaceView.setZOrderOnTop(false);
				surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceView.getHolder().addCallback(this);
				((PlayViewListener) listener).addCenteredView(surfaceView);
			}
			
			// Cancelling any earlier lookup keeps only one in flight. The item id passed to fetch
			// is compared with onResponse's source argument.
			if(request!=null) request.cancel();
			request = null;
			request =requestSender.fetch("/tlcysns/ugc/mvurl.action",String.valueOf(((UgcInfo) this.source).getId()), this);
			((PlayViewListener) listener).onLoadingChanged(true);
		} else {
			prepareMediaPlayer();
		}
		return true;
	}

	@Override
	public JsonWrapper createParams() {
		JsonWrapper info;
		info = new JsonWrapper();
		// The lookup request is keyed by mvid, the current item's id.
		info.put("mvid", ((UgcInfo) source).getId());
		return info;
	}

	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError2(String msg) {
		// Ends the loading state set in loadSource.
		AppUtils.showToast(context, msg);
		((PlayViewListener) listener).onLoadingChanged(false);
	}

	@Override
	protected void releaseSurface() {
		super.releaseSurface();
		// The slideshow exists only after a type 1 reply with pictures, so it is stopped and
		// detached here as well.
		if(imageSwitcher!=null) {
			imageSwitcher.stop();
			((PlayViewListener) listener).removeView(imageSwitcher);
			imageSwitcher=null;
		}
	}

	@Override
	public void onResponse(Object object, String source) {
		this.response = (JsonWrapper) object;	
			// A result of 0 clears the loading state and stops here.
			if(this.response.getInt("result")==0) {
				((PlayViewListener) this.listener).onLoadingChanged(false);
				return;
			}
			// The URL is stored only when the reply's key matches the current item, so a reply for
			// an earlier item does not overwrite it. With no match, the URL stays empty and the
			// loadSource call below fetches again.
			if(String.valueOf(((UgcInfo)(this.source)).getId()).equals(source)) {
				((UgcInfo)(this.source)).setUrl(this.response.getString("mvurl"));
			}
			// A type 1 reply plays audio. A slideshow is shown from mvpicurl when it has entries,
			// and the player is built here instead of through loadSource.
			if(this.response.getInt("type")==1) {
				JsonWrapper[] urls = this.response.getArray("mvpicurl");
				if(urls.length>0) {
					this.imageSwitcher = new NetworkImageSwitcher(this.context);
					this.imageSwitcher.setBackgroundColor(Color.BLACK);
					((PlayViewListener) this.listener).addCenteredView(this.imageSwitcher);
					this.imageSwitcher.start(urls);
				}
				try {
					this.mediaPlayer = new MediaPlayer();
					this.mediaPlayer.setDataSource(((UgcInfo)this.source).getUrl());
					this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					this.mediaPlayer.setOnPreparedListener(this);
					this.mediaPlayer.setOnCompletionListener(this);	
					this.mediaPlayer.setOnBufferingUpdateListener(this);
					this.mediaPlayer.setOnInfoListener(this);
					this.mediaPlayer.prepareAsync();
					// No video is drawn for this type, so the surface added in loadSource is
					// removed.
					if(this.surfaceView!=null) {
						 ((PlayViewListener) this.listener).removeView(this.surfaceView);
						 this.surfaceView = null;
					 }
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				// With the URL now set, loadSource takes the prepareMediaPlayer path.
				loadSource(this.source);
			}
									
			AppLogger.log("----------------------"+this.response.toJsonString(), new Object[0]);							
	}
	
	@Override
	protected boolean onStop() {
		// Volley does not deliver the reply of a cancelled request, so no response arrives after
		// stopping.
		if(this.request!=null) {
			 this.request.cancel();
			 this.request = null;
		}
		return super.onStop();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}
}
