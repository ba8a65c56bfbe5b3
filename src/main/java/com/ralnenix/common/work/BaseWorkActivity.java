/*
 * Base screen that plays back a recorded work and prepares it for upload. It builds a 4:3 video
 * area holding a cover image, a cover prompt label and a click overlay, with a seek bar over its
 * lower edge. It plays the work through a WorkVideoPlayer and drives a WorkUploader, handling its
 * progress, result and sharing. setupViews builds the views in a fixed order and calls subclass
 * hooks. setWorkModel must come after setupViews, because player callbacks write to the seek bar
 * and video container and read the work's type. Player callbacks update playState and the seek
 * bar, and uploader callbacks open the progress dialog and then clear it.
 */
package com.ralnenix.common.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.PlayViewListener;
import com.ralnenix.common.play.VideoSizeListener;
import com.ralnenix.common.play.WorkMediaSource;
import com.ralnenix.common.share.ShareToFriendActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemBindListener;
import com.ralnenix.common.upload.UploadListener;
import com.ralnenix.common.upload.WorkUploader;
import com.ralnenix.common.widget.LoadingDialog2;
import com.ralnenix.common.widget.PlaySeekBar;
import com.ralnenix.common.widget.SeekFinishListener;
import com.ralnenix.common.widget.UploadProgressDialog;
import com.ralnenix.common.widget.VisibilityDialog;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.io.File;
import java.util.UUID;

public abstract class BaseWorkActivity extends BaseListFragment implements UploadListener, PlayViewListener, VideoSizeListener, ItemBindListener, SeekFinishListener {
    // 0 = stopped, 1 = playing, 2 = paused
    public int playState;
    /**
     * Cover bitmap decoded by loadBackground; it is recycled before each reload and in onDestroy.
     */
    protected Bitmap backgroundBitmap;
    ImageBox backgroundView;
    LabelView2 fmLabel;
    public ContainerView contentLayout;
    public FrameLayout videoContainer;
    public ContainerView overlayPanel;
    /**
     * Seek bar height in pixels, 60/1080 of the screen width, kept so resetLayout can rebuild the
     * bar's params.
     */
    int seekBarHeight;
    ConfirmDialog2 checkingDialog;
    /**
     * Share target used after a successful upload: 0 shares nothing, and 1 to 8 pick a platform in
     * shareToFriend.
     */
    protected int shareType = 0;
    ScrollView scrollView;
    /**
     * If this is true before setupViews runs, bottomMargin stays 0, so the scroll view gets no
     * bottom margin.
     */
    public boolean useDefaultSize = false;
    protected VisibilityDialog dialog;
    /**
     * Set only while an upload shows progress: onProgress(long) creates it, and onError,
     * onResponse and cancelUpload clear it.
     */
    UploadProgressDialog progressDialog;
    LoadingDialog2 fmPanel;
    View clickOverlay;
    protected WorkModel workModel;
    WorkMediaSource playModel;
    protected WorkVideoPlayer playerView;
    protected WorkUploader uploader;
    protected boolean pendingLoad;
    int bottomMargin;
    /**
     * Default 4:3 height of the video area; onVideoSize keeps it for every work type except camera
     * videos.
     */
    public int videoHeight;
    /**
     * View id that addCenteredView gives the player view, so onVideoSize can find it and resize
     * it.
     */
    protected final int placeholderId = 321123;
    protected final int containerId = 10000;

    PlaySeekBar seekBar;
    TelephonyManager telephonyManager;
    PhoneStateListener callStateListener;

    /**
     * Final, so the build order stays fixed: the title bar from super exists before addEditButton,
     * the video area and click overlay exist before initExtraViews, and onLayoutReady runs last,
     * once every view is in place.
     */
    @Override
    protected final void setupViews() {
        super.setupViews();
        addEditButton();

        if (!useDefaultSize) {
            // On a 1080-pixel-wide screen this leaves 165 pixels at the bottom, the same value
            // initOverlay gives overlayPanel.
            bottomMargin = (screenWidth * 165) / 1080;
        }
        scrollView = new ScrollView(getActivity());
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollParams.topMargin = titleBarHeight;
        scrollParams.bottomMargin = bottomMargin;
        contentView.addChildView(scrollView, scrollParams);

        contentLayout = new ContainerView(getActivity());
        contentLayout.setBackgroundColor(AppUtils.getColor2(getActivity(), R.color.content_bg));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(contentLayout.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Divides before multiplying, so a 1080-wide screen gives 270 * 3 = 810, and a 1081-wide
        // screen also gives 810.
        videoHeight = screenWidth / 4 * 3;
        videoContainer = new FrameLayout(getActivity());
        videoContainer.setId(containerId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, videoHeight);

        contentLayout.addView(videoContainer, params);
        backgroundView = new ImageBox(getActivity());
        backgroundView.setMargins(0, 0, screenWidth, videoHeight);
        videoContainer.addView(backgroundView.getView());

        fmLabel = new LabelView2(getActivity());
        FrameLayout.LayoutParams fmParams = new FrameLayout.LayoutParams(AppUtils.scaleWidth((Context) getActivity(), 400), AppUtils.scaleWidth((Context) getActivity(), 80));
        fmParams.leftMargin = AppUtils.scaleWidth((Context) getActivity(), 340);
        // Puts the prompt 365/1080 of the screen width below the top, which is 365 pixels on a
        // 1080-wide screen.
        fmParams.topMargin = 365 * screenWidth / 1080;
        videoContainer.addView(fmLabel.getView(), fmParams);
        fmLabel.setText(AppUtils.getString2(getActivity(), R.string.work_djszfm));
        fmLabel.setGravity(Gravity.CENTER);
        fmLabel.setBackground(DrawableUtils.createRoundRect(0x88000000, AppUtils.scaleWidth((Context) getActivity(), 40)));
        fmLabel.setTextColor(0x98FFFFFF);
        fmLabel.setTextSize(40);
        // transparent layer over the cover that opens the cover menu
        clickOverlay = new View(getActivity());
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(screenWidth, videoHeight);
        // Added after the cover image and the label, so it lies above them and receives taps on
        // the whole video area.
        videoContainer.addView(clickOverlay, overlayParams);
        clickOverlay.setOnClickListener(this);

        initExtraViews();

        seekBarHeight = 60 * screenWidth / 1080;
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        barParams.height = seekBarHeight;
        // Places the bar across the video's bottom edge: with width 1080 the margin is 810 - 30 -
        // 15 = 765, so 45 of the bar's 60 pixels overlap the video.
        barParams.topMargin = screenWidth / 4 * 3 - seekBarHeight / 2 - seekBarHeight / 4;
        seekBar = new PlaySeekBar(getActivity());
        seekBar.setProgress(0);
        seekBar.setOnClickListener(this);
        seekBar.setOnSeekListener(this);
        contentLayout.addView(seekBar, barParams);

        initOverlay();
        onLayoutReady();
    }

    /**
     * Called from setupViews after the video area, the prompt label and the click overlay exist,
     * and before the seek bar is added.
     */
    protected abstract void initExtraViews();

    /**
     * Hook for a button in the title bar; runs once the title bar exists.
     */
    protected void addEditButton() {
    }

    /**
     * Adds the bottom panel with height bottomMargin, aligned to the bottom of contentView; it is
     * public and not final, so subclasses can override it.
     */
    public void initOverlay() {
        overlayPanel = new ContainerView(getActivity());
        overlayPanel.setMargins(0, 0, screenWidth, bottomMargin);
        overlayPanel.setBackgroundColor(0xFF45CCDD);
        contentView.addChild(overlayPanel, RelativeLayout.ALIGN_PARENT_BOTTOM);

    }

    /**
     * Empty hook, called as the last step of setupViews.
     */
    protected void onLayoutReady() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.checkVersionUpgrade(getActivity());

        // The listener stays registered for the life of the screen; onDestroy unregisters it with
        // LISTEN_NONE.
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new CallStateListener(this);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    @Override
    public void onDestroy() {
        if (backgroundBitmap != null)
            backgroundBitmap.recycle();
        if (telephonyManager != null && callStateListener != null)
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public void onClick(final View view) {

        // Taps on the video area reach clickOverlay and open the cover menu; every other view, the
        // seek bar included, goes to the superclass.
        if (view == clickOverlay) {
            showFmMenu();
        } else {
            super.onClick(view);
        }

    }

    @Override
    public void onStopped() {
        // Moves the seek bar back to zero through the playback overload of onProgress.
        playState = 0;
        onProgress(0);
    }

    public void onPrepare() {

    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaying() {
        playState = 1;
    }

    @Override
    public void onPaused() {
        playState = 2;
    }

    @Override
    public final void onProgress(int time) {
        // time is in milliseconds and the label gets whole seconds, so 61500 becomes 61.
        seekBar.setProgressWithTime(time, AppUtils.formatDuration(time / 1000));
    }

    @Override
    public final void onDurationChanged(int max) {
        seekBar.setMax(max);
    }

    public void pausePlayer() {
        if (playerView != null)
            playerView.pause();
    }

    /**
     * CropChoiceListener, built with this screen, handles the chosen item.
     */
    public final void showFmMenu() {
        ChoiceDialog dialog = new ChoiceDialog(getActivity());
        dialog.setItems(getResources().getStringArray(R.array.base_work_play_fm_arr));
        dialog.setItemClickListener(new CropChoiceListener(this));
        dialog.show();
    }

    final void uploadWork() {
        uploader.upload(workModel);
    }

    protected void loadBackground(WorkModel workModel) {
        boolean fmReady = false;
        // Frees the earlier decoded cover before its reference is replaced.
        if (backgroundBitmap != null && backgroundBitmap.isRecycled() == false)
            backgroundBitmap.recycle();

        if (!TextUtils.isEmpty(workModel.coverUrl)) {
            if (workModel.coverUrl.indexOf("http://") != -1 || workModel.coverUrl.indexOf("https://") != -1) {
                backgroundView.loadImage(workModel.coverUrl, 0);
                fmLabel.setVisibility(View.GONE);
                fmReady = true;
            } else {
                // The first pass reads only the dimensions, so a sample size can be chosen without
                // decoding any pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(workModel.coverUrl, options);
                options.inJustDecodeBounds = false;

                int imageHeight = videoHeight;
                int imageWidth = screenWidth;

                int sampleSize = 1;
                // Only the longer side is compared. A 4000x3000 image on a 1080-wide screen gives
                // 4000 / 1080 = 3, and a 1000x3000 image against an 810-high area gives 3000 / 810
                // = 3. A square image, or one within the area, keeps 1.
                if ((options.outWidth > options.outHeight && options.outWidth > imageWidth)) {
                    sampleSize = options.outWidth / imageWidth;
                } else if ((options.outWidth < options.outHeight && options.outHeight > imageHeight)) {
                    sampleSize = options.outHeight / imageHeight;
                }

                if (sampleSize <= 0)
                    sampleSize = 1;

                options.inSampleSize = sampleSize;

                backgroundBitmap = BitmapFactory.decodeFile(workModel.coverUrl, options);

                // A missing or unreadable file decodes to null, which leaves fmReady false and
                // falls through to the default cover.
                if (backgroundBitmap != null) {
                    backgroundView.setImageBitmap(backgroundBitmap);
                    fmLabel.setVisibility(View.GONE);
                    fmReady = true;
                }
            }

        }
        // The default image uses the same scaling rule as a local cover.
        if (!fmReady) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.k30_ugc_qc_bj, options);
            options.inJustDecodeBounds = false;

            int imageHeight = videoHeight;
            int imageWidth = screenWidth;

            int sampleSize = 1;
            if ((options.outWidth > options.outHeight && options.outWidth > imageWidth)) {
                sampleSize = options.outWidth / imageWidth;
            } else if ((options.outWidth < options.outHeight && options.outHeight > imageHeight)) {
                sampleSize = options.outHeight / imageHeight;
            }

            if (sampleSize <= 0)
                sampleSize = 1;

            options.inSampleSize = sampleSize;
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_ugc_qc_bj, options);

            backgroundView.setImageBitmap(backgroundBitmap);
            fmLabel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with result 10000 carries a chosen song's key, stored with singWorksType 2;
        // the public path in startUpload resets these to 0 and an empty key.
        if (requestCode == 1 && resultCode == 10000 && data != null) {
            // a song was picked for the work
            workModel.singWorksKey = data.getStringExtra("singWorksKey");
            workModel.singWorksType = 2;
            if (dialog != null)
                dialog.setDefaultScope();
        } else if (resultCode == 301) {
            uploader.upload(workModel);
        } else {
            // otherwise the result may carry a cropped cover image
            final String filePath = CropHelper.getImagePath(getActivity(), requestCode, resultCode, data);
            if (!TextUtils.isEmpty(filePath)) {
                // Moves the crop to a new name in the image folder, a random UUID followed by
                // fm.png, so each new cover gets its own file.
                String newPath = AppSettings.IMAGE_DIR + UUID.randomUUID().toString() + "fm.png";
                File newFile = new File(filePath);
                newFile.renameTo(new File(newPath));
                workModel.coverUrl = newPath;

                // The new cover is shown, written through WorkDao, and reported to the
                // repository's listener if one is registered.
                loadBackground(workModel);
                WorkDao.updateCoverUrl(workModel);
                WorkRepository repository = WorkRepository.getInstance();
                if (repository.listener != null)
                    repository.listener.onWorkChanged();
            }
        }

        // The superclass sees every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing unless a progress dialog is open. Byte counts are cast to int for the bar and
     * shown as done/total in megabytes, with 0.00MB when done is 0 or less.
     */
    private void updateProgress(long done, long total) {
        if (progressDialog != null) {
            String doneValue = "0.00MB";
            String totalValue = "";
            if (done > 0)
                doneValue = AppUtils.formatMegabytes(done);
            totalValue = AppUtils.formatMegabytes(total);
            progressDialog.getProgressBar().setProgress((int) done);
            progressDialog.getProgressBar().setMax((int) total);
            progressDialog.getPercentText().setText(doneValue + "/" + totalValue);
        }

    }

    /**
     * Restores the default 4:3 video area and the seek bar position computed in setupViews.
     */
    public final void resetLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, videoHeight);
        videoContainer.setLayoutParams(params);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        barParams.height = seekBarHeight;
        barParams.topMargin = screenWidth / 4 * 3 - seekBarHeight / 2 - seekBarHeight / 4;
        seekBar.setLayoutParams(barParams);
    }

    @Override
    public final void onVideoSize(int width, int height) {
        if (width <= 0 || height <= 0)
            resetLayout();
        else {
            // Fits the video to the screen width: a 720x1280 video on a 1080-wide screen gives
            // 1080 / 720 * 1280 = 1920.
            int videoHeight = (int) ((float) screenWidth / width * height);
            // Only camera videos keep their own aspect; every other type uses the 4:3 field
            // height. The local variable shadows that field.
            if (!workModel.type.equals("cameravideo"))
                videoHeight = this.videoHeight;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, videoHeight);
            videoContainer.setLayoutParams(params);

            // The player view carries placeholderId from addCenteredView; until it is added there
            // is nothing to resize.
            View view = videoContainer.findViewById(placeholderId);
            FrameLayout.LayoutParams videoContainerParams = new FrameLayout.LayoutParams(screenWidth, videoHeight);

            if (view != null) {
                view.setLayoutParams(videoContainerParams);
            }
            // Uses the same 60/1080 bar size and offset as setupViews, applied to the bar's
            // current params, so its height is kept.
            int height2 = 60 * screenWidth / 1080;
            RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
            barParams.topMargin = videoHeight - height2 / 2 - height2 / 4;
            seekBar.setLayoutParams(barParams);

        }

    }

    @Override
    public final void onProgress(long value) {
        // The first call of an upload creates and shows the dialog, with value as the total. Later
        // calls find it set and are ignored until the upload ends and the field is cleared.
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(getActivity());

            progressDialog.setOnCancelListener(new CancelStopListener(this));
            progressDialog.setCallback(new StopListener(this));
            progressDialog.show();
            updateProgress(0, value);
        }
    }

    @Override
    public final void onRangeProgress(long done, long total) {
        updateProgress(done, total);
    }

    /**
     * Closes the progress dialog and clears it, so the next upload opens a fresh one, then shows
     * the message.
     */
    @Override
    public final void onError(String s) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        AppUtils.showToast(getActivity(), s);
    }

    @Override
    public final void onResponse(Object object) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The response must be a JsonWrapper. A missing text or shareurl key leaves an empty
        // string, so the toast or the share URL can be empty.
        JsonWrapper wrapper = (JsonWrapper) object;
        String message = "";
        String shareUrl = "";
        if (wrapper.hasKey("text"))
            message = wrapper.getString("text");
        if (wrapper.hasKey("shareurl"))
            shareUrl = wrapper.getString("shareurl");
        AppUtils.showToast(getActivity(), message);

        // A successful upload also shares when a share target is set.
        if (shareType != 0) {
            shareToFriend(shareUrl);
        }
    }

    /**
     * Closes the checking and visibility dialogs first. A result of 2 either shows the success
     * text or shares, and any other result shows the object's text. A null object only closes the
     * dialogs.
     */
    @Override
    public final void onResult(JsonWrapper object) {
        if (checkingDialog != null)
            checkingDialog.dismiss();
        if (dialog != null)
            dialog.dismiss();
        if (object != null) {
            int result = object.getInt("result");
            if (result == 2) {
                if (shareType == 0) {
                    AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.work_czpyscg));
                } else {
                    shareToFriend(object.getString("shareurl"));
                }
            } else {
                String text = object.getString("text");
                AppUtils.showToast(getActivity(), text);
            }
        }
    }

    /**
     * shareType 1 to 8 selects a platform name, and any other non-zero value leaves it empty. The
     * title comes from the work, and the content and image from the current user settings.
     */
    private void shareToFriend(String shareUrl) {
        if (shareType != 0) {
            String platform = "";
            switch (shareType) {
                case 1:
                    platform = Wechat.NAME;
                    break;
                case 2:
                    platform = WechatMoments.NAME;
                    break;
                case 3:
                    platform = QQ.NAME;
                    break;
                case 4:
                    platform = QZone.NAME;
                    break;
                case 5:
                    platform = SinaWeibo.NAME;
                    break;
                case 6:
                    platform = TencentWeibo.NAME;
                    break;
                case 7:
                    platform = "SMS";
                    break;
                case 8:
                    platform = "Email";
                    break;
            }
            Bundle data = new Bundle();
            data.putString("title", workModel.title);
            data.putString("shareUrl", shareUrl);
            data.putString("content", AppSettings.settingsModel.getNickName());
            data.putString("imageUrl", AppSettings.settingsModel.getHeadImage());
            data.putString("from", "vivorecord");
            ShareToFriendActivity.shareToPlatform(getActivity(), platform, data);
        }
    }

    /**
     * Tags the view with placeholderId for onVideoSize. Camera videos get screenHeight / 3 * 4 of
     * height, so 1920 gives 2560; every other type gets the 4:3 video height.
     */
    @Override
    public final void addCenteredView(View view) {
        view.setId(placeholderId);
        if (workModel.type.equals("cameravideo")) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight / 3 * 4);
            videoContainer.addView(view, params);
            // Raising the overlay after each add keeps taps on the video area going to the cover
            // menu above the player view.
            clickOverlay.bringToFront();
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, videoHeight);
            videoContainer.addView(view, params);
            clickOverlay.bringToFront();
        }
    }

    @Override
    public final void removeView(View view) {
        videoContainer.removeView(view);
    }

    @Override
    public final void showCheckingDialog() {
        // onResult and onMessage dismiss this dialog; its cancel button and back-cancel go to
        // listeners built with this screen.
        checkingDialog = new ConfirmDialog2(getActivity());
        checkingDialog.setMessage(getString(R.string.mvsetting_checking));
        checkingDialog.setPositiveButton(getString(R.string.quxiao), new NoOpListener(this));
        checkingDialog.setOnCancelListener(new NoOpCancelListener(this));
        checkingDialog.show();
    }

    @Override
    public final void onMessage(String errorMessage) {
        if (checkingDialog != null)
            checkingDialog.dismiss();
        AppUtils.showToast(getActivity(), errorMessage);
    }

    @Override
    public void onSourceChanged(MediaSource mediaSource) {
        playState = 1;
    }

    /**
     * Creates the uploader once, with this screen as listener, and cancels any upload in progress;
     * when proceed is false that cancel is all it does. Mode 0 clears any song link and shows the
     * visibility dialog, and any other mode uploads at once.
     */
    public final void startUpload(int mode, boolean proceed) {
        if (uploader == null) {
            uploader = new WorkUploader(getActivity());
            uploader.setListener(this);
        }
        uploader.cancel();
        if (proceed) {
            if (mode == 0) {
                dialog = new VisibilityDialog(getActivity());
                getString(R.string.mvsetting_updata);
                dialog.asDialog();
                workModel.singWorksType = 0;
                workModel.singWorksKey = "";
                // The dialog's options in order: public (mode 0), chosen friends, only me (mode 3).
                ModeZeroListener publicListener = new ModeZeroListener(this);
                InviteFriendsListener friendsListener = new InviteFriendsListener(this);
                ModeThreeListener onlyMeListener = new ModeThreeListener(this);
                ApplyListener confirmListener = new ApplyListener(this);
                new DismissListener(this);
                dialog.setCallbacks(publicListener, onlyMeListener, friendsListener, confirmListener);
                dialog.show();
            } else {
                uploadWork();
            }
        }
    }

    /**
     * Plays the work through a new media source. The player is created once and then reused.
     */
    public final void setWorkModel(WorkModel workModel) {
        this.workModel = workModel;
        // Each call makes a new media source bound to the new work, and its title goes to the main
        // view.
        playModel = new WorkMediaSource();
        playModel.bindWorkModel(this.workModel);
        mainView.setTitle(playModel.title);
        // Player state, progress and video size callbacks all come back to this screen.
        if (playerView == null) {
            playerView = new WorkVideoPlayer(getActivity());
            playerView.setListener(this);
            playerView.setSizeListener(this);
        }

        playerView.play(playModel);
    }

    /**
     * Stops the uploader if one exists and closes the progress dialog, clearing it so a later
     * upload opens a new one.
     */
    final void cancelUpload() {
        if (uploader != null)
            uploader.cancel();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Seeks the player to i if a player exists.
     */
    @Override
    public final void onIndexSelected(int i) {
        if (playerView != null)
            playerView.seek(i);
    }
}
