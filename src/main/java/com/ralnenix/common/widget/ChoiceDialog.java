/*
 * Shows a bottom sheet of share targets over a dimmed backdrop. The constructor picks one of three
 * label and icon sets, buildPages lays them out six per page, and SharePagerAdapter serves those
 * pages to a ViewPager that has two dot indicators. show slides the panel up. dismiss slides it
 * down, and DismissAnimationListener closes the dialog through superDismiss once the animation
 * ends. Item taps go to ShareItemClickListener, which reads the share fields and room settings
 * held here, so setRoomInfo, markAsRoom, setShareParams and setActionListener should be called
 * before the first item tap.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public class ChoiceDialog extends BaseDialog implements OnPageChangeListener {

	/**
	 * When true, the sheet has an extra first item, and ShareItemClickListener shifts every tag
	 * down by one so that this item maps to -1.
	 */
	boolean hasLeadingItem = false;
	/**
	 * Parallel to shareIcons: entry i of each array describes item i, and buildPages indexes both
	 * arrays with the same number.
	 */
	private String[] shareLabels;
	private int[] shareIcons;

	boolean isRoom = false;

	/**
	 * Holds one root view per page of up to six items; buildPages fills it and SharePagerAdapter
	 * reads it by position.
	 */
	ArrayList pageViews = new ArrayList();

	ViewPager pager;

	RelativeLayout rootLayout;
	RelativeLayout panel;

	TextView cancelButton;
	/**
	 * Set while the slide-out animation runs, so the back key does not start a second dismissal.
	 */
	boolean dismissing;

	Activity activity;
	/**
	 * Set by setRoomInfo; it makes the first non-leading item ask for confirmation and invite
	 * friends instead of sharing.
	 */
	public boolean requireConfirm;
	ImageView leftIndicator;
	ImageView rightIndicator;

	ShareActionListener actionListener;

	public PageSelectListener selectListener;

	JsonWrapper shareParams;

	String shareUrl = null;

	String shareTitle = null;

	/**
	 * Built from shareParams on the first item tap and then kept, so later taps reuse it even if
	 * shareParams is replaced.
	 */
	Bundle shareBundle;

	public int roomId;

	public String roomName;

	public LoadingDialog loadingDialog;

	public ChoiceDialog(Context context) {
		this(context, false);
	}

	public ChoiceDialog(Context context, boolean hasLeadingItem) {
		this(context, hasLeadingItem, false);

	}

	public ChoiceDialog(Context context, boolean hasLeadingItem, boolean withTlcy) {
		super(context);

		this.hasLeadingItem = hasLeadingItem;
		// The leading-item set has ten icons and the other two sets have nine. buildPages indexes
		// icons by label count, so the chosen string array must not have more entries than its
		// icon list.
		if (this.hasLeadingItem) {
			this.shareLabels = context.getResources().getStringArray(R.array.share_dig_arr1);
			this.shareIcons = new int[] { R.drawable.k30_kg_fx_bdbc, R.drawable.k30_kg_fx_wdzy, R.drawable.k30_kg_fx_wx, R.drawable.k30_kg_fx_wxpyq, R.drawable.k30_kg_fx_qq, R.drawable.k30_kg_fx_kj, R.drawable.k30_kg_fx_xlwb, R.drawable.k30_kg_fx_txwb, R.drawable.k30_kg_fx_dx, R.drawable.k30_kg_fx_email };
		} else if (withTlcy) {
			this.shareLabels = context.getResources().getStringArray(R.array.share_dig_arr2);
			this.shareIcons = new int[] { R.drawable.k30_kg_fx_tlkg, R.drawable.k30_kg_fx_wx, R.drawable.k30_kg_fx_wxpyq, R.drawable.k30_kg_fx_qq, R.drawable.k30_kg_fx_kj, R.drawable.k30_kg_fx_xlwb, R.drawable.k30_kg_fx_txwb, R.drawable.k30_kg_fx_dx, R.drawable.k30_kg_fx_email };
		} else {
			this.shareLabels = context.getResources().getStringArray(R.array.share_dig_arr3);
			this.shareIcons = new int[] { R.drawable.k30_kg_fx_wdzy, R.drawable.k30_kg_fx_wx, R.drawable.k30_kg_fx_wxpyq, R.drawable.k30_kg_fx_qq, R.drawable.k30_kg_fx_kj, R.drawable.k30_kg_fx_xlwb, R.drawable.k30_kg_fx_txwb, R.drawable.k30_kg_fx_dx, R.drawable.k30_kg_fx_email };
		}
		this.activity = ((Activity) context);
		// Pages must exist before the adapter is attached below, because getCount reads the size
		// of pageViews.
		this.buildPages();
		this.loadingDialog = new LoadingDialog(this.activity);
		this.loadingDialog.setMessage(AppUtils.getString2(context, R.string.loading));

		this.rootLayout = new RelativeLayout(this.getContext());
		this.rootLayout.setBackgroundColor(0x88000000);
		// A tap on the dimmed backdrop reaches onClick and dismisses the dialog.
		this.rootLayout.setOnClickListener(this);
		this.panel = new RelativeLayout(this.getContext());
		this.panel.setBackgroundColor(0xFFFFFFFF);

		RelativeLayout.LayoutParams panelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(this.getContext(), 913));
		panelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.panel.setVisibility(View.GONE);
		// A clickable panel consumes its own taps, so they do not fall through to the backdrop's
		// dismiss handler.
		this.panel.setClickable(true);

		this.rootLayout.addView(this.panel, panelLayoutParams);

		RelativeLayout.LayoutParams topLineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(this.getContext(), 6));

		TextView topLine = new TextView(this.getContext());
		// The pager is placed BELOW this id, so the two values must stay equal.
		topLine.setId(1432432);
		topLine.setBackgroundColor(this.resolveColor(R.color.general_blue));
		this.panel.addView(topLine, topLineLayoutParams);

		RelativeLayout.LayoutParams cancelBtnLayoutParams = new RelativeLayout.LayoutParams(this.scaleSize(924), this.scaleSize(135));
		cancelBtnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// -1 is RelativeLayout.TRUE, so this has the same effect as the one-argument addRule.
		cancelBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

		cancelBtnLayoutParams.bottomMargin = this.scaleSize(61);

		this.cancelButton = new TextView(this.getContext());
		this.cancelButton.setText(AppUtils.getString2(context, R.string.quxiao));
		this.cancelButton.setBackgroundResource(R.drawable.share_cancel_bg);
		this.cancelButton.setGravity(Gravity.CENTER);
		this.cancelButton.setOnClickListener(this);
		this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaleSize(60));

		this.cancelButton.setTextColor(this.resolveColor(R.color.white));
		this.panel.addView(this.cancelButton, cancelBtnLayoutParams);

		RelativeLayout.LayoutParams pagersLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.scaleSize(650));
		pagersLayoutParams.topMargin = AppUtils.scaleWidth(this.getContext(), 50);
		pagersLayoutParams.leftMargin = AppUtils.scaleWidth(this.getContext(), 20);
		pagersLayoutParams.rightMargin = AppUtils.scaleWidth(this.getContext(), 20);
		pagersLayoutParams.addRule(RelativeLayout.BELOW, 1432432);

		this.pager = new ViewPager(this.getContext());
		this.pager.setBackgroundColor(this.resolveColor(R.color.white));
		this.pager.setOnPageChangeListener(this);

		SharePagerAdapter adapter = new SharePagerAdapter(this);
		this.pager.setAdapter(adapter);

		this.panel.addView(this.pager, pagersLayoutParams);

		// There are two fixed dots, and onPageSelected swaps their drawables for pages 0 and 1.
		RelativeLayout.LayoutParams leftDotLayoutParams = new RelativeLayout.LayoutParams(this.scaleSize(24), this.scaleSize(24));
		leftDotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		leftDotLayoutParams.bottomMargin = this.scaleSize(224);
		leftDotLayoutParams.leftMargin = this.scaleSize(504);

		this.leftIndicator = new ImageView(this.getContext());
		this.leftIndicator.setBackgroundResource(R.drawable.k30_kg_fx_wdj);
		this.panel.addView(this.leftIndicator, leftDotLayoutParams);

		RelativeLayout.LayoutParams rightDotLayoutParams = new RelativeLayout.LayoutParams(this.scaleSize(24), this.scaleSize(24));
		rightDotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rightDotLayoutParams.bottomMargin = this.scaleSize(224);
		rightDotLayoutParams.leftMargin = this.scaleSize(558);

		this.rightIndicator = new ImageView(this.getContext());
		this.rightIndicator.setBackgroundResource(R.drawable.k30_kg_fx_dj);
		this.panel.addView(this.rightIndicator, rightDotLayoutParams);

		this.setContentView(this.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Lets DismissAnimationListener close the dialog directly, bypassing the animated dismiss
	 * override.
	 */
	void superDismiss() {
		super.dismiss();
	}

	private int resolveColor(int id) {
		return this.activity.getResources().getColor(id);
	}

	public static void prepare() {
	}

	/**
	 * Converts a size in design units to pixels through AppUtils.scaleWidth.
	 */
	private int scaleSize(int size) {
		return AppUtils.scaleWidth(this.getContext(), size);
	}

	private void buildPages() {
		// This is ceiling division. For example, 10 labels give (10+5)/6 = 2 pages, and the second
		// page holds 10 % 6 = 4 items.
		int nGroups = (this.shareLabels.length + 5) / 6;
		for (int i = 0; i < nGroups; ++i) {
			int nItems = 6;
			// Only the last page can be short; every earlier page holds six items.
			if ((i + 1) * 6 > this.shareLabels.length) {
				nItems = this.shareLabels.length % 6;
			}
			ContainerView cview = new ContainerView(this.getContext());
			cview.setSizeDp(-1, -1);
			RowLayout r1 = new RowLayout(this.getContext());
			RowLayout r2 = new RowLayout(this.getContext());
			for (int j = 0; j < nItems; ++j) {
				RowLayout singles = new RowLayout(this.getContext());
				singles.setSizeDp(194, -2);
				singles.setVertical(true);
				ArrowIcon label = new ArrowIcon(this.getContext());
				label.setSizeDp(194, 194);
				LabelView2 label2 = new LabelView2(this.getContext());
				label2.setMarginsDp(0, 10, 194, -2);
				label2.setTextStyle(17, 40, AppUtils.getColor2(this.getContext(), R.color.general_blue));

				singles.addChildWidgetWithWeight(label, 0, 1);
				singles.addChildWidgetWithWeight(label2, 0, 1);

				int idx = i * 6 + j;
				label2.setText4(this.shareLabels[idx]);
				label.setBackgroundResource2(this.shareIcons[idx]);
				// When AppUtils.isOtherModel is true, the item with this icon is hidden but keeps
				// its slot and its index.
				if (AppUtils.isOtherModel() && R.drawable.k30_kg_fx_txwb == this.shareIcons[idx]) {
					singles.setVisible(false);
				}

				// The tag is the item's overall index across all pages, which
				// ShareItemClickListener maps back to a share target.
				singles.setTag2(Integer.valueOf(i * 6 + j));
				singles.setOnClickListener2(new ShareItemClickListener(this));

				// Items 0 to 2 of a page go into a first row and items 3 to 5 into a second row;
				// both are created here, replacing the rows made before the loop.
				if (j == 0) {

					r1 = new RowLayout(this.getContext());
					r1.setMarginsDp(0, 20, -2, 250);
					cview.addChildWidget(r1);

				} else if (j == 3) {
					r2 = new RowLayout(this.getContext());
					r2.setMarginsDp(0, 340, -2, 250);
					cview.addChildWidget(r2);
				}

				if (j / 3 == 0) {
					singles.setMarginsDp(120, 0, 194, 250);
					r1.addChildWidget(singles);
				} else {
					singles.setMarginsDp(120, 0, 194, 250);
					r2.addChildWidget(singles);
				}
			}
			View view = cview.getView();
			this.pageViews.add(view);

		}
	}

	public final void setRoomInfo(int roomId, String roomName) {
		// Setting room info always turns on the invite confirmation for the first item.
		this.requireConfirm = true;
		this.roomId = roomId;
		this.roomName = roomName;
	}

	public final void setActionListener(ShareActionListener shareActionListener) {
		this.actionListener = shareActionListener;
	}

	public final void setSelectListener(PageSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public final void setShareParams(JsonWrapper json) {
		this.shareParams = json;
	}

	public final void showToast(String str) {
		AppUtils.showToast(this.activity, str);
	}

	public final void markAsRoom() {
		this.isRoom = true;
	}

	public final void inviteFriends() {
		// This loading dialog is separate from the loadingDialog field, and InviteRequestCallback
		// dismisses it on response or error.
		final LoadingDialog dlg = new LoadingDialog(this.activity);
		dlg.setMessage(AppUtils.getString2(this.activity, R.string.widget_fsz));// widget_fsz
		NetworkListLoader loader = new NetworkListLoader(this.activity, "/tlcysns/room/inviteTlcyFriendsInRoom.action");
		loader.setListener(new InviteRequestCallback(this, dlg));
		// Shown before the request starts, so it covers the whole call.
		dlg.show();
		loader.start();
	}

	@Override
	public void dismiss() {
		// Backdrop and cancel clicks stay off until the animation ends, when
		// DismissAnimationListener turns them back on.
		this.dismissing = true;
		this.rootLayout.setClickable(false);
		this.cancelButton.setClickable(false);
		// Slides the panel from its place down by 110% of its own height over 250 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.1f);
		animation.setDuration(250L);
		animation.setAnimationListener(new DismissAnimationListener(this));
		this.panel.startAnimation(animation);
		this.panel.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// Both the backdrop and the cancel button land here, so either one dismisses the dialog.
		super.onClick(view);

		this.dismiss();
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		boolean res;
		switch (code) {
		// Key code 4 is KeyEvent.KEYCODE_BACK. It is always consumed, and it starts a dismissal
		// only if one is not already running.
		case 4:
			res = true;
			if (!this.dismissing) {
				this.dismiss();
			}
			break;
		default:
			res = super.onKeyDown(code, event);
		}
		return res;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only pages 0 and 1 change the dots; any later page leaves them as they were.
		switch (position) {
		case 0:
			this.leftIndicator.setBackgroundResource(R.drawable.k30_kg_fx_wdj);
			this.rightIndicator.setBackgroundResource(R.drawable.k30_kg_fx_dj);
			break;
		case 1:
			this.leftIndicator.setBackgroundResource(R.drawable.k30_kg_fx_dj);
			this.rightIndicator.setBackgroundResource(R.drawable.k30_kg_fx_wdj);
			break;
		default:
		}
	}

	@Override
	public void show() {
		super.show();

		// Type 1 is Animation.RELATIVE_TO_SELF. The panel starts one of its own heights below its
		// place and slides up over 250 ms, the reverse of dismiss.
		TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
		animation.setDuration(250L);
		this.panel.startAnimation(animation);
		this.panel.setVisibility(View.VISIBLE);

	}
}
