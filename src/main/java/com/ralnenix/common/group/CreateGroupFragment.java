/*
 * Builds and drives the create-group form. setupViews stacks four OptionGroup sections, each
 * filled row by row through getCount, getItemHeight and getItem, and row taps come back to
 * onItemClick. Those taps launch pickers, and their results return in onActivityResult, which
 * writes into the rows and into the location and image fields. Pressing done runs onMoreClick,
 * which validates the form and calls submit. submit first uploads a picked image through
 * UploadHeaderTask, which calls submit again on success, and then loads the request built in
 * initRequest, whose CreateGroupCallback reads the rows back. Leaving goes through a confirmation
 * dialog that clears the shared label tags.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.choice.ImageItem;
import com.ralnenix.common.ui.choice.OptionGroup;
import com.ralnenix.common.ui.choice.ItemProvider;
import com.ralnenix.common.ui.choice.OptionItem;
import com.ralnenix.common.ui.choice.OptionClickListener;
import com.ralnenix.common.ui.choice.TextFieldItem;
import com.ralnenix.common.ui.choice.TextItem;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

/**
 * Form for creating a group. Its four sections are told apart by reference, so each callback
 * compares the `OptionGroup` argument with these fields using `==`.
 */
public class CreateGroupFragment extends BaseListFragment implements
		OptionClickListener, ItemProvider {

	public CreateGroupFragment() {
		showMore = true;
	}

	/**
	 * The section fields are assigned in setupViews and compared by reference in every callback,
	 * so they are null until setupViews has run.
	 */
	OptionGroup nameItem;

	OptionGroup headImageItem;

	OptionGroup noticeItem;

	OptionGroup locationItem;

	/**
	 * The location section has three rows: 0 for location, 1 for labels and 2 for authority.
	 * onItemClick and CreateGroupCallback rely on these positions.
	 */
	@Override
	public final int getCount(OptionGroup item) {
		if (item == locationItem) {
			return 3;
		} else {
			return 1;
		}
	}

	@Override
	public final int getItemHeight(OptionGroup item) {
		if (item == locationItem) {
			return 150;
		} else {
			return -1;
		}
	}

	/**
	 * Creates a new row view for a section and position. Any section that is not name, head image
	 * or notice falls through to the location rows chosen by priority, and a priority other than
	 * 0, 1 or 2 there returns null.
	 */
	@Override
	public final OptionItem getItem(OptionGroup item, int priority) {
		OptionItem row = null;
		if (item == nameItem) {
			final TextFieldItem nameRow = new TextFieldItem(
					getActivity());
			nameRow.setText(AppUtils.getString2(getActivity(), R.string.create_group_Name_title));
			nameRow.getIcon().setBackgroundResource(R.drawable.k30_jt);
			nameRow.setBackgroundColor(AppUtils.getColor2(getActivity(), R.color.white));
			nameRow.getContentView().setSingleLine();
			nameRow.getContentView().setHint(AppUtils.getString2(getActivity(), R.string.wo_qsrqzmc));
			nameRow.getContentView().setTextStyle(21, 47,
					AppUtils.getColor2(getActivity(), R.color.listViewItem_FontColor_878787));
			row = nameRow;
		} else {
			if (item == headImageItem) {
				final ImageItem imageItem = new ImageItem(
						getActivity(), 337, 253);
				imageItem.setText(AppUtils.getString2(getActivity(), R.string.create_group_HeadImg_title));
				imageItem.getIcon().setBackgroundResource(R.drawable.k30_yhjztx);
				imageItem.setBackgroundResource(R.drawable.myfragment_item_click);
				row = imageItem;
			} else {
				ImageItem optionRow = null;
				if (item == noticeItem) {
					final TextItem textItem = new TextItem(
							getActivity());
					textItem.setText(AppUtils.getString2(getActivity(),
							R.string.create_group_Notice_title));
					textItem.getIcon().setBackgroundResource(R.drawable.k30_jt);
					textItem.setBackgroundResource(R.drawable.myfragment_item_click);
					// The notice row starts with the wo_wztkkgcjlqz_gkdljrb text. onItemClick
					// hands the current text to GroupNoticeActivity, and a 1001 result replaces
					// it.
					textItem.getContentView().setText(AppUtils.getString2(getActivity(),
							R.string.wo_wztkkgcjlqz_gkdljrb));
					textItem.getContentView().setTextStyle(21, 47,
							AppUtils.getColor2(getActivity(), R.color.listViewItem_FontColor_878787));
					textItem.getContentView().setSingleLine();
					textItem.getContentView().setEllipsize(TextUtils.TruncateAt.END);
					row = textItem;
				} else {
					// The location row starts empty, and onMoreClick refuses to submit until a
					// 1002 result fills it.
					if (priority == 0) {
						final TextItem textItem2 = new TextItem(
								getActivity());
						textItem2.setText(AppUtils.getString2(getActivity(),
								R.string.create_group_Localtion_title));
						textItem2.getIcon().setBackgroundResource(R.drawable.k30_jt);
						textItem2.setBackgroundResource(R.drawable.myfragment_item_click);
						textItem2.getContentView().setTextStyle(21, 47,
								AppUtils.getColor2(getActivity(), R.color.listViewItem_FontColor_878787));
						textItem2.getContentView().setSingleLine();
						textItem2.getContentView().setEllipsize(TextUtils.TruncateAt.END);
						optionRow = textItem2;
					} else {
						if (priority == 1) {
							final ImageItem imageItem2 = new ImageItem(
									getActivity(), -2, -2);
							imageItem2.setText(AppUtils.getString2(getActivity(),
									R.string.create_group_mark_title));
							imageItem2.getIcon().setBackgroundResource(R.drawable.k30_jt);
							imageItem2.setBackgroundResource(R.drawable.myfragment_item_click);
							optionRow = imageItem2;
						} else {
							if (priority == 2) {
								final TextItem textItem3 = new TextItem(
										getActivity());
								textItem3.setText(AppUtils.getString2(getActivity(),
										R.string.create_group_joinAdmin_title));
								textItem3.getIcon().setBackgroundResource(R.drawable.k30_jt);
								textItem3.setBackgroundResource(R.drawable.myfragment_item_click);
								// The authority row starts with the wo_glypzcnjr text, which
								// createParams maps to authority 1. AuthorityPickListener rewrites
								// it after a pick.
								textItem3.getContentView().setText(AppUtils.getString2(getActivity(),
										R.string.wo_glypzcnjr));
								textItem3.getContentView().setTextStyle(21, 47,
										AppUtils.getColor2(getActivity(), R.color.listViewItem_FontColor_878787));
								textItem3.getContentView().setSingleLine();
								textItem3.getContentView().setEllipsize(TextUtils.TruncateAt.END);
								optionRow = textItem3;
							}
						}
					}
					row = optionRow;
				}
			}
		}
		return row;
	}

	/**
	 * The location fields are set only by a 1002 result in onActivityResult. Until then they are
	 * 0.0 and null, and createParams sends them as they are.
	 */
	protected double longitude;

	protected double latitude;

	protected String locationInfo;

	protected String locationKey;

	@Override
	public final void onItemClick(OptionGroup item, int position) {
		// setupViews registers this listener on the head image, notice and location sections, not
		// on the name section.
		if (item == headImageItem) {
			final String[] stringArray = getResources().getStringArray(R.array.wo_sel_pic);
			// The chosen index goes to HeadImageSelectListener, whose requests return here through
			// onActivityResult.
			AppUtils.showListDialog(getActivity(), stringArray,
					new HeadImageSelectListener(this));
		} else {
			if (item == noticeItem) {
				// The current notice text is handed over for editing, and the edited text comes
				// back with request 1001.
				GroupNoticeActivity.startForResult(this,
						((TextItem) noticeItem.getItem(0)).getContentView().getText().toString());
				return;
			}
			if (item == locationItem) {
				if (position == 0) {
					// When location services are off, the prompt's confirm action opens the system
					// settings and nothing more happens here.
					if (!AppUtils.isLocationEnabled(getActivity())) {
						AppUtils.showMessageDialog(
								getActivity(),
								AppUtils.getString2(getActivity(), R.string.wo_qqdwfwbky_sfqkqdwfw),
								new LocationSettingsListener(this));
						return;
					}
					final Intent i = new Intent(getActivity(),
							LocationActivity.class);
					// The picked place returns as request 1002 with result 10001.
					ActivityTransition.startFragmentForResult(this, i, 1002);
				} else {
					if (position == 1) {
						openLabelPage();
						return;
					}
					if (position == 2) {
						final TextItem textItem = (TextItem) locationItem.getItem(2);
						// Preselects the current choice: text equal to wo_yxsyrjr gives index 0
						// and anything else gives 1. This matches the item order below and the
						// indices AuthorityPickListener handles.
						int checkedIndex;
						if (textItem.getContentView().getText().toString()
								.equals(AppUtils.getString2(getActivity(), R.string.wo_yxsyrjr))) {
							checkedIndex = 0;
						} else {
							checkedIndex = 1;
						}
						final ChoiceDialog choiceDialog = new ChoiceDialog(
								getActivity());
						choiceDialog.setItems(new String[] { AppUtils.getString2(getActivity(), R.string.wo_yxsyrjr),
								AppUtils.getString2(getActivity(), R.string.wo_glypzcnjr) }, checkedIndex);
						choiceDialog.setItemClickListener(new AuthorityPickListener(this, textItem));
						choiceDialog.show();
					}
				}
			}
		}
	}

	/**
	 * Protected and non-final, so a subclass may replace how the label page opens. The labels
	 * picked there are read from GroupTagFragment.tags by createParams.
	 */
	protected void openLabelPage() {
		GroupLabelAcitivity.start(getActivity());
	}

	/**
	 * Holds the path of a cropped image that has not been uploaded yet. UploadHeaderTask clears it
	 * once it gets a URL.
	 */
	String localImagePath;

	/**
	 * Holds the server URL of the uploaded head image. Null means the image still has to be
	 * uploaded before the group is created.
	 */
	protected String headerUrl;

	/**
	 * Runs in two passes when the image is not uploaded yet. The first pass starts the upload with
	 * uploadingHeader set, and UploadHeaderTask calls this method again after a successful upload,
	 * which then takes the second branch.
	 */
	protected final void submit() {
		if (headerUrl == null) {
			uploadingHeader = true;
			new UploadHeaderTask(this).execute(new String[] { localImagePath });
		} else {
			// The dialog is made in setupViews but is rebuilt here if it is missing, so the
			// callback has one to dismiss.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(getActivity());
				loadingDialog.setMessage(AppUtils.getString2(getActivity(), R.string.loading));
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			// createGroupRequest comes from initRequest in onCreate, so onCreate must have run
			// before this point. The request body is built by CreateGroupCallback.createParams.
			createGroupRequest.load();
			GroupTagFragment.tags.clear();
		}
	}

	protected NetworkListLoader createGroupRequest;

	/**
	 * Set by submit and reset by UploadHeaderTask after a successful upload, which is how the task
	 * knows to continue creation.
	 */
	boolean uploadingHeader = false;

	protected LoadingDialog loadingDialog;

	/**
	 * Calls `super.goBack` directly, which skips the confirmation dialog shown by the
	 * override below.
	 */
	public final void clearLabelsAndBack() {
		GroupTagFragment.tags.clear();
		super.goBack();
	}

	/**
	 * Called from onCreate. The request keeps a single CreateGroupCallback for the fragment's
	 * life.
	 */
	public void initRequest() {
		createGroupRequest = new NetworkListLoader(
				getActivity(), "/tlcysns/group/createGroup.action");
		createGroupRequest.setListener(new CreateGroupCallback(this));
	}

	@Override
	public void goBack() {
		// Back shows a confirmation instead of leaving. Only confirming, through CancelListener,
		// clears the labels and leaves.
		AppUtils.showMessageDialog(getActivity(),
				AppUtils.getString2(getActivity(), R.string.wo_xzfh_cjdqzxxjbhbbc), new CancelListener(this));
	}

	@Override
	protected final void onMoreClick() {
		super.onMoreClick();
		AppUtils.hideKeyboardFromFocus(getActivity());
		// Checks the trimmed name, then the location row text, then the head image, and shows a
		// toast for the first one missing. A picked image still being uploaded passes because
		// localImagePath is set.
		if (TextUtils.isEmpty(((TextFieldItem) nameItem
				.getItem(0)).getContentView().getText().toString().trim())) {
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_qsrqzmz));
		} else {
			if (TextUtils
					.isEmpty(((TextItem) locationItem.getItem(0)).getContentView().getText().toString()
							.trim())) {
				AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_qqrqdd));
				return;
			}
			if (headerUrl == null && localImagePath == null) {
				AppUtils.showToast(getActivity(), "请上传群组logo");
				return;
			}
			submit();
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The 1000/20000 result comes from SelectCoverActivity with a ready URL, so no upload is
		// needed.
		if (requestCode == 1000 && resultCode == 20000 && data != null) {
			headerUrl = data.getStringExtra("back_header_url");
			((ImageItem) headImageItem.getItem(0)).getIcon().loadImage(headerUrl, R.drawable.k30_yhjztx);
		} else if (requestCode == 1001 && resultCode == 1000 && data != null) {
			((TextItem) noticeItem.getItem(0)).getContentView().setText(
					data.getStringExtra("backString"));
		} else if (requestCode == 1002 && resultCode == 10001 && data != null) {
			// Missing extras fall back to 0.0 coordinates.
			longitude = data.getDoubleExtra("longitude", 0.0D);
			latitude = data.getDoubleExtra("latitude", 0.0D);
			locationKey = data.getStringExtra("simpleLocationKey");
			locationInfo = data.getStringExtra("locationInfo");
			((TextItem) locationItem.getItem(0)).getContentView().setText(locationInfo);
		} else if (requestCode == 5398 || requestCode == 5399 || requestCode == 5400) {
			// Requests 5398 to 5400 are CropHelper results. A null path leaves the image and the
			// fields unchanged.
			final String path = CropHelper.getResultPath(this, requestCode, resultCode, data);
			if (path != null) {
				((ImageItem) headImageItem.getItem(0)).getIcon()
						.setImageBitmap(BitmapFactory.decodeFile(path));
				localImagePath = path;
				// headerUrl is cleared so the new image replaces any earlier upload, and the
				// upload starts at once. uploadingHeader stays false here, so on success the task
				// only dismisses the dialog.
				headerUrl = null;
				new UploadHeaderTask(this).execute(new String[] { path });
			}
		}
	}

	// Maps a label colour to the "r:g:b:alpha" form sent to the server; unknown colours become white.
	public static String colorToRgbString(final int color) {
		// Each pass tests the table entries in order and stops at the first match; for example, a
		// colour equal to the third entry gives "121:190:255:1". With no match, every pass sets
		// white.
		final int[] array = { -28528, -26959, -8798465, -16775, -7818889,
				-105115, -6253570, -8529735, -3483525, -4219779 };
		String s = null;
		for (int i = 0; i < array.length; ++i) {
			if (color == array[0]) {
				s = "255:144:144:1";
				break;
			}
			if (color == array[1]) {
				s = "255:150:177:1";
				break;
			}
			if (color == array[2]) {
				s = "121:190:255:1";
				break;
			}
			if (color == array[3]) {
				s = "255:190:121:1";
				break;
			}
			if (color == array[4]) {
				s = "136:177:119:1";
				break;
			}
			if (color == array[5]) {
				s = "254:101:101:1";
				break;
			}
			if (color == array[6]) {
				s = "160:147:254:1";
				break;
			}
			if (color == array[7]) {
				s = "125:216:185:1";
				break;
			}
			if (color == array[8]) {
				s = "202:216:123:1";
				break;
			}
			if (color == array[9]) {
				s = "191:156:125:1";
				break;
			}
			s = "255:255:255:1";
		}
		return s;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRequest();
	}

	@Override
	protected final void setupViews() {
		// Sections are built top to bottom because each one anchors to the previous section's view
		// id, so that id must be set before the next addChildWithRuleAndAnchor call.
		super.setupViews();
		final FragmentActivity activity = getActivity();
		mainView.setTitle(AppUtils.getString2(activity, R.string.create_groups));
		moreButton.setText(AppUtils.getString2(activity, R.string.wancheng));
		(nameItem = new OptionGroup(activity))
				.setViewId(2309);
		// Only the first section is positioned from the top, 20 below the title bar, and it gets
		// no click listener.
		nameItem.setLayout(10, titleBarHeight + 20, -1, 150);
		nameItem.setPadding(AppUtils.scaleWidth((Context) activity, 10), 0, 0, 0);
		contentView.addChild((ListBindable) nameItem);
		nameItem.populate(this);
		(headImageItem = new OptionGroup(activity))
				.setViewId(230902);
		headImageItem.setLayout(10, 40, -1, 310);
		headImageItem.setPadding(AppUtils.scaleWidth((Context) activity, 10), 0, 0, 0);
		// each section is placed below the previous one (rule 3)
		contentView.addChildWithRuleAndAnchor(headImageItem, -1, 3, nameItem.getViewId());
		headImageItem.populate(this);
		headImageItem.setOnItemClickListener(this);
		(noticeItem = new OptionGroup(activity))
				.setViewId(46543);
		noticeItem.setLayout(10, 40, -1, 150);
		noticeItem.setPadding(AppUtils.scaleWidth((Context) activity, 10), 0, 0, 0);
		contentView.addChildWithRuleAndAnchor(noticeItem, -1, 3, headImageItem.getViewId());
		noticeItem.populate(this);
		noticeItem.setOnItemClickListener(this);
		(locationItem = new OptionGroup(activity))
				.setViewId(346346);
		locationItem.setLayout(10, 40, -1, 454);
		locationItem.setPadding(AppUtils.scaleWidth((Context) activity, 10), 0, 0, 0);
		contentView.addChildWithRuleAndAnchor(locationItem, -1, 3, noticeItem.getViewId());
		locationItem.populate(this);
		locationItem.setOnItemClickListener(this);
		// Created here so UploadHeaderTask can show it in onPreExecute; submit recreates it only
		// if it is null.
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setMessage(AppUtils.getString2(activity, R.string.loading));
	}
}
