/*
 * Builds and tears down the media area of a live room inside a FrameLayout container. setupRoom
 * picks the content from whether the host is the app's own user and from streamMode: local camera
 * preview, a VideoPlayer stream, a NativeRender GL surface, or cover and album photos, each
 * optionally topped by a lyric view when a play URL is given. Camera and player callbacks arrive
 * through the CameraFrameListener and VideoListener methods, and each finished layout is handed to
 * the ViewActionListener via onOpen, so setActionListener must come before setupRoom. release
 * stops everything and passes the container to onClose.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralnenix.common.play.TrcPlayView;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.widget.NetworkImageSwitcher;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.surface.NativeRender;

import java.util.List;

public final class LiveRoomView implements VideoListener, CameraFrameListener {

    private VideoPlayer streamer;
    CameraPreview cameraPreview;
    /**
     * Facing passed to start7 and to sendAudio; toggleCamera flips it only after the switch
     * succeeds.
     */
    boolean useFrontCamera = true;
    TrcPlayView playView;
    NetworkImageSwitcher imageSwitcher;
    private GLSurfaceView glSurfaceView;
    private SurfaceView surfaceView;

    int hostId;
    private String streamId;
    private String playUrl;
    private NetworkListLoader albumRequest;
    private FrameLayout container;
    /**
     * Receives the container through onOpen, onRefresh and onClose; most paths call it directly,
     * so it must be set before setupRoom.
     */
    private ViewActionListener keyboardWatcher;
    Context context;
    /**
     * Bound to the looper of the thread that constructs this view; the lyric progress updates run
     * on it.
     */
    Handler handler = new Handler();

    /**
     * Reschedules itself every 100 ms once startPlayer posts it; release removes it.
     */
    Runnable updater = new PlayUpdater(this);
    private LabelView2 tipLabel;
    /**
     * Set at the end of setupRoom, whichever layout was chosen.
     */
    boolean started;

    public LiveRoomView(Context c) {
        context = c;
    }

    /**
     * Shows a 4:3 image switcher at full width, e.g. 1080 wide gives 810 high, with a placeholder
     * and, for a non-null picUrl, the cover image; then adds lyrics if playUrl is set, opens the
     * container and requests the album list, whose results go to AlbumPicCallback.
     */
    private void showAlbumPhoto(String picUrl) {
        imageSwitcher = new NetworkImageSwitcher(context);
        imageSwitcher.setImageResource(R.drawable.k30_ugc_qc_bj);
        int w3 = AppUtils.getScreenWidth(context);
        int h = w3 * 3 / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w3, h);
        container.addView(imageSwitcher, params);

        if (picUrl != null) {
            JsonWrapper wrapper = new JsonWrapper((byte) 0);
            wrapper.putObject("picurl", picUrl);
            imageSwitcher.start(new JsonWrapper[]{wrapper});
        }

        startPlayer();
        // -1 as an ARGB int is opaque white.
        container.setBackgroundColor(-1);
        keyboardWatcher.onOpen(container);
        albumRequest = new NetworkListLoader(context, "/tlcysns/maiba/getUserAlbumPicList.action");
        albumRequest.setCallback(new AlbumPicCallback(this));
        albumRequest.execute();
    }

    /**
     * Looks for exactly 640x480, the size CameraPreview sets, then releases the camera, so the
     * caller must not use it afterwards; errors from lock or release are only logged.
     */
    private static boolean supportsPreviewSize640(Camera camera) {
        boolean candidate = false;

        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        for (int i = 0; i < sizes.size(); ++i) {
            Camera.Size size = sizes.get(i);
            if (size.width == 640 && size.height == 480) {
                candidate = true;
                break;
            }
        }

        try {
            camera.lock();
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return candidate;
    }

    /**
     * Tests only the first front-facing camera; false when there is none or any camera call
     * throws, for example when the camera is already in use.
     */
    public static boolean hasFrontCamera() {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            for (int i = 0; i < cameraCount; ++i) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                    return supportsPreviewSize640(Camera.open(i));
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // hands a 480x360 frame with the "loading" text to the native renderer
    void showLoadingFrame() {
        try {
            Paint paint = new Paint();
            Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            paint.setColor(-1);
            paint.setTextSize(28.0F);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            // Drawn centred at (240, 180), the middle of the 480x360 bitmap.
            canvas.drawText(AppUtils.getString2(context, R.string.loading), 240.0F, 180.0F, paint);
            NativeRender.uploadBitmap(bitmap);
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without playUrl, so playView stays null and the updater is never posted;
     * otherwise pins a lyric view 400 scaled units tall to the bottom of a full-size overlay and
     * starts progress updates.
     */
    private void startPlayer() {
        if (!TextUtils.isEmpty(playUrl)) {
            playView = new TrcPlayView(context);

            RelativeLayout layout = new RelativeLayout(context);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.scaleWidth(context, 400));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            layout.addView(playView, params);
            container.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            playView.loadLyrics(playUrl);
            playView.reset();
            playView.markFinished();

            // Posted only after playView exists, since PlayUpdater reads it on every tick.
            handler.post(updater);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        if (cameraPreview != null) {
            if (streamer == null) {
                keyboardWatcher.onRefresh();
            }

            cameraPreview.start7(useFrontCamera);
        }
    }

    /**
     * stream1 is the stream id handed to the player and stream2 the URL startPlayer loads lyrics
     * from; a new container is built on each call.
     */
    public final void setupRoom(int userId, int streamMode, String stream1, String stream2, String coverUrl) {
        hostId = userId;
        this.streamId = stream1;
        this.playUrl = stream2;

        container = new FrameLayout(context);

        if (userId == AppSettings.settingsModel.getUserId()) {

            if (AppUtils.isWorkAvailable()) {
                AudioEffectManager.onHeadsetConnected();
                AudioEffectManager.resetEngine();
            }

            if (streamMode == 0) {

                if (!TextUtils.isEmpty(streamId)) {
                    // Created before CameraPreview because that constructor calls attachPreview at
                    // once, which picks its layout from whether streamer is set.
                    streamer = new VideoPlayer(context, this);
                }
                cameraPreview = new CameraPreview(context, this);
            } else {
                if (!TextUtils.isEmpty(streamId)) {
                    streamer = new VideoPlayer(context, this);
                } else {
                    // With no stream id, the own user's room falls back to photos.
                    showAlbumPhoto(coverUrl);
                    if (keyboardWatcher != null) {
                        keyboardWatcher.onRefresh();
                    }
                }
            }
        } else {
            if (streamMode == 0) {

                glSurfaceView = new GLSurfaceView(context);
                glSurfaceView.setRenderer(new NativeRender());
                glSurfaceView.getHolder().addCallback(new SurfaceCallbackListener(this));
                int w = AppUtils.getScreenWidth(context);
                // 4:3 area at full width, e.g. 1080 wide gives 810 high.
                int h = w * 3 / 4;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                container.addView(glSurfaceView, params);
                keyboardWatcher.onOpen(container);
            } else {
                showAlbumPhoto(coverUrl);
            }
        }

        started = true;
    }

    @Override
    public final void attachPreview(SurfaceView sv) {

        // Without a streamer the preview fills the width at 3:4 and is shifted up to centre it on
        // a 4:3 band, e.g. w 1080 gives h 1440 and topMargin (810 - 1440) / 2 = -315.
        if (streamer == null) {
            int w = AppUtils.getScreenWidth(context);
            int h = w * 4 / 3;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.topMargin = (w * 3 / 4 - h) / 2;

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(sv, params);

            container.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            startPlayer();
            keyboardWatcher.onOpen(container);
        } else {

            // With a streamer the preview takes the right half, e.g. screen 1080 gives w 540, h
            // 720, vMargin (720 - 405) / 2 = 157, topMargin -157 and leftMargin 540.
            int w = AppUtils.getScreenWidth(context) / 2;
            int h = w * 4 / 3;
            int vMargin = (h - w * 3 / 4) / 2;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.topMargin = -vMargin;
            params.leftMargin = AppUtils.getScreenWidth(context) - w;

            container.addView(sv, params);

            if (streamer != null) {
                ContainerView toggleView = new ContainerView(context);
                toggleView.setOnClickListener2(new ToggleClickListener(this));
                toggleView.setBackgroundColor2(-1157627904);

                RowLayout row = new RowLayout(context);
                row.setSizeDp(-2, -2);
                toggleView.addChildWithRule(row, RelativeLayout.CENTER_IN_PARENT);

                ArrowIcon iconView = new ArrowIcon(context);
                iconView.setSizeDp(79, 60);
                iconView.setImageResource2(R.drawable.k30_kg_sxt_qh);
                row.addChildWidget(iconView);

                tipLabel = new LabelView2(context);
                tipLabel.setMarginsDp(20, 0, -2, -2);
                tipLabel.setText4(AppUtils.getString2(context, R.string.live_djqhsxt));
                tipLabel.setTextStyle(17, 40, -1);
                row.addChildWidget(tipLabel);

                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(w, vMargin);
                // Puts the toggle strip over the preview's lower edge just below its 4:3 band,
                // e.g. top 720 - 314 + 1 = 407 with height 157.
                overlayParams.topMargin = h - vMargin * 2 + 1;
                overlayParams.leftMargin = AppUtils.getScreenWidth(context) - w;

                container.addView(toggleView.getView(), overlayParams);
            }

            if (streamer == null) {
                keyboardWatcher.onOpen(container);
            }
        }
    }

    public final void setActionListener(ViewActionListener listener) {
        keyboardWatcher = listener;
    }

    @Override
    public final void onFrame(byte[] audio) {
        RenderManager.getInstance((Context) null).sendAudio(audio, audio.length, useFrontCamera);
    }

    @Override
    public final void onSurfaceViewCreated(SurfaceView v) {
        surfaceView = v;
        int w = AppUtils.getScreenWidth(context);
        int h = w * 3 / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = AppUtils.getScreenWidth(context) - w;

        container.addView(surfaceView, params);
        keyboardWatcher.onOpen(container);
    }

    /**
     * Returns true when an album request, streamer or camera was present; a second call returns
     * false but still releases audio effects and calls onClose.
     */
    public final synchronized boolean release() {
        boolean ret = false;

        if (AppUtils.isWorkAvailable()) {
            AudioEffectManager.release();
        }

        handler.removeCallbacks(updater);

        if (albumRequest != null) {
            albumRequest.cancelRequest();
            ret = true;
        }
        albumRequest = null;

        if (streamer != null) {
            streamer.stop();
            ret = true;
        }
        streamer = null;

        if (cameraPreview != null) {
            cameraPreview.stop();
            ret = true;
        }
        cameraPreview = null;

        keyboardWatcher.onClose(container);
        return ret;
    }

    @Override
    public final void onSurfaceCreated2() {
        if (streamer != null) {
            streamer.play(streamId);
        }
    }

    @Override
    public final void onVideoPrepared() {
        if (streamer != null) {
            keyboardWatcher.onRefresh();
            streamer.start();
        }
    }

    /**
     * Needs cameraPreview when more than one camera exists; a failed start7 has already stopped
     * the old camera, so after the toast the preview stays off.
     */
    public final void toggleCamera() {
        if (CameraPreview.hasMultipleCameras()) {
            if (cameraPreview.start7(!useFrontCamera)) {
                useFrontCamera = !useFrontCamera;
                return;
            }
        }
        AppUtils.showToast(context, AppUtils.getString2(context, R.string.live_bzcqhxst));
    }
}
