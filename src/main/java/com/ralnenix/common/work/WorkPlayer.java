/*
 * Drives a work preview. start creates a 44.1 kHz stereo 16-bit AudioTrack and two LoopBuffers,
 * launches AudioLoader threads to fill them from raw PCM files and starts a PlaybackThread to mix
 * and write the audio. When a work file is given, it also plays the video through a
 * PreviewVideoPlayer. Audio output begins only after detachOutput, and listener callbacks are
 * forwarded to the PlayViewListener passed to start.
 */
package com.ralnenix.common.work;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.PlayViewListener;
import com.ralnenix.common.play.VideoSizeListener;
import com.ralnenix.common.play.WorkMediaSource;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.libs.AudioReverb;
import com.ralnenix.libs.LoopBuffer;

import java.io.File;

public final class WorkPlayer implements AudioTrack.OnPlaybackPositionUpdateListener,PlayViewListener,VideoSizeListener{
	/**
	 * Buffer handles from LoopBuffer.init, and the volume levels the playback thread reads on
	 * every mix pass.
	 */
	int vocalBuffer,accompBuffer,vocalVolume,accompVolume;
	/**
	 * Start position in ms: the video seeks here, and SeekSyncTask measures drift against it.
	 */
	int seekPosition;
	boolean noVocal;
	AudioTrack audioTrack;
	private int playedSamples;
	int durationMs;
	private Context context;
	private AudioLoader vocalLoader;
	private AudioLoader accompLoader;
	int reverbMode;
	PlayState state=PlayState.none;
	/**
	 * Set by whichever loader finishes its read loop first.
	 */
	boolean loaderDone=false;
	PlaybackThread playThread;
	PreviewVideoPlayer videoPlayer;
	private int positionMs;
	PlayViewListener playListener;
	VideoSizeListener callback;
	/**
	 * Reference counts: start sets each to 1, the playback thread adds one more (for vocal, only
	 * when there is a vocal track), and releaseVocal or releaseAccomp frees the buffer when its
	 * count reaches 0.
	 */
	int vocalRefs=0,accompRefs=0;
	public WorkPlayer(Context context,int mode){
		this.context=context;
		this.reverbMode=mode;
	}
	@Override
	public void onSourceChanged(MediaSource source) {
		playListener.onSourceChanged(source);
	}
	@Override
	public void onCompleted() {
		playListener.onCompleted();
	}
	@Override
	public void onStopped() {
		playListener.onStopped();
	}
	@Override
	public void onPlaying() {
		playListener.onPlaying();
	}
	@Override
	public void onPaused() {
		playListener.onPaused();
	}
	@Override
	public void onProgress(int positionMs) {
		
	}
	@Override
	public void onDurationChanged(int durationMs) {
	}
	@Override
	public void onLoadingChanged(boolean loading) {
		playListener.onLoadingChanged(loading);
	}
	@Override
	public void onVideoSize(int width, int height) {
		callback.onVideoSize(width, height);
	}
	@Override
	public void addCenteredView(View view) {
		playListener.addCenteredView(view);
	}
	@Override
	public void removeView(View view) {
		playListener.removeView(view);
	}
	public void start(int vocalOffset,int accompOffset,int seekPos,String workXml,String vocalPath,String accompPath,PlayViewListener listener,VideoSizeListener callback){
		seekPosition=seekPos;
		// This format matches the byte math used elsewhere: 44100 frames/s × 2 channels × 2 bytes
		// = 176.4 bytes per ms.
		audioTrack=new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, 10240, AudioTrack.MODE_STREAM);
		audioTrack.setPositionNotificationPeriod(100);
		audioTrack.setPlaybackPositionUpdateListener(this);
		vocalVolume=EffectPrefs.getMusicVolume(context);
		accompVolume=EffectPrefs.getMicVolume(context);
		vocalBuffer=LoopBuffer.init(2*1024*1024, 2);
		accompBuffer=LoopBuffer.init(2*1024*1024, 1);
		vocalRefs=1;accompRefs=1;
		playedSamples=0;
		// Reverb must be initialised and state moved off none before setReverbMode, which does
		// nothing while state is none.
		AudioReverb.init(context, 1, 2);
		state=PlayState.effectInit;
		setReverbMode(reverbMode);
		File f=new File(accompPath);
		this.playListener=listener;this.callback=callback;
		// Duration treats the accompaniment file as 88.2 bytes per ms, so 882000 bytes give 10000
		// ms.
		durationMs=(int) (f.length()*5/441);
		noVocal=TextUtils.isEmpty(vocalPath);
		accompLoader=new AudioLoader(this);
		if (!noVocal) {
			vocalLoader=new AudioLoader(this);
			vocalLoader.load(vocalOffset, vocalPath, vocalBuffer);	
		}else {
			// Without vocals, the accompaniment plays from the start of its file.
			accompOffset=0;
		}
		accompLoader.load(accompOffset, accompPath, accompBuffer);
		playThread=new PlaybackThread(this);
		playThread.startThread();
		if (!TextUtils.isEmpty(workXml)) {
			videoPlayer=new PreviewVideoPlayer(this,context);
			videoPlayer.setListener(this);
			videoPlayer.setSizeListener(this);
			WorkModel model=new WorkModel();
			model.path=workXml;
			WorkMediaSource s=new WorkMediaSource();
			s.bindWorkModel(model);
			videoPlayer.play(s);	
		}else {
			// Without video, output starts at once, and seek(0) makes the playback thread begin
			// mixing right away.
			detachOutput();
			playThread.seek(0);
		}
	}
	final void detachOutput(){
		if (playThread!=null) {
			playThread.pauseThread();
			onSourceChanged(null);	
		}
	}
	@Override
	public void onMarkerReached(AudioTrack track) {
		
	}
	@Override
	public void onPeriodicNotification(AudioTrack track) {
		if (audioTrack!=null) {
			if(audioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
				// Each notification adds the 100-frame period set in start, so 44100 frames give
				// 1000 ms.
				playedSamples+=track.getPositionNotificationPeriod();
				positionMs=playedSamples*10/441;
				playListener.onProgress(positionMs);
				playListener.onDurationChanged(durationMs);
			}
		}
	}
	/**
	 * Only sets flags; the teardown runs on the playback thread once its loop sees finished.
	 */
	public void end(){
		state=PlayState.none;
		if(vocalLoader!=null){
			vocalLoader.cancel();
		}
		if(accompLoader!=null){
			accompLoader.cancel();
		}
		if(playThread!=null){
			playThread.finished=true;
		}
	}
	public void stop(){
		if (videoPlayer!=null) {
			videoPlayer.resume();
		}
		if (playThread!=null) {
			playThread.pauseThread();
		}
		onPlaying();
	}
	public void pause(){
		if (state==PlayState.play) {
			state=PlayState.pause;	
		}
		if (videoPlayer!=null) {
			videoPlayer.pause();
		}
		if (playThread!=null) {
			playThread.resumeThread();	
		}
		onPaused();
	}
	public void setVocalVolume(int value){
		this.vocalVolume=value;
	}
	public void setAccompVolume(int value){
		this.accompVolume=value;
	}
	/**
	 * Synchronized because loader and playback threads can release at the same time, and only the
	 * last holder frees the buffer.
	 */
	synchronized void releaseVocal(){
		vocalRefs--;
		if (vocalRefs==0) {
			LoopBuffer.release(vocalBuffer);
		}
	}
	synchronized void releaseAccomp(){
		accompRefs--;
		if (accompRefs==0) {
			LoopBuffer.release(accompBuffer);
		}
	}
	/**
	 * The mode is stored even while idle so that start can apply it later. Modes 1–6 select
	 * built-in presets. Mode 7 and up loads user slot mode-6 with its stored gainValue (default 0)
	 * and disValue (default 200); for example, mode 8 reads gainValue2 and disValue2. Modes below
	 * 1 set nothing.
	 */
	public void setReverbMode(int mode){
		this.reverbMode=mode;
		if (state==PlayState.none) {
			return;
		}
		if (mode==1) {
			AudioReverb.setStudioMode();
			AudioReverb.setGainDis(new int[]{0,200});
		} else if (mode==2) {
			AudioReverb.setConcertMode();
			AudioReverb.setGainDis(new int[]{2,200});
		} else if (mode==3) {
			AudioReverb.setBoyMode();
			AudioReverb.setGainDis(new int[]{1,200});
		} else if (mode==4) {
			AudioReverb.setGirlMode();
			AudioReverb.setGainDis(new int[]{1,200});
		} else if (mode==5) {
			AudioReverb.setKTVMode();
			AudioReverb.setGainDis(new int[]{3,200});
		} else if (mode==6) {
			AudioReverb.setValleyMode();
			AudioReverb.setGainDis(new int[]{4,400});
		} else if (mode>=7){
			mode=mode-6;
			int[][] value=EffectPrefs.loadEffect(context, mode);
			AudioReverb.setParams(value[0],value[1]);
			AudioReverb.setGainDis(new int[]{AppSettings.getMainPrefs(context).getInt("gainValue"+mode,0),
					AppSettings.getMainPrefs(context).getInt("disValue"+mode,200)});
		}
	}
	public void setReverbParams(int[] shortDelay,int[] longDelay,int[] gainDis){
		if (state==PlayState.none) {
			return;
		}
		AudioReverb.setParams(shortDelay, longDelay);
		AudioReverb.setGainDis(gainDis);
	}
}
