/*
 * Builds the privacy settings screen as three bordered groups of rows and turns taps on those rows
 * into setting changes on the owning PrivacySettingFragment. The constructor creates seven rows
 * from parallel label and icon arrays. Each row's index decides its group, its position, and
 * whether it shows an arrow or a toggle, and it is stored as the tag that onClick later switches
 * on. Rows 0 and 1 open a ChoiceDialog whose listener sends the chosen value, and rows 2 and 3
 * open ShieldUserActivity. Rows 4 and 5 flip a 0/1 field on the fragment and send it at once, and
 * row 6 asks for confirmation before sending setting 6.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppUtils;

final class ShieldSettingLayout extends ScrollContainer implements
			View.OnClickListener {
		/**
		 * Fragment that holds the current setting values and sends every change; the three
		 * listener classes reach it through this field.
		 */
		final PrivacySettingFragment page;

		private RowLayout contentList;
		/**
		 * Parallel to optionIcons: entry i of both arrays belongs to row i, and i is also the tag
		 * value handled in onClick, so adding or reordering an entry must keep both arrays and the
		 * onClick cases in step.
		 */
		private final String[] optionLabels;
		private final int[] optionIcons;
		private final int bgColor;

		public ShieldSettingLayout(PrivacySettingFragment page, Context context) {
			super(context);
			this.page = page;
			this.optionLabels = new String[]{getResources().getString(R.string.privateSMS),
			        getResources().getString(R.string.commentReply),
			        getResources().getString(R.string.more_private_bjstdzbyq),
			        getResources().getString(R.string.more_private_bktdgyq),
			        getResources().getString(R.string.more_private_brbrkwdlw),
			        getResources().getString(R.string.more_private_brbrxzwdzp),
			        getResources().getString(R.string.more_private_qcwzxx)};
			this.optionIcons = new int[]{
			        R.drawable.k30_w_sx,
			        R.drawable.k30_w_plhu,
			        R.drawable.k30_w_zbyq,
			        R.drawable.k30_w_bkgyq,
			        R.drawable.k30_w_bklw,
			        R.drawable.k30_w_xzzp,
			        R.drawable.k30_w_qcwz};
			// The same color is reused for the scroll container, the row list and the outer group
			// so they share one background.
			this.bgColor = getResources().getColor(R.color.content_bg);
			this.setBackgroundColor(bgColor);
			// 16 is scaled to the screen width before being used as padding on all four sides.
			int padding = AppUtils.scaleWidth(getContext(), 16);
			this.setPadding(padding, padding, padding, padding);
			contentList = new RowLayout(getContext());
			contentList.setScrollEnabled(true);
			contentList.setBackgroundColor(bgColor);
			this.addChild((ListBindable) contentList);
			ContainerView group = new ContainerView(getContext());
			group.setBackgroundColor(bgColor);
			group.setLayout(0, 0, -1, -2);
			contentList.addChild((ListBindable) group);

			ContainerView privacyGroup = new ContainerView(getContext());
			// privacyGroup holds rows 0 to 3, which sit 132 apart (130 high plus a gap of 2), e.g.
			// row 2 at 2 * 132 = 264.
			privacyGroup.setLayoutSize(-2, 520);
			// Each group starts with a 14-wide strip on its left; rows are placed at x 14 so they
			// begin right after it.
			privacyGroup.addChild(createDivider());
			group.addChild((ListBindable) privacyGroup);

			ContainerView switchGroup = new ContainerView(getContext());
			// switchGroup starts at y 590 and is 260 high, enough for rows 4 and 5 at 0 and 132
			// inside it.
			switchGroup.setLayout(0, 590, -2, 260);
			switchGroup.addChild(createDivider());
			group.addChild((ListBindable) switchGroup);

			ContainerView locationGroup = new ContainerView(getContext());
			// locationGroup holds only row 6, so its height equals one 130-high row.
			locationGroup.setLayout(0, 920, -2, 130);
			locationGroup.addChild(createDivider());
			group.addChild((ListBindable) locationGroup);
			for (int index = 0; index < this.optionLabels.length; index++) {
				ContainerView item;
				// options 4 and 5 are switches; the others open a page or dialog on click
				switch (index) {
					case 4 :
					case 5 : {
						// Switch rows use type 4: white, with no click listener and no tag, so
						// only the toggle added below reacts to taps.
						item = createItem(4);
						break;
					}
					default : {
						// Type 1 rows are clickable, and this index tag is what onClick reads to
						// pick the action.
						item = createItem(1);
						item.setTag(Integer.valueOf(index));
					}
				}
				int iconId = this.optionIcons[index];
				ArrowIcon icon = new ArrowIcon(getContext());
				icon.setDrawable(iconId);
				icon.setLayout(25, 0, 97, 84);
				item.addChild(icon, 15);
				LabelView2 title = new LabelView2(getContext());
				title.setLayout(138, 0, -2, -2);
				title.setSingleLine();
				title.setEllipsize(TextUtils.TruncateAt.END);
				title.setTextSize(57);
				title.setTextColor(Color.BLACK);
				title.setText(this.optionLabels[index]);
				item.addChild(title, 15);

				// Row 0 keeps the y of 0 set by createItem, at the top of privacyGroup.
				if (index == 0) {
					privacyGroup.addChild((ListBindable) item);
					ArrowIcon downAr = createArrow();
					item.addChild(downAr, 11, 15);
					continue;
				}
				if (index > 0 && index < 4) {
					ArrowIcon right = createArrow();
					item.addChild(right, 11, 15);
					item.setLayout(14, index * 132, -1, 130);
					privacyGroup.addChild((ListBindable) item);
					continue;
				}
				if (index == 4 || index == 5) {
					// Subtracting 4 puts row 4 at y 0 and row 5 at y 132 inside switchGroup.
					item.setLayout(14, (index - 4) * 132, -1, 130);
					switchGroup.addChild((ListBindable) item);
					ArrowIcon toggle = new ArrowIcon(getContext());
					toggle.setLayout(0, 0, 156, 79);
					toggle.marginRight = AppUtils.scaleWidth(getContext(), 30);
					// The toggle, not the row, carries the tag and the click listener, so onClick
					// receives the toggle view and can swap its background directly.
					toggle.setTag(Integer.valueOf(index));
					toggle.setOnClickListener(this);
					item.addChild(toggle, 15, 11);
					// The toggle's starting appearance is left to the fragment, which receives the
					// toggle with its tag already set.
					this.page.updateToggleIcon(toggle);
					continue;
				}
				if (index == 6) {
					ArrowIcon right = createArrow();
					item.addChild(right, 11, 15);
					// Row 6 is the only row in locationGroup, so it sits at y 0.
					item.setLayout(14, 0, -1, 130);

					locationGroup.addChild((ListBindable) item);

				}
			}

		}
		/**
		 * Returns a 14-wide strip in general_blue that forms the left edge of each group.
		 */
		private LabelView2 createDivider() {
			LabelView2 digitLabel1 = new LabelView2(getContext());
			digitLabel1.setBackgroundColor(getResources().getColor(R.color.general_blue));
			digitLabel1.setLayout(0, 0, 14, -1);
			return digitLabel1;
		}
		/**
		 * Builds an empty row container whose size and look depend on type. Type 1 is 130 high at
		 * x 14, with a pressed-state drawable and this layout as click listener. Type 4 is the
		 * same size on white without a listener, and an unknown type returns the container with no
		 * layout set.
		 */
		private ContainerView createItem(int type) {
			ContainerView item = new ContainerView(getContext());
			switch (type) {
				case 1 : {
					item.setLayout(14, 0, -1, 130);
					item.setDrawable(R.drawable.myfragment_item_click);
					item.getView().setOnClickListener(this);
					break;
				}
				case 2 : {
					item.setLayout(0, 0, -1, 262);
					item.setBackgroundColor(bgColor);
					break;
				}
				case 3 : {
					item.setLayout(0, 0, -1, 394);
					item.setBackgroundColor(bgColor);
					break;
				}
				case 4 : {
					item.setLayout(14, 0, -1, 130);
					item.setBackgroundColor(AppUtils.getColor2(
					        getContext(),
					        R.color.white));
					break;
				}
				default :
					break;
			}
			return item;
		}
		/**
		 * Arrow image with a right margin of 16 scaled to the screen width; the caller places it
		 * through the addChild flags.
		 */
		private ArrowIcon createArrow() {
			ArrowIcon arrow = new ArrowIcon(getContext());
			arrow.setLayout(0, 0, -2, -2);
			arrow.setDrawable(R.drawable.k30_jt);
			arrow.marginRight = AppUtils.scaleWidth(getContext(), 16);
			return arrow;
		}
		@Override
		public final void onClick(View view) {
			// The tag is the row index set in the constructor, on the row for type 1 items and on
			// the toggle for rows 4 and 5.
			int tag = ((Integer) view.getTag()).intValue();
			switch (tag) {
				case 0 : {
					ChoiceDialog dialog = new ChoiceDialog(
							page.getActivity());
					// The dialog opens with the item at toServerValue(page.letterPrivacy)
					// preselected, and its listener sends the picked position as setting 0.
					dialog.setItems(PrivacySettingFragment.smsOptions,
					        PrivacySettingFragment.toServerValue(page.letterPrivacy));
					dialog.setItemClickListener(new SelectFirstOptionListener(this));
					dialog.show();
					break;
				}
				case 1 : {
					ChoiceDialog dialog = new ChoiceDialog(
							page.getActivity());
					// Same as case 0, using page.commentPrivacy and sending setting 1.
					dialog.setItems(
					        PrivacySettingFragment.commentOptions,
					        PrivacySettingFragment.toServerValue(page.commentPrivacy));
					dialog.setItemClickListener(new SelectSecondOptionListener(this));
					dialog.show();
					break;
				}
				case 2 : {
					// Rows 2 and 3 open ShieldUserActivity with type 0 and type 1 respectively.
					ShieldUserActivity.startWithType(page.getActivity(), 0);
					break;
				}
				case 3 : {
					ShieldUserActivity.startWithType(page.getActivity(), 1);
					break;
				}

				case 4 : {
					// Flips page.showGift between 0 and 1: 0 becomes 1 and sends setting 4 with 1,
					// while any other value becomes 0 and sends 0. The field changes right after
					// the request is sent, without waiting for a reply, and the toggle image
					// follows the new value.
					int v = 0;
					if (page.showGift == 0) {
						v = 1;
						page.sendSettingRequest(4, 1);
						page.showGift = 1;
					}
					else {
						v = 0;
						page.sendSettingRequest(4, 0);
						page.showGift = 0;
					}
					view.setBackgroundResource(v == 1
							? R.drawable.k30_w_on
							: R.drawable.k30_w_off);
					break;
				}
				case 5 : {
					// Same flip as case 4, for page.downloadPrivacy and setting 5.
					int v = 0;
					if (page.downloadPrivacy == 0) {
						v = 1;
						page.sendSettingRequest(5, 1);
						page.downloadPrivacy = 1;
					}
					else {
						v = 0;
						page.sendSettingRequest(5, 0);
						page.downloadPrivacy = 0;
					}
					view.setBackgroundResource(v == 1
							? R.drawable.k30_w_on
							: R.drawable.k30_w_off);
					break;
				}
				case 6 : {
					// Nothing is sent until the user confirms; ClearLocationConfirmListener then
					// sends setting 6 with value 0.
					AppUtils.showCustomDialog(getContext(),
					        "是否清除位置信息？",
					        AppUtils
					                .getString2(
					                        getContext(),
					                        R.string.queding),
					        AppUtils
					                .getString2(
					                        getContext(),
					                        R.string.quxiao),
					        new ClearLocationConfirmListener(this));
					break;
				}
				default :
					break;
			}
		}

	}
