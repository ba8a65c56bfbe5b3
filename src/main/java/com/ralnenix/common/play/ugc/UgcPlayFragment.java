/*
 * Plays a playlist of user-generated items on top of BasePlayFragment. createSource turns each
 * playlist JSON item into a UgcInfo, and onSourceChanged shows its title and a toolbar tip.
 * MvPlayer reports the video dimensions to onVideoSize, which resizes the viewHost built in
 * setupViews. The more button opens a list handled by UgcMenuCallback, and onMenuItemSelected
 * handles four indexed actions; both work on the item at playIndex in the inherited playlist.
 * sharePopup holds an open comment panel, so back presses go to it until onBack clears it.
 */
package com.ralnenix.common.play.ugc;

import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.activity.base.BackListener;
import com.ralnenix.common.activity.base.BottomBar;
import com.ralnenix.common.activity.base.BottomBarListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.mvlib.FanChangActivity;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.BasePlayFragment;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.PlayState;
import com.ralnenix.common.play.VideoSizeListener;
import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.ui.list.SeekBarItem;
import com.ralnenix.common.widget.ChoiceDialog;
import com.ralnenix.common.widget.FlowerDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActionCallback;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.ProgramActionHandler;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class UgcPlayFragment extends BasePlayFragment implements BottomBarListener, BackListener,
		VideoSizeListener, ActionCallback {
	BottomBar toolbar;
	DialogManager confirmDialog;

	UserProfileView commentBar;
	ActionPanel controlPanel;

	/**
	 * Comment panel opened by menu index 0. While it is non-null, goBack forwards to it, and
	 * onBack sets it back to null.
	 */
	CommentFragment2 sharePopup;

	/**
	 * onMenuItemSelected and onMoreClick do nothing while this is null.
	 */
	JsonWrapper itemJson;

	boolean isMine;

	ContainerView headerLayout;
	AsyncImageView coverImage;

	public UgcPlayFragment() {
		this.showMore = true;
	}

	@Override
	public void onVideoSize(final int width, final int height) {
		// A zero width would divide by zero in the scaling below, and without viewHost there is
		// nothing to resize.
		if (width == 0 || viewHost == null) {
			return;
		}
		// Landscape or square video keeps the host at 1080x810 on black and scales the first
		// SurfaceView child to full width. For 1920x1080 its height becomes 1080*1080/1920 = 607
		// (integer division) before scaleWidth.
		if (width >= height) {
			viewHost.setBounds(0, 0, 1080, 810);
			viewHost.setBackgroundColor(Color.BLACK);
			final ViewGroup v = (ViewGroup) viewHost.getView();
			int childCount = v.getChildCount();
			for(int i = 0;i < childCount; i++){
				View childAt = v.getChildAt(i);
				if (childAt instanceof  SurfaceView){
					ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
					layoutParams.width = AppUtils.scaleWidth(getActivity(), 1080);
					layoutParams.height = AppUtils.scaleWidth(getActivity(),height * 1080 / width);
					childAt.setLayoutParams(layoutParams);
					break;
				}
			}
		}else{
			// Portrait video grows the host instead: 720x1280 gives 1280*1080/720 = 1920 units of
			// height.
			int newHeight = height * 1080 / width;
			viewHost.setBounds(0, 0, 1080, newHeight);
		}

	}

	@Override
	public void addCenteredView(View view) {
		super.addCenteredView(view);
		// items of type 1 get the host's default size back
		JsonWrapper jsonWrapper = (JsonWrapper) playlist.get(playIndex);
		int type = jsonWrapper.getInt("type");
		if (type == 1){
			viewHost.setBounds(0, 0, 1080, 810);
		}
		controlPanel.update();
	}

	@Override
	protected void setState(final PlayState state) {
		super.setState(state);
		// Button 2 of the control panel shows one icon while playing and the other icon for every
		// other state.
		if (state == PlayState.Playing) {
			controlPanel.buttons[2].setImageResource(R.drawable.k30_kg_ugc_bf_zt_wdj);
		} else {
			controlPanel.buttons[2].setImageResource(R.drawable.k30_kg_ugc_bf_bf_wdj);
		}
	}

	@Override
	public void onSourceChanged(final MediaSource source) {
		super.onSourceChanged(source);
		// The cast relies on createSource building each source as a UgcInfo.
		final UgcInfo s = (UgcInfo) source;

		titleView.setTitle(s.getText());
		final int ugcId = s.getId();

		// ForwardCallback handles this request's result, using the id of the new source.
		final NetworkListLoader e = new NetworkListLoader(this.getActivity());
		e.setUrlAndKey("", "");
		e.setListener(new ForwardCallback(
				this, ugcId));
		e.load();

		final JsonWrapper json2 = (JsonWrapper) source.data;
		// up_type 0 gets one toolbar tip, and any other value gets the other.
		final int type = json2.getInt("up_type");
		if (type == 0) {
			toolbar.showTip(AppUtils.getString2(getActivity(), R.string.ugc_wyxc));
		} else {
			toolbar.showTip(AppUtils.getString2(getActivity(), R.string.ugc_jrhc));
		}
	}

	/**
	 * Looks up a download record by the item's id. An existing record is handled by its playState;
	 * otherwise a new ProgramModel is built and offered in the download dialog.
	 */
	void handleDownload(final JsonWrapper json2, int type) {
		final DownloadController downloader = DownloadController.getInstance(this.getActivity());
		final ProgramModel progress = downloader.getModelById(json2.getString(""));
		if (progress != null) {
			// -1 offers playback and -2 the download dialog. 0 and 4 start the download and then
			// fall through to the same toast as 1, 2 and 3. Any other state does nothing.
			switch (progress.playState) {
			case -1:
				ProgramActionHandler.showPlayMvDialog(getActivity(), progress, this);
				break;
			case -2:
				ProgramActionHandler.showDownloadDialog(getActivity(), progress, this);
				break;
			case 0:
			case 4:
				downloader.download(progress);
			case 3:
			case 1:
			case 2:
				AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.ugc_gqyjzxzdlz));
				break;
			}
		} else {
			ProgramModel temp;
			// Types 1 and 3 are parsed as resource info and any other type as song info; the type
			// is kept in upType.
			if(type==1 || type==3){
				temp = ProgramModel.fromResourceInfo(json2);;
			}else{
				temp = ProgramModel.fromSongInfo(json2);
			}
			
			temp.upType = type;
			
			// mode is 1 only for a non-MV item (isMv 0) whose resources_id is "2"; every other
			// combination gets 0.
			if(temp.isMv == 1){
				temp.mode=0;
			}else if(temp.isMv == 0
						&& json2.getString("resources_id").equals("2")){
					temp.mode=1;
			}else{
				temp.mode=0;
			}

			ProgramActionHandler.showDownloadDialog(getActivity(), temp, this);
		}
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
	}
	
	

	@Override
	protected void resetPlayerSize() {
		// Both reset and restore put the host back to 1080x810 before the base class runs.
		if (viewHost != null)
			viewHost.setSize(1080, 810);
		super.resetPlayerSize();
	}

	@Override
	protected void restorePlayerSize() {
		if (viewHost != null)
			viewHost.setSize(1080, 810);
		super.restorePlayerSize();
	}

	@Override
	public void onMenuItemSelected(int index) {
		if (itemJson != null) {
			if (index == 0) {
				if (itemJson != null) {
					// The panel is kept in sharePopup and given this fragment as back listener, so
					// goBack routes to it and onBack clears it.
					this.sharePopup = new CommentFragment2();
					this.sharePopup.setComment(itemJson);
					this.sharePopup.setBackListener(this);
					AppUtils.addFragment(this.getActivity(),
							this.sharePopup);
					this.sharePopup.refreshPanel();
				}
			} else if (index == 1) {
				// Continues only when startIfLoggedOut returns false.
				if (!LoginActivity.startIfLoggedOut(getActivity())) {
					JsonWrapper item = (JsonWrapper) playlist.get(playIndex);
					UgcInfo currentSource = (UgcInfo)this.playController.getSource();;

					// The flower dialog takes the userid of the current playlist item and the id
					// of the source now in the player.
					FlowerDialog f = new FlowerDialog(this.getActivity(), item.getInt("userid"),
							currentSource.getId());
					f.show();
				}
			} else if (index == 2) {
				// The flag is set before the login check, so it is set even when login is started.
				AppSettings.stopped = true;
				if (!LoginActivity.startIfLoggedOut(getActivity())) {
					if (itemJson != null) {
						ChoiceDialog dialog = new ChoiceDialog(
								this.getActivity());
						ChoiceDialog.prepare();
						dialog.setShareParams(itemJson);
						dialog.show();
					}
				}
			} else if (index == 3) {

				final NetworkListLoader loader = new NetworkListLoader(
						this.getActivity());
				loader.setUrlAndKey(
						"/tlcysns/downpay/getUgcMsg.action", null);
				loader.setListener(new VoteCallback(this));
				// Loading is shown before the request starts; VoteCallback receives the result.
				showLoading();
				loader.load();
			}
		}
	}

	@Override
	public void onDownloadPause() {
		AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.ugc_jyjgqtjdxzdl));
	}

	@Override
	public void goBack() {
		// An open comment panel takes the back press first.
		if (this.sharePopup != null) {
			this.sharePopup.goBack();
		} else {
			super.goBack();
		}
	}

	/**
	 * Opens FanChangActivity for the current item. A toview item is used only when its type string
	 * matches, and its content then supplies the name and id; otherwise the method returns. A
	 * plain item uses a resource string as name and its integer id as text.
	 */
	protected void openFanChangPage() {
		ProgramModel program = new ProgramModel();

		JsonWrapper itemJson = (JsonWrapper) playlist.get(playIndex);
		String itemId = "";
		if (itemJson.hasKey("toview")) {
			JsonWrapper tview = itemJson.getObject("toview");
			String type = tview.getString("type");
			if (type.equals("")) {
				JsonWrapper content = tview.getObject("content");
				program.name = content.getString("");
				FanChangActivity.launch(getActivity(), program, 1, content.getString(""));
			} else {
				return;
			}
		} else {
			program.name = AppUtils.getString2(getActivity(), R.string.mv_fcpm);
			itemId = itemJson.getInt("") + "";
			FanChangActivity.launch(getActivity(), program, 1, itemId);
		}

	}

	@Override
	protected void initViews() {
		// Registering this fragment as size listener is what routes video dimensions to
		// onVideoSize.
		playController = new MvPlayer(getActivity());
		((MvPlayer) playController).setSizeListener(this);
	}

	@Override
	protected void initMoreButton() {
		headerLayout = new ContainerView(this.getActivity());
		headerLayout.setSize(160, -1);
		coverImage = new AsyncImageView(this.getActivity(), 102, 102);
		// With this fragment as click listener, onClick turns header clicks into onMoreClick.
		headerLayout.setClickListener(this);
		coverImage.setImageResource(R.drawable.k30_zb_pm_gd);
		headerLayout.addView(coverImage, 13);
		listView.addView(headerLayout, 11, 15);
	}

	@Override
	protected void onMoreClick() {
		super.onMoreClick();

		// isMine picks the options array. The callback gets the playlist item at playIndex, not
		// the itemJson field, which only decides whether the list appears.
		if (itemJson != null) {
			String[] options;
			if (isMine)
				options = this.getResources().getStringArray(
						R.array.ugc_play_myact_arr);
			else
				options = this.getResources().getStringArray(
						R.array.ugc_play_arr);

			final JsonWrapper itemJson = (JsonWrapper) playlist.get(playIndex);
			AppUtils.showListDialog(this.getActivity(), options,
					new UgcMenuCallback(this, itemJson));
		}
	}

	protected void loadRecommendUsers() {
		// Runs only when startIfLoggedOut returns false; CommentCallback receives the recommended
		// users.
		if (!LoginActivity.startIfLoggedOut(getActivity())) {
			NetworkListLoader loader = new NetworkListLoader(getActivity(),
					"/tlcysns/interactive/recommendUser.action",
					"");
			loader.setListener(new CommentCallback(this));
			loader.load();
		}
	}

	@Override
	public void onClick(View v) {
		if (headerLayout.getView() == v) {
			onMoreClick();
		} else
			super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playCurrent();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops playback and resets the host to 1080x810, which undoes any portrait height set by
		// onVideoSize.
		if (this.playController != null) {
			this.playController.stop();
		}
		if (viewHost != null) {
			viewHost.setBounds(0, 0, 1080, 810);
		}
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		this.confirmDialog = new DialogManager(this.getActivity());

		int _cc[] = {R.drawable.k30_kg_ugc_pl_wdj,
				R.drawable.k30_kg_ugc_xh_wdj, R.drawable.k30_kg_ugc_fx_wdj,
				R.drawable.k30_kg_ugc_wyxc_wdj};

		String[] btnTxts = this.getResources().getStringArray(
				R.array.ugc_play_bottom_arr);
		// The bar height scales 165 of a 1080 reference width to the screen, e.g. 720*165/1080 =
		// 110 pixels.
		toolbar = new BottomBar(getActivity(), screenWidth,
				screenWidth * 165 / 1080, this, _cc, btnTxts);
		toolbar.setBounds(0, 0, 1080, 165);
		toolbar.setId(3421023);
		toolbar.init();
		this.contentView.addView(this.toolbar, 12);

		ScrollContainer container = new ScrollContainer(getActivity());
		container.setMargins(0, topOffset, -1, -1);
		// Placed using toolbar.getBottomY(), so the toolbar must be bounded first.
		contentView.addView(container, -1, 2,
				toolbar.getBottomY());

		ContainerView wrapView = new ContainerView(getActivity());
		wrapView.setLayoutParams(0, 0, -1, -2);
		container.addChild(wrapView);

		viewHost = new ContainerView(getActivity());
		viewHost.setBounds(0, 0, 1080, 810);
		viewHost.setBackgroundResource(R.drawable.k30_ugc_qc_bj2);
		viewHost.setId(234234);
		wrapView.addChild(viewHost);

		controlPanel = new ActionPanel(this, getActivity());
		controlPanel.setLayoutParams(0, 0, -1, -1);
		viewHost.addChild(controlPanel);

		// The seek bar goes below viewHost and the profile view below the seek bar. Each addView
		// uses the previous view's getBottomY, so this order matters.
		controlBar = new SeekBarItem(
				getActivity());
		controlBar.setBounds(0, -20, -1, 60);
		controlBar.setId(943);
		controlBar.setProgress(0);
		controlBar.setSeekListener(this);
		wrapView.addView(controlBar, -1, 3,
				viewHost.getBottomY());

		this.commentBar = new UserProfileView(this.getActivity());
		this.commentBar.setLayoutParams(0, 0, -1, -2);
		wrapView.addView(this.commentBar, -1,
				3, controlBar.getBottomY());

	}

	@Override
	protected MediaSource createSource(Object data) {
		// A toview item is used only when its type string matches, taking id, name and data from
		// its content; any other toview yields null. A plain item gives its own id, text from one
		// key or else from name, and itself as data.
		UgcInfo source = new UgcInfo();
		JsonWrapper itemJson = (JsonWrapper) data;

		if (itemJson.hasKey("toview")) {
			JsonWrapper tview = itemJson.getObject("toview");
			String type = tview.getString("type");
			if (type.equals("")) {
				JsonWrapper content = tview.getObject("content");
				source.setId(content.getInt(""));
				source.setText(content.getString("name"));
				source.setData(content);
			} else {
				return null;
			}
		} else {
			source.setId(itemJson.getInt(""));
			if (itemJson.hasKey("")) {
				source.setText(itemJson.getString(""));
			} else if (itemJson.hasKey("name")) {
				source.setText(itemJson.getString("name"));
			}

			source.setData(itemJson);
		}
		return source;
	}

	@Override
	public void onBack() {
		// Clearing sharePopup lets later back presses reach this fragment again.
		AppUtils.popBackStack2(this.getActivity());

		sharePopup = null;
	}
}
