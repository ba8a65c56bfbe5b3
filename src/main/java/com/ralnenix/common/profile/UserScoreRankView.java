/*
 * A scrolling profile score page. At the top is a header with avatar, nickname, level, a progress
 * bar and a score fraction. Below it are a today-score row and three sections, jf, ml and cf. Each
 * section has a title tab, a white card split by a thin centre spacer into a value half and a rank
 * half, and a tappable arrow row. The constructor builds every view, and its wording depends on
 * whether userId equals the id in AppSettings.settingsModel. setRankData and bindUserInfo fill in
 * the values afterwards. onClick forwards taps to the RankView listener, passing the last model
 * stored by setRankData.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final public class UserScoreRankView extends ScrollContainer implements
		OnClickListener {
	/**
	 * Vertical column that holds the header and every section in the order they are added.
	 */
	protected RowLayout rootScroll;

	protected ImageBox avatarView;

	protected LabelView nickView;
	protected LabelView2 levelText, scoreText;
	protected ProgressBar progressBar;

	protected LabelView2 jfArrow, jfRankRow;
	protected ContainerView jfRankCard;
	protected LabelView2 jfValue, qqValue;
	protected LabelView2 mlArrow;
	protected ContainerView mlRankCard;
	protected LabelView2 mlValue, mlRankValue;
	protected LabelView2 cfArrow;
	protected ContainerView cfRankCard;
	protected LabelView2 cfValue, cfRankValue;

	/**
	 * Receiver for every tap forwarded by onClick; it can also be set through setListener. While
	 * it is null, taps are dropped after the network check.
	 */
	public RankView listener;
	/**
	 * Fixed at construction. The constructor, setRankData and bindUserInfo all compare it with the
	 * stored settings user id to choose own-profile or other-profile behaviour.
	 */
	private int userId;

	public UserScoreRankView(Context context, int userId) {
		super(context);
		this.userId = userId;

		// The same scaled value pads all four sides of the scroll container.
		int padding = AppUtils.scaleWidth(context, 15);
		setBackgroundColor(getResources().getColor(R.color.content_bg));
		setPadding(padding, padding, padding, padding);

		rootScroll = new RowLayout(getContext());
		rootScroll.setBackgroundColor(getResources().getColor(R.color.content_bg));
		rootScroll.setVertical(true);
		rootScroll.setBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addChild((ListBindable) rootScroll);

		// White header 286 high. The avatar, nickname, level, progress bar and score text are all
		// placed inside it at fixed offsets.
		ContainerView rootHeader = new ContainerView(getContext());
		rootHeader.setBackgroundColor(Color.WHITE);
		rootHeader.setBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 286);
		rootScroll.addChild((ListBindable) rootHeader);

		avatarView = new ImageBox(getContext());
		avatarView.setBounds(16, 16, 338, 250);
		avatarView.marginBottom = toPx(16);
		avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		rootHeader.addChild(avatarView);

		nickView = new LabelView(getContext());
		nickView.setBounds(371, 76, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		nickView.setSingleLine();
		nickView.setEllipsize(TextUtils.TruncateAt.END);
		nickView.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_010101));
		nickView.setTextSize(58);
		rootHeader.addChild(nickView);

		levelText = new LabelView2(getContext());
		levelText.setTextSize(44);
		levelText.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
		levelText.setBounds(371, 176, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rootHeader.addChild(levelText);

		// The bar goes straight into the header's underlying RelativeLayout with Android
		// LayoutParams, so its size and margins are converted with toPx here instead of going
		// through setBounds.
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				toPx(530), toPx(14));
		progressParams.leftMargin = toPx(480);
		progressParams.topMargin = toPx(197);
		progressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.down_bar_style));
		progressBar.setScrollBarStyle(android.R.style.Widget_ProgressBar_Horizontal);
		((RelativeLayout) (rootHeader.getView())).addView(progressBar, progressParams);

		scoreText = new LabelView2(getContext());
		scoreText.setTextSize(44);
		scoreText.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
		scoreText.setBounds(625, 230, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rootHeader.addChild(scoreText);

		// Today-score row, added before the jf title so that it sits directly under the header.
		// setRankData either fills it in or hides it.
		jfRankRow = createArrowItem();
		jfRankRow.marginTop = AppUtils.scaleWidth(getContext(), 2);
		rootScroll.addChild(jfRankRow);

		LabelView2 jfTitle = createTitleItem(AppUtils.getString2(getContext(),
				R.string.wo_jfpm));
		rootScroll.addChild(jfTitle);

		// Tapping anywhere on the card reports onScoreCardClick through onClick.
		jfRankCard = new ContainerView(getContext());
		jfRankCard.setOnClickListener(this);
		jfRankCard.setBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 204);
		jfRankCard.setBackgroundColor(Color.WHITE);
		rootScroll.addChild((ListBindable) jfRankCard);

		// The first child of the card is a 4-high strip along its top edge.
		LabelView2 jfDivider = createDivider();
		jfRankCard.addChild(jfDivider);

		// Centred spacer that splits the card. The same id 1 is reused in every card, and each
		// lookup stays inside its own card.
		LabelView2 jfSpacer2 = createSpacer();
		jfSpacer2.setId(1);
		jfRankCard.addChildWithRule(jfSpacer2, RelativeLayout.CENTER_IN_PARENT);

		ContainerView jfTopRow = new ContainerView(getContext());
		jfTopRow.setBounds(0, 0, -1, -1);
		// The rule values 0 and 1 used here and for the bottom row are RelativeLayout's LEFT_OF
		// and RIGHT_OF constants, so the two rows sit on either side of the spacer.
		jfRankCard.addChildRelative(jfTopRow, -1, 0, jfSpacer2.getId());

		LabelView2 jfCardTitle = new LabelView2(getContext());
		jfCardTitle.setTextSize(57);
		jfCardTitle.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_010101));
		jfCardTitle.setBounds(0, 40, -2, -2);
		jfTopRow.addChildWithRule(jfCardTitle, RelativeLayout.CENTER_HORIZONTAL);

		jfValue = new LabelView2(getContext());
		jfValue.setTextSize(47);
		jfValue.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
		jfValue.setBounds(0, 127, -2, -2);
		jfTopRow.addChildWithRule(jfValue, RelativeLayout.CENTER_HORIZONTAL);

		// Right half of the card: a rank label over the rank value that setRankData fills in.
		ContainerView jfBottomRow = new ContainerView(getContext());
		jfBottomRow.setBounds(0, 0, -1, -1);
		jfRankCard.addChildRelative(jfBottomRow, -1, 1, jfSpacer2.getId());

		LabelView2 qqLabel = new LabelView2(getContext());
		qqLabel.setText(AppUtils.getString2(getContext(), R.string.wo_qqpm));
		qqLabel.setTextSize(57);
		qqLabel.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_010101));
		qqLabel.setBounds(0, 40, -2, -2);
		jfBottomRow.addChildWithRule(qqLabel, RelativeLayout.CENTER_HORIZONTAL);

		qqValue = new LabelView2(getContext());
		qqValue.setTextSize(47);
		qqValue.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
		qqValue.setBounds(0, 127, -2, -2);
		jfBottomRow.addChildWithRule(qqValue, RelativeLayout.CENTER_HORIZONTAL);

		ArrowIcon jfArrow2 = createArrowIcon();
		// 11 and 15 are RelativeLayout.ALIGN_PARENT_RIGHT and CENTER_VERTICAL, which pin the arrow
		// to the right edge at mid-height.
		jfBottomRow.addChildWithRules(jfArrow2, 11, 15);

		// The arrow row is added through the raw LinearLayout with its own params: a scaled height
		// of 100 and a 2 gap above it.
		LinearLayout.LayoutParams jfArrowLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, toPx(100));
		jfArrowLayoutParams.topMargin = toPx(2);
		jfArrow = createArrowItem();
		((LinearLayout) (rootScroll.getView())).addView(jfArrow.getView(),
				jfArrowLayoutParams);

		// On the viewer's own profile both the arrow text and the card title use the first string;
		// on anyone else's profile they use the alternate strings.
		if (userId == (AppSettings.settingsModel.getUserId())) {
			jfArrow.setText(AppUtils.getString2(getContext(), R.string.wo_ckwzhyzdpm));
			jfCardTitle.setText(AppUtils.getString2(getContext(), R.string.wo_wdjf));
		} else {
			jfArrow.setText(AppUtils.getString2(getContext(), R.string.wo_cktzhyzdpm));
			jfCardTitle.setText(AppUtils.getString2(getContext(), R.string.wo_tdjf));
		}

		// The ml section repeats the jf layout step by step, with its own strings and fields, and
		// reports taps as the charm callbacks.
		LabelView2 mlTitle2 = createTitleItem(AppUtils.getString2(getContext(),
				R.string.wo_mlpm));
		rootScroll.addChild(mlTitle2);

		mlRankCard = new ContainerView(getContext());
		mlRankCard.setOnClickListener(this);
		mlRankCard.setBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 204);
		mlRankCard.setBackgroundColor(Color.WHITE);
		rootScroll.addChild((ListBindable) mlRankCard);

		LabelView2 mlDivider = createDivider();
		mlRankCard.addChild(mlDivider);

		LabelView2 mlSpacer2 = createSpacer();
		mlSpacer2.setId(1);
		mlRankCard.addChildWithRule(mlSpacer2, RelativeLayout.CENTER_IN_PARENT);

		ContainerView mlTopRow = new ContainerView(getContext());
		mlTopRow.setBounds(0, 0, -1, -1);
		mlRankCard.addChildRelative(mlTopRow, -1, 0, mlSpacer2.getId());

		LabelView2 mlCardTitle = new LabelView2(getContext());
		mlCardTitle.setTextSize(57);
		mlCardTitle.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_010101));
		mlCardTitle.setBounds(0, 40, -2, -2);
		mlTopRow.addChildWithRule(mlCardTitle, RelativeLayout.CENTER_HORIZONTAL);

		mlValue = new LabelView2(getContext());
		mlValue.setTextSize(47);
		mlValue.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
		mlValue.setBounds(0, 127, -2, -2);
		mlTopRow.addChildWithRule(mlValue, RelativeLayout.CENTER_HORIZONTAL);

		ContainerView mlBottomRow = new ContainerView(getContext());
		mlBottomRow.setBounds(0, 0, -1, -1);
		mlRankCard.addChildRelative(mlBottomRow, -1, 1, mlSpacer2.getId());

		LabelView2 qqLabel1 = new LabelView2(getContext());
		qqLabel1.setText(AppUtils.getString2(getContext(), R.string.wo_qqpm));
		qqLabel1.setTextSize(57);
		qqLabel1.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_010101));
		qqLabel1.setBounds(0, 40, -2, -2);
		mlBottomRow.addChildWithRule(qqLabel1, RelativeLayout.CENTER_HORIZONTAL);

		mlRankValue = new LabelView2(getContext());
		mlRankValue.setTextSize(47);
		mlRankValue.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
		mlRankValue.setBounds(0, 127, -2, -2);
		mlBottomRow.addChildWithRule(mlRankValue, RelativeLayout.CENTER_HORIZONTAL);

		ArrowIcon mlNextIcon = createArrowIcon();
		mlBottomRow.addChildWithRules(mlNextIcon, 11, 15);

		LinearLayout.LayoutParams mlArrowLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, toPx(100));
		mlArrowLayoutParams.topMargin = toPx(2);
		mlArrow = createArrowItem();
		((LinearLayout) (rootScroll.getView())).addView(mlArrow.getView(),
				mlArrowLayoutParams);

		// Same own-profile or other-profile choice as for jf, applied to the ml texts.
		if (userId == (AppSettings.settingsModel.getUserId())) {
			mlArrow.setText(AppUtils.getString2(getContext(), R.string.wo_ckwzhyzdpm));
			mlCardTitle.setText(AppUtils.getString2(getContext(), R.string.wo_wdmlz));
		} else {
			mlArrow.setText(AppUtils.getString2(getContext(), R.string.wo_cktzhyzdpm));
			mlCardTitle.setText(AppUtils.getString2(getContext(), R.string.wo_tdmlz));
		}

		// The cf section repeats the same layout again and reports taps as the wealth callbacks.
		LabelView2 cfTitle = createTitleItem(AppUtils.getString2(getContext(),
				R.string.wo_cfpm));
		rootScroll.addChild(cfTitle);

		cfRankCard = new ContainerView(getContext());
		cfRankCard.setOnClickListener(this);
		cfRankCard.setBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 204);
		cfRankCard.setBackgroundColor(Color.WHITE);
		rootScroll.addChild((ListBindable) cfRankCard);

		LabelView2 cfDivider = createDivider();
		cfRankCard.addChild(cfDivider);

		LabelView2 cfSpacer2 = createSpacer();
		cfSpacer2.setId(1);
		cfRankCard.addChildWithRule(cfSpacer2, RelativeLayout.CENTER_IN_PARENT);

		ContainerView cfTopRow = new ContainerView(getContext());
		cfTopRow.setBounds(0, 0, -1, -1);
		cfRankCard.addChildRelative(cfTopRow, -1, 0, cfSpacer2.getId());

		LabelView2 cfLabel = new LabelView2(getContext());
		cfLabel.setText(AppUtils.getString2(getContext(), R.string.wo_wdcfz));
		cfLabel.setTextSize(57);
		cfLabel.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_010101));
		cfLabel.setBounds(0, 40, -2, -2);
		cfTopRow.addChildWithRule(cfLabel, RelativeLayout.CENTER_HORIZONTAL);

		cfValue = new LabelView2(getContext());
		cfValue.setTextSize(47);
		cfValue.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
		cfValue.setBounds(0, 127, -2, -2);
		cfTopRow.addChildWithRule(cfValue, RelativeLayout.CENTER_HORIZONTAL);

		ContainerView cfBottomRow = new ContainerView(getContext());
		cfBottomRow.setBounds(0, 0, -1, -1);
		cfRankCard.addChildRelative(cfBottomRow, -1, 1, cfSpacer2.getId());

		LabelView2 qqLabel2 = new LabelView2(getContext());
		qqLabel2.setText(AppUtils.getString2(getContext(), R.string.wo_qqpm));
		qqLabel2.setTextSize(57);
		qqLabel2.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_010101));
		qqLabel2.setBounds(0, 40, -2, -2);
		cfBottomRow.addChildWithRule(qqLabel2, RelativeLayout.CENTER_HORIZONTAL);

		cfRankValue = new LabelView2(getContext());
		cfRankValue.setTextSize(47);
		cfRankValue.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
		cfRankValue.setBounds(0, 127, -2, -2);
		cfBottomRow.addChildWithRule(cfRankValue, RelativeLayout.CENTER_HORIZONTAL);

		ArrowIcon cfRankArrow = createArrowIcon();
		cfBottomRow.addChildWithRules(cfRankArrow, 11, 15);

		LinearLayout.LayoutParams cfArrowLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, toPx(100));
		cfArrowLayoutParams.topMargin = toPx(2);
		cfArrow = createArrowItem();
		((LinearLayout) (rootScroll.getView())).addView(cfArrow.getView(),
				cfArrowLayoutParams);

		// The final cf card title is decided here and replaces the text set when the label was
		// created.
		if (userId == (AppSettings.settingsModel.getUserId())) {
			cfArrow.setText(AppUtils.getString2(getContext(), R.string.wo_ckwzhyzdpm));
			cfLabel.setText(AppUtils.getString2(getContext(), R.string.wo_wdcfz));
		} else {
			cfArrow.setText(AppUtils.getString2(getContext(), R.string.wo_cktzhyzdpm));
			cfLabel.setText(AppUtils.getString2(getContext(), R.string.wo_tdcfz));
		}
	}

	/**
	 * Builds a full-width row 100 high with an arrow drawable at its right end. It registers this
	 * view as the click listener, so each row built here is routed through onClick.
	 */
	private LabelView2 createArrowItem() {
		LabelView2 label = new LabelView2(getContext());
		((TextView) label.getView()).setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.k30_jt, 0);
		label.setTextSize(47);
		label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		label.setPadding(toPx(18), 0, toPx(16), 0);
		label.setBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 100);
		label.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));

		label.setBackgroundResource(R.drawable.myfragment_item_click);
		label.setOnClickListener(this);

		return label;
	}

	/**
	 * Title tab with a fixed size of 290 by 85, a top offset of 18 and white text over a drawable
	 * background.
	 */
	private LabelView2 createTitleItem(String title) {
		LabelView2 titleItem = new LabelView2(getContext());
		titleItem.setPadding(toPx(20), 0, 0, 0);
		titleItem.setBounds(0, 18, 290, 85);
		titleItem.setGravity(Gravity.CENTER_VERTICAL);
		titleItem.setText(title);
		titleItem.setTextSize(57);
		titleItem.setTextColor(Color.WHITE);

		titleItem.setBackgroundResource(R.drawable.k30_sq_bt);
		return titleItem;
	}

	/**
	 * Converts a design value with AppUtils.scaleWidth. It is used wherever raw Android params,
	 * padding or margins need pixel values.
	 */
	private int toPx(int value) {
		return AppUtils.scaleWidth(getContext(), value);
	}

	/**
	 * Full-width strip 4 high in the title background colour.
	 */
	private LabelView2 createDivider() {
		LabelView2 jfDivider = new LabelView2(getContext());
		jfDivider.setBackgroundColor(getResources()
				.getColor(R.color.title_bg_color));

		jfDivider.setBounds(0, 0, -1, 4);
		return jfDivider;
	}

	/**
	 * Arrow icon at its natural size, with a scaled right margin of 16 that keeps it off the card
	 * edge.
	 */
	private ArrowIcon createArrowIcon() {
		ArrowIcon jfArrow2 = new ArrowIcon(getContext());
		jfArrow2.setBounds(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		jfArrow2.setBackgroundResource(R.drawable.k30_jt);
		jfArrow2.marginRight = (AppUtils.scaleWidth(getContext(), 16));
		return jfArrow2;
	}

	/**
	 * Spacer 2 wide and 118 high in the page background colour. It forms the visible line between
	 * the two halves of a card and is the anchor for both of them.
	 */
	private LabelView2 createSpacer() {
		LabelView2 jfSpacer2 = new LabelView2(getContext());
		jfSpacer2.setBackgroundColor(getResources()
				.getColor(R.color.content_bg));

		jfSpacer2.setBounds(0, 0, 2, 118);
		return jfSpacer2;
	}

	/**
	 * A null model is ignored: the fields and the stored model keep their previous values.
	 */
	public final void setRankData(UserScoreRankModel scoreModel) {
		if (scoreModel != null) {
			this.scoreModel = scoreModel;
			// The bar's maximum is current plus remaining score. For example, current 350 and
			// to-next 150 give a maximum of 500 with progress 350, and scoreText shows 350/500.
			progressBar.setMax(scoreModel.getCurrentScore()
					+ scoreModel.getScoreToNextLevel());
			progressBar.setProgress(scoreModel.getCurrentScore());
			// The today row exists only on the viewer's own profile, with text such as
			// label:30/100 for today 30 and limit 100. On other profiles it is hidden.
			if (userId == (AppSettings.settingsModel.getUserId())) {
				jfRankRow.setText(AppUtils.getString2(getContext(), R.string.wo_jrjf) + ":"
						+ scoreModel.getTodayScore() + "/" + scoreModel.getTodayScoreLimit());
			} else {
				jfRankRow.setVisible(false);
			}
			scoreText.setText(scoreModel.getCurrentScore() + "/"
					+ (scoreModel.getCurrentScore() + scoreModel.getScoreToNextLevel()));
			jfValue.setText("" + scoreModel.getScore());
			qqValue.setText(scoreModel.getScoreRank());
			mlValue.setText(scoreModel.getCharm() + "");
			mlRankValue.setText(scoreModel.getCharmRank());
			cfValue.setText(scoreModel.getWealth() + "");
			cfRankValue.setText(scoreModel.getWealthRank());

		}
	}

	/**
	 * Last non-null model; onClick passes it to onTodayScoreClick, so it is null until setRankData
	 * first gets a model.
	 */
	private UserScoreRankModel scoreModel;

	public final void setListener(RankView listener) {
		this.listener = listener;
	}

	/**
	 * On the viewer's own profile the header comes from AppSettings.settingsModel and userInfo is
	 * ignored. Otherwise it reads the headimage, level and nickname keys, and a null userInfo
	 * leaves the header unchanged. For example, level 7 is shown as Lv7.
	 */
	public final void bindUserInfo(JsonWrapper userInfo) {
		if (userId == (AppSettings.settingsModel.getUserId())) {
			avatarView.loadImage(AppSettings.settingsModel.getHeadImage(), R.drawable.k30_yhjztx);
			levelText.setText("Lv" + AppSettings.settingsModel.getLevel());
			nickView.setText(AppSettings.settingsModel.getNickname());
		} else {
			if (userInfo != null) {
				avatarView.loadImage(userInfo.getString("headimage"), R.drawable.k30_yhjztx);
				levelText.setText("Lv" + userInfo.getString("level"));
				nickView.setText(userInfo.getString("nickname"));
			}
		}
	}

	@Override
	public final void onClick(View v) {
		// The network check runs first, so while offline no listener callback fires for any tapped
		// view.
		if (!AppUtils.isNetworkAvailable(getContext())) {
			AppUtils.showToast(getContext(),
					AppUtils.getString2(getContext(), R.string.network_eror));
			return;
		}
		// Views are matched by identity against each wrapper's underlying View; a click that
		// matches none of them is ignored.
		if (v == jfRankRow.getView()) {
			if (listener != null) {
				listener.onTodayScoreClick(scoreModel);
			}
		} else if (v == jfRankCard.getView()) {
			if (listener != null) {
				listener.onScoreCardClick();
			}
		} else if (v == jfArrow.getView()) {
			if (listener != null) {
				listener.onScoreMoreClick();
			}
		} else if (v == mlRankCard.getView()) {
			if (listener != null) {
				listener.onCharmCardClick();
			}
		} else if (v == mlArrow.getView()) {
			if (listener != null) {
				listener.onCharmMoreClick();
			}
		} else if (v == cfRankCard.getView()) {
			if (listener != null) {
				listener.onWealthCardClick();
			}
		} else if (v == cfArrow.getView()) {
			if (listener != null) {
				listener.onWealthMoreClick();
			}
		}
	}
}
