/*
 * Draws one row of the same-MV list. It has a white card with a framed cover, an avatar with a
 * rank badge, a title, a nickname, a date and a line of play, flower, comment and forward counts,
 * and below the card a text block for the row's content. The constructor builds the views once and
 * setData refills them for each item, since the same holder is reused. setData tags the cover and
 * avatar with the row's JsonWrapper, and onClick passes them to the listener as code 0 or 1.
 */
package com.ralnenix.common.mvlib;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class SameMvItemHolder
		extends
		ItemAdapter
		implements View.OnClickListener {
	ContainerView cardPanel;
	ImageBox coverImage;
	ImageBox avatarImage;
	LabelView titleText;
	LabelView2 dateText;
	LabelView2 playCountText;
	LabelView2 flowerText;
	LabelView2 commentText;
	LabelView2 forwardText;
	ArrowIcon playIcon;
	ArrowIcon shareIcon;
	ArrowIcon flowerIcon;
	ArrowIcon commentIcon;
	ArrowIcon forwardIcon;

	LabelView nicknameText;

	ImageBox iconImage;

	LabelView2 contentBody;
	ArrowIcon rankIcon;

	/**
	 * Gets code 0 for a cover click and 1 for an avatar click; SameMvFragment passes itself here.
	 */
	ItemClickListener listener;

	/**
	 * Builds and places every view once; nothing item-specific is set here.
	 */
	public SameMvItemHolder(Context context, int width, ItemClickListener listener) {
		super(context, width);

		this.listener = listener;

		// Card widths come from the device screen width, not from the width argument.
		int w = AppUtils.getScreenWidth(getContext());

		int cardMargin = dp(32);

		final int coverImageHeight = dp(261);
		// Keeps a 348:261 cover ratio, for example 261 high gives 261 * 348 / 261 = 348 wide.
		final int coverImageWidth = coverImageHeight * 348 / 261;
		final int coverInnerHeight = dp(255);
		// The image is 342 x 255 against the 348 x 261 frame, 6 units smaller each way. Centred on
		// the dark panel, it leaves a 3-unit border.
		final int coverInnerWidth = coverInnerHeight * 342 / 255;
		int contentPadding = dp(16);

		int smallIconLen = dp(38);

		AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		getView().setLayoutParams(layoutParam);

		cardPanel = new ContainerView(getContext());
		// The card spans the screen less contentPadding on each side and is dp(390) high. setData
		// uses that height again to place contentBody.
		cardPanel.setMargins(contentPadding, contentPadding, w
				- 2 * contentPadding, dp(390));
		cardPanel.setBackgroundColor(0xFFFFFFFF);
		addView((ListBindable) cardPanel);

		avatarImage = new ImageBox(getContext());
		avatarImage.setScaleType(ScaleType.FIT_XY);
		avatarImage.setMargins(dp(620),
				dp(85), dp(203), dp(152));
		cardPanel.addView(avatarImage);

		rankIcon = new ArrowIcon(getContext());
		rankIcon.setMargins(dp(745),
				dp(77), dp(86), dp(86));
		rankIcon.setScaleType(ScaleType.FIT_XY);
		cardPanel.addView(rankIcon);

		final ContainerView coverPanel = new ContainerView(getContext());
		coverPanel.setMargins(cardMargin, cardMargin, coverImageWidth,
				coverImageHeight);
		coverPanel.setBackgroundColor(0xFF444444);
		cardPanel.addView((ListBindable) coverPanel);

		coverImage = new ImageBox(getContext());
		coverImage.setMargins(0, 0, coverInnerWidth,
				coverInnerHeight);
		coverImage.setScaleType(ScaleType.FIT_XY);
		coverPanel.addViewWithRule(coverImage, RelativeLayout.CENTER_IN_PARENT);

		titleText = new LabelView(getContext());
		int titleHeight = dp(43);
		titleText.setMargins(cardMargin, coverImageHeight + cardMargin
				+ dp(15), coverImageWidth, -2);
		titleText.setSingleLine();
		titleText.setEllipsize(TruncateAt.END);
		titleText.setTextColor(AppUtils.getColor2(getContext(),
				R.color.dark_grey));
		titleText.setTextSize(titleHeight);
		titleText.setGravity(Gravity.CENTER);
		cardPanel.addView(titleText);

		playIcon = new ArrowIcon(getContext());
		int playIconLen = dp(51);
		// Added hidden; nothing in this class shows it.
		playIcon.setMargins(dp(325), coverImageWidth
				- playIconLen + cardMargin, playIconLen, playIconLen);
		playIcon.setBackgroundResource(R.drawable.k30_sq_bd_zpzp);
		playIcon.setVisibility(View.GONE);

		cardPanel.addView(playIcon);

		ContainerView stateCard = new ContainerView(getContext());
		// Counter strip dp(330) from the card top. Each icon and count has its own fixed left
		// offset.
		stateCard.setMargins(0, dp(330), ViewGroup.LayoutParams.MATCH_PARENT,
				dp(40));
		cardPanel.addView((ListBindable) stateCard);

		shareIcon = new ArrowIcon(getContext());
		shareIcon.setMargins(dp(460), 0,
				smallIconLen, smallIconLen);
		shareIcon.setBackgroundResource(R.drawable.k30_sq_stcs2);
		stateCard.addViewWithRules(shareIcon, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_IN_PARENT);

		playCountText = new LabelView2(getContext());
		playCountText.setMargins(dp(516),
				0, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		playCountText.setTextColor(AppUtils.getColor2(getContext(), R.color.font_color_505050));
		playCountText.setTextSize(30);
		playCountText.setSingleLine();

		stateCard.addViewWithRules(playCountText, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_IN_PARENT);

		flowerIcon = new ArrowIcon(getContext());
		flowerIcon.setMargins(dp(614), 0,
				smallIconLen, smallIconLen);
		flowerIcon.setBackgroundResource(R.drawable.k30_sq_xh2);
		stateCard.addViewWithRules(flowerIcon, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_IN_PARENT);

		flowerText = new LabelView2(getContext());
		flowerText.setMargins(dp(668), 0,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flowerText.setTextColor(AppUtils.getColor2(getContext(), R.color.font_color_505050));
		flowerText.setTextSize(30);
		flowerText.setSingleLine();

		stateCard.addViewWithRules(flowerText, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_IN_PARENT);

		commentIcon = new ArrowIcon(getContext());
		commentIcon.setMargins(dp(763), 0,
				smallIconLen, smallIconLen);
		commentIcon.setBackgroundResource(R.drawable.k30_sq_pl2);
		stateCard.addViewWithRules(commentIcon, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_IN_PARENT);

		commentText = new LabelView2(getContext());
		commentText.setMargins(dp(820), 0,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		commentText.setTextColor(AppUtils.getColor2(getContext(), R.color.font_color_505050));
		commentText.setTextSize(30);

		commentText.setSingleLine();

		stateCard.addViewWithRules(commentText, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_IN_PARENT);

		forwardIcon = new ArrowIcon(getContext());
		forwardIcon.setMargins(dp(915), 0,
				smallIconLen, smallIconLen);
		forwardIcon.setBackgroundResource(R.drawable.k30_sq_zf);
		stateCard.addViewWithRules(forwardIcon, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_IN_PARENT);

		forwardText = new LabelView2(getContext());
		forwardText.setMargins(dp(974), 0,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		forwardText.setTextColor(AppUtils.getColor2(getContext(), R.color.font_color_505050));
		forwardText.setTextSize(30);

		forwardText.setSingleLine();

		stateCard.addViewWithRules(forwardText, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_IN_PARENT);

		dateText = new LabelView2(getContext());
		dateText.setMargins(0, dp(20),
				ViewGroup.LayoutParams.WRAP_CONTENT, smallIconLen);
		dateText.setTextColor(AppUtils.getColor2(getContext(), R.color.font_color_505050));
		dateText.setTextSize(33);
		dateText.setSingleLine();
		dateText.setPadding(0, 0, dp(35), 0);
		// Aligned to the card's right edge; the dp(35) right padding keeps it off the border.
		cardPanel.addViewWithRule(dateText, RelativeLayout.ALIGN_PARENT_RIGHT);

		nicknameText = new LabelView(getContext());
		nicknameText.setMargins(dp(395), dp(250),
				ViewGroup.LayoutParams.MATCH_PARENT, -2);
		nicknameText.setSingleLine();
		nicknameText.setEllipsize(TruncateAt.END);
		nicknameText.setTextColor(AppUtils.getColor2(getContext(),
				R.color.grey));
		nicknameText.setGravity(Gravity.CENTER);
		nicknameText.setTextSize(dp(47));
		cardPanel.addView(nicknameText);

		LabelView2 separateLine = new LabelView2(getContext());
		// dp(3) line along the card's bottom edge.
		separateLine.setMargins(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, dp(3));
		separateLine.setBackgroundColor(AppUtils.getColor2(getContext(),
				R.color.separate_line_b2b2b2));
		cardPanel.addViewWithRule(separateLine, RelativeLayout.ALIGN_PARENT_BOTTOM);

		contentBody = new LabelView2(getContext());
		// Added to the row, not the card, so it sits under the card. setData overwrites its top
		// margin for each row.
		contentBody.setScaledLayout(16, 400, 1048,
				-2);
		contentBody.setBackgroundColor(0xFFFFFFFF);
		contentBody.setPadding(cardMargin, dp(25), dp(25), dp(25));
		contentBody.setTextStyle(16, 40,
				AppUtils.getColor2(getContext(), R.color.grey));
		addView(contentBody);

		iconImage = new ImageBox(getContext());
		iconImage.setScaleType(ScaleType.CENTER_CROP);
		iconImage.setScaledLayout(310, 231, 50,
				50);
		cardPanel.addView(iconImage);
	}

	private int dp(int dip) {
		return AppUtils.scaleDp(getContext(), dip);
	}

	/**
	 * Only the cover and avatar views set this listener; a click on any other view is ignored.
	 */
	@Override
	public final void onClick(View v) {
		if (coverImage.getView() == v) {
			listener.onItemClick(v, 0);
		} else if (avatarImage.getView() == v) {
			listener.onItemClick(v, 1);
		}
	}

	/**
	 * Fills the row from the item's JSON fields. Every view state that depends on the item is set
	 * in both branches, so a reused holder keeps nothing from its last item.
	 */
	@Override
	public final void setData(Object item) {
		super.setData(item);

		JsonWrapper json = (JsonWrapper) item;

		// Both params are changed in place, so the new margins take effect at the next layout
		// pass.
		RelativeLayout.LayoutParams cardParam = (RelativeLayout.LayoutParams) cardPanel.getView()
				.getLayoutParams();
		RelativeLayout.LayoutParams bodyParam = (RelativeLayout.LayoutParams) contentBody.getView()
				.getLayoutParams();

		// the first item is drawn without a top gap and carries the rank badge
		if (position == 0) {
			cardParam.topMargin = 0;

			// With no top gap the card fills 0 to dp(390), so the body starts at dp(390).
			bodyParam.topMargin = dp(390);

			rankIcon.setVisibility(View.VISIBLE);
			rankIcon.setBackgroundResource(R.drawable.k30_fcpm);
		} else {
			// Other rows push the card down dp(16), so the body moves down by the same amount to
			// dp(390) + dp(16).
			cardParam.topMargin = dp(16);
			rankIcon.setVisibility(View.GONE);
			bodyParam.topMargin = dp(390) + dp(16);
		}

		coverImage
				.loadImage(json.getString("image_url"),
						R.drawable.k30_yhjztx);
		avatarImage
				.loadImage(json.getString("headimage"),
						R.drawable.k30_yhjztx);
		titleText.setText(json.getString("mvname"));
		nicknameText.setText(json.getString("nickname"));
		dateText.setText(json.getString("date"));
		playCountText.setText(json.getString("play_num"));
		flowerText.setText(json.getString("flower_num"));
		commentText.setText(json.getString("comment_num"));
		forwardText.setText(json.getString("forward_num"));

		// The tag is the row's JsonWrapper, which SameMvFragment.onItemClick reads back to find
		// the user or the list index.
		avatarImage.setOnClickListener(this);
		avatarImage.setTag(json);

		coverImage.setOnClickListener(this);
		coverImage.setTag(json);

		iconImage.loadImage(json.getString("icon"), 0);

		String body = json.getString("content");

		// An empty or null content hides the block, so a reused row does not keep the text of its
		// last item.
		if (TextUtils.isEmpty(body)) {
			contentBody.setVisible(false);
		} else {
			contentBody.setVisible(true);
			contentBody.setText(body);
		}
	}
}
