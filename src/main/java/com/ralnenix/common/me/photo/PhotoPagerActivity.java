/*
 * Shows one user's album photos in a full-screen pager. setupViews builds a top bar with save and
 * delete buttons, the pager, a save overlay, an empty hint and the loading dialog. onCreate then
 * prepares the fade animation and two NetworkListLoaders and starts the list load, which
 * PhotoListCallback answers. Saving runs from SaveClickListener through onItemClick(0) to
 * SaveImageTask. Deleting runs from DeleteClickListener through DeleteConfirmListener2 and
 * deletePhoto to DeletePhotoCallback2. Those helpers read and replace this class's package-private
 * fields directly.
 */
package com.ralnenix.common.me.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPagerActivity extends BaseListFragment implements ItemClickListener
{
    private ContainerView topBar;
    /**
     * This field shadows the inherited backButton: it is the top-bar button wired to
     * SaveClickListener, while super.backButton in setupViews is the base class's own button.
     */
    LabelView2 backButton;
    LabelView2 deleteButton;
    /**
     * Parallel lists, where pageViews[i] is the page for photoItems[i]; PhotoListCallback rebuilds
     * both together and DeletePhotoCallback2 removes the same index from each.
     */
    List<ImageBox> pageViews = new ArrayList<>();
    ArrayList<JsonWrapper> photoItems = new ArrayList<>();
    PhotoPagerAdapter pagerAdapter;
    ViewPagerWidget viewPager;
    /**
     * Set to true by DeletePhotoCallback2 after a successful delete; being static it outlives this
     * fragment, and nothing here resets it.
     */
    public static boolean photoDeleted = false;
    private ArrowIcon overlayIcon;
    private LabelView2 overlayText;
    private AlphaAnimation fadeAnimation;
    AnimationSet fadeSet;
    /**
     * Read from the intent in setupViews: other_user_id defaults to -1 and position to 0; with no
     * intent both stay 0.
     */
    int otherUserId;
    int initialPosition;
    ContainerView saveOverlay;
    LoadingDialog loadingDialog;
    LabelView2 emptyHint;

    @Override
    protected final void setupViews()
    {
        super.setupViews();
        listView.setBackgroundColor(AppUtils.getColor(this.getActivity(), R.color.bg_color_1a1a1a));
        mainView.setTextColor(AppUtils.getColor(this.getActivity(), R.color.general_blue));
        super.backButton.setBackgroundResource(R.drawable.finish_activity);

        final Intent intent = this.getActivity().getIntent();

        if (intent != null)
        {
            this.otherUserId = intent.getIntExtra("other_user_id", -1);
            this.initialPosition = intent.getIntExtra("position", 0);
        }

        final FragmentActivity activity = this.getActivity();
        contentView.setBackgroundColor(AppUtils.getColor(this.getActivity(), R.color.black));
        this.topBar = new ContainerView(activity);
        this.topBar.setSize(-1, 148);
        this.topBar.setViewId(3209230);
        this.topBar.setBackgroundColor(AppUtils.getColor(activity, R.color.bg_color_1a1a1a));
        contentView.addChild(this.topBar, 12);
        this.backButton = new LabelView2(activity);
        this.backButton.setFrame(50, 30, 90, 90);
        this.backButton.setBackgroundResource(R.drawable.k30_w_tc);
        // Despite the field name, tapping this button opens the save dialog.
        this.backButton.setOnClickListener(new SaveClickListener(this, activity));
        this.topBar.addChild(this.backButton);
        this.deleteButton = new LabelView2(activity);
        this.deleteButton.setFrame(0, 30, 90, 90);
        this.deleteButton.marginRight = AppUtils.toPx((Context) activity, 50);
        this.deleteButton.setOnClickListener(new DeleteClickListener(this, activity));
        this.deleteButton.setBackgroundResource(R.drawable.k30_w_sc);
        this.topBar.addChild(this.deleteButton, 11);
        // only the album owner may delete photos
        this.deleteButton.setVisible(this.otherUserId == AppSettings.settingsModel.getUserId());
        this.viewPager = new ViewPagerWidget(activity);
        this.viewPager.setMargins(0, titleBarHeight, -1, -1);
        contentView.addChild(this.viewPager, -1, 2, this.topBar.getViewId());
        this.viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        this.saveOverlay = new ContainerView(activity);
        this.saveOverlay.setFrame(0, titleBarHeight + 494, 494, 494);
        this.saveOverlay.setBackgroundResource(R.drawable.save_photo_success);
        contentView.addChild(this.saveOverlay, 14);
        this.saveOverlay.setVisible(false);
        this.overlayIcon = new ArrowIcon(activity);
        this.overlayIcon.setFrame(138, 74, 221, 216);
        this.overlayIcon.setBackgroundResource(R.drawable.k30_w_xc_bc);
        this.saveOverlay.addChild(this.overlayIcon);
        this.overlayText = new LabelView2(activity);
        this.overlayText.setSize(-1, -2);
        this.overlayText.marginBottom = AppUtils.toPx((Context) activity, 65);
        this.overlayText.setText(AppUtils.getString(activity, R.string.wo_ybcdsjxc));
        this.overlayText.setTextStyle(1, 54, AppUtils.getColor(activity, R.color.white));
        this.saveOverlay.addChild(this.overlayText, 12);
        this.emptyHint = new LabelView2(activity);
        this.emptyHint.setMargins(0, titleBarHeight, -2, -2);
        this.emptyHint.setText(AppUtils.getString(activity, R.string.wo_xckkry));
        this.emptyHint.setTextStyle(57, AppUtils.getColor(activity, R.color.white));
        this.emptyHint.setVisible(false);
        contentView.addChild(this.emptyHint, 13);
        this.loadingDialog = new LoadingDialog(activity);
        // The dialog must exist before onCreate calls show(), so setupViews has to run first.
        this.loadingDialog.setMessage(AppUtils.getString(activity, R.string.loading) + "...");
    }

    private NetworkListLoader photoListRequest;

    private NetworkListLoader deleteRequest;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fades from transparent to opaque over 2000 ms, once; FadeAnimationListener shows the
        // overlay for that span.
        this.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.fadeAnimation.setDuration(2000L);
        this.fadeAnimation.setRepeatCount(0);
        this.fadeSet = new AnimationSet(false);
        this.fadeSet.addAnimation(this.fadeAnimation);
        this.fadeAnimation.setAnimationListener(new FadeAnimationListener(this));
        // Both loaders are created once; deletePhoto attaches a fresh listener to deleteRequest
        // for each delete.
        this.photoListRequest = new NetworkListLoader(this.getActivity(), "/tlcysns/maiba/getUserAlbumPicList.action", "userAlbumPicList");
        this.deleteRequest = new NetworkListLoader(this.getActivity(), "/tlcysns/album/delUserAlbumPic.action");
        this.photoListRequest.setListener(new PhotoListCallback(this));
        this.loadingDialog.show();
        this.photoListRequest.load();
    }

    /**
     * Index 0 is the only entry offered by SaveClickListener's list dialog. It saves the current
     * page's image in the background, and does nothing when there are no pages or "imageUrl" is
     * empty.
     */
    @Override
    public final void onItemClick(final int n)
    {
        switch (n)
        {
            // save the current photo to the gallery
            case 0:
                if (this.viewPager.getPageCount() == 0)
                {
                    return;
                }

                final JsonWrapper item = this.photoItems.get(this.viewPager.getCurrentItem());
                final String imageUrl = item.getString("imageUrl");

                if (!TextUtils.isEmpty(imageUrl))
                {
                    new SaveImageTask(this).execute(new String[]{imageUrl});
                }
        }
    }

    /**
     * Replaces deleteRequest's listener so the callback carries this picId, then shows the loading
     * dialog, which the callback dismisses on both response and error.
     */
    public final void deletePhoto(final int n)
    {
        this.deleteRequest.setListener(new DeletePhotoCallback2(this, n));
        this.loadingDialog.show();
        this.deleteRequest.load();
    }
}
