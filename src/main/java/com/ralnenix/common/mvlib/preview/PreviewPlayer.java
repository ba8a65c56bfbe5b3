/*
 * Plays a preview song after first asking the server for its play URL: as video on a surface, or
 * as audio behind an image slideshow. loadSource adds a surface and fetches the URL, keyed by song
 * id, when the source has none. onResponse stores the URL; for type 1 it swaps the surface for a
 * NetworkImageSwitcher and a MediaPlayer on the music stream, and otherwise it calls loadSource
 * again, which then prepares the player directly. onStop cancels a pending request, and
 * releaseSurface tears down the slideshow. The source is cast to PreviewSong and the listener to
 * PlayViewListener without checks.
 */
package com.ralnenix.common.mvlib.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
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

public final class PreviewPlayer extends VideoPlayer implements ActionListener {

   private NetworkListLoader loader;
   protected NetworkImageSwitcher switcher;
   protected JsonWrapper data;
   protected StringRequest request;


   public PreviewPlayer(Context context) {
      super(context);
      this.loader = new NetworkListLoader(context);
   }

   public final void onResponse( Object result, String requestKey)
   {
      this.data = (JsonWrapper)result;
      // A response with result 0 changes nothing.
      if (data.getInt("result") != 0) {
         // The URL is applied only when the reply's key matches the current song id, so a late
         // reply for an earlier song cannot overwrite it.
         if (String.valueOf(((PreviewSong)source).getSongId()).equals(requestKey)) {
            ((PreviewSong)source).setUrl(data.getString("online"));
         }


         if (data.getInt("type") == 1) {
            JsonWrapper[] e = data.getArray("mvpicurl");
            // The slideshow is added only if the response has at least one picture; the audio
            // plays either way.
            if(e.length>0){
            	 switcher = new NetworkImageSwitcher(context);
                 switcher.setBackgroundColor( Color.BLACK);
                 ((PlayViewListener)listener).addCenteredView(switcher);
                 switcher.start(e);
            }
           

            try {
               mediaPlayer = new MediaPlayer();
               mediaPlayer.setDataSource(((PreviewSong)source).getUrl());
               mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
               mediaPlayer.setOnPreparedListener(this);
               mediaPlayer.setOnCompletionListener(this);
               mediaPlayer.setOnBufferingUpdateListener(this);
               mediaPlayer.setOnInfoListener(this);

               // prepareAsync returns at once, and this player's onPrepared continues playback.
               // The video surface is removed because this path shows pictures instead.
               mediaPlayer.prepareAsync();
               if(surfaceView!=null)
               {
            	   ((PlayViewListener)listener).removeView(surfaceView);
                   surfaceView=null;
               }
            } catch (Exception ex) {
               // Any setup failure is only logged, and playback does not start.
               ex.printStackTrace();
            }
         }else{
        	 loadSource(source);
         }
      }
   }


   public final void onError2(String message) {
      AppUtils.showToast(context, message);
   }

   protected final boolean onStop() {
      if (this.request != null) {
         this.request.cancel();
         this.request = null;
      }
      return super.onStop();
   }
   protected final boolean loadSource(MediaSource source) {
     // TextUtils.isEmpty treats null and "" alike, so either one triggers a fetch.
     if(TextUtils.isEmpty(((PreviewSong)source).getUrl())){
    	 
      surfaceView = new VideoSurfaceView(this, context);
      surfaceView.setZOrderOnTop(false);
      surfaceView.setZOrderMediaOverlay(false);
   	  surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
   	  surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
   	  surfaceView.getHolder().addCallback(this);
      ((PlayViewListener)listener).addCenteredView(surfaceView);

      // Any earlier request is cancelled, so only the latest fetch can deliver a response.
      if (request != null) {
         request.cancel();
      }

      request = null;
      // The song id is the request key that onResponse compares against the current song.
      request = this.loader.fetch("/tlcysns/content/getSongUrl.action", String.valueOf(((PreviewSong)source).getSongId()), this);
      ((PlayViewListener)listener).onLoadingChanged(true);
      
     }
     else
    	 this.prepareMediaPlayer();
      return true;
   }

   @Override
   public void onFinish() {
   }

   @Override
   public JsonWrapper createParams() {
      JsonWrapper p = new JsonWrapper();
      // Request parameters: the song id, the prime id and type 2.
      p.putObject("songId", ((PreviewSong)source).getSongId());
      p.putObject("primeId", ((PreviewSong)source).getPrimeId());
      p.putInt("type", 2);
      return p;
   }

   public JsonWrapper createEmptyParams(){
      return null;
   }

   protected final void releaseSurface() {
      super.releaseSurface();
      // The switcher exists only after a type 1 response; it is stopped and detached so a later
      // load starts clean.
      if (switcher != null) {
         switcher.stop();
         ((PlayViewListener)listener).removeView(switcher);
         switcher = null;
      }

   }

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}
}
