/*
 * Builds a gift panel in code. It stacks a balance row with a recharge link, a pager of gift tiles
 * with page indicators, and a bar holding a count field and a send button. setGifts installs the
 * gift list, marks the first gift selected, puts a new GiftPagerAdapter on the pager and adds one
 * indicator per page of six. Static helpers build a tile, bind one page or make a vertical divider
 * for a given panel. The count is either picked in a dialog of preset values or typed, and
 * GiftCountWatcher caps it. slideIn and slideOut animate the panel and set its visibility.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.List;

public final class GiftPanelView extends ContainerView implements OnPageChangeListener {

	/**
	 * A public list that every setGifts call empties; nothing in this class adds to it.
	 */
	public ArrayList items;
	/**
	 * A new adapter is created on every setGifts call and set on the pager.
	 */
	GiftPagerAdapter adapter;
	LabelView2 coinText;
	LabelView2 diamondText;
	RowLayout rechargeBar;
	private ViewPagerWidget pager;
	private LabelView2 emptyText;
	private ContainerView countBar;
	InputField countInput;
	private ImageButton sendButton;
	GiftPanelListener listener;
	/**
	 * Gift models, each cast to IYYMessageModel; the index in this list is the tile index, six per
	 * page.
	 */
	List gifts;
	private RowLayout indicators;
	/**
	 * Starts at -1 and is set to 0 by setGifts.
	 */
	int currentPage;
	/**
	 * Index into countOptions of the last preset picked; it starts at 0 and is passed to the
	 * dialog as the selected entry.
	 */
	int blessingIndex;
	/**
	 * Preset counts read from the yy_gift_num_txt array; picking entry id writes countOptions[id]
	 * into the count field.
	 */
	int[] countOptions;

	public GiftPanelView(Context context) {
		super(context);
		gifts = new ArrayList();
		items = new ArrayList();
		currentPage = -1;
		// The panel starts hidden; slideIn shows it.
		super.setVisibility2(8);
		// Clicks that reach the panel itself slide it out.
		setOnClickListener2(new GiftPanelCloseListener(this));
		// A vertical column with four rows from top to bottom: balances, gift pager, indicators,
		// then the count and send bar.
		RowLayout rowLayout = new RowLayout(context);
		rowLayout.setSizeDp(-1, 1042);
		rowLayout.setVertical(true);
		rowLayout.setBackgroundColor2(-1);
		addChildWithRule(rowLayout, 12);
		ContainerView containerView = new ContainerView(context);
		containerView.setSizeDp(-1, 120);
		containerView.setBackgroundColor2(-1);
		containerView.setId(1);
		rowLayout.addChildWidget((ListBindable) containerView);
		LabelView2 accountView = new LabelView2(context);
		accountView.setMarginsDp(32, 0, -2, 120);
		// The ids 1000 to 1003 let each label in the balance row be placed relative to the one
		// before it through addChildWithRuleAndAnchor.
		accountView.setId(1000);
		accountView.setTextStyle(16, 36, -16777216);
		accountView.setText4(AppUtils.getString2(getContext(), R.string.yy_zhanghu_tip));
		containerView.addChildWidget(accountView);
		// Stays empty and coinText shows "0" until setBalances fills both.
		diamondText = new LabelView2(context);
		diamondText.setMarginsDp(10, 0, -2, 120);
		diamondText.setId(1001);
		diamondText.setText4("");
		diamondText.setTextStyle(16, 36, -16777216);
		containerView.addChildWithRuleAndAnchor(diamondText, -1, 1, 1000);
		LabelView2 iconView = new LabelView2(context);
		iconView.setMarginsDp(10, 0, 38, 38);
		iconView.setId(1002);
		iconView.setBackgroundResource2(R.drawable.k30_yy_diamand_icon);
		containerView.addChildWithRuleAndAnchor(iconView, 15, 1, 1001);
		coinText = new LabelView2(context);
		coinText.setMarginsDp(48, 0, -2, 120);
		coinText.setId(1003);
		coinText.setText4("0");
		coinText.setTextStyle(16, 36, -16777216);
		containerView.addChildWithRuleAndAnchor(coinText, -1, 1, 1002);
		LabelView2 kIconView = new LabelView2(context);
		kIconView.setMarginsDp(10, 0, 38, 38);
		kIconView.setId(1004);
		kIconView.setBackgroundResource2(R.drawable.k30_yy_k_icon);
		containerView.addChildWithRuleAndAnchor(kIconView, 15, 1, 1003);
		rechargeBar = new RowLayout(getContext());
		rechargeBar.setVertical(false);
		rechargeBar.setSizeDp(-2, -1);
		rechargeBar.setRightMargin(36);
		rechargeBar.setOnClickListener2(new GiftCloseClickListener(this));
		containerView.addChildWithRules(rechargeBar, 11, 15);
		LabelView2 rechargeLabel = new LabelView2(context);
		rechargeLabel.setSizeDp(-2, 120);
		rechargeLabel.setTextStyle(16, 36, -16734733);
		rechargeLabel.setText4(AppUtils.getString2(context, R.string.live_quchongzhi));
		rechargeLabel.setId(25);
		rechargeBar.addChildWidget(rechargeLabel);
		LabelView2 rechargeArrow = new LabelView2(context);
		rechargeArrow.setMarginsDp(16, 0, 48, 48);
		rechargeArrow.setId(1004);
		rechargeArrow.setBackgroundResource2(R.drawable.k30_zb_slw_jt);
		rechargeBar.addChildWidgetWithWeight(rechargeArrow, 0, 16);
		containerView.appendChildView(createSeparator());
		// The empty label is drawn over the pager inside the same container; setGifts hides it.
		pager = new ViewPagerWidget(context);
		pager.setSizeDp(-1, 700);
		ContainerView giftsContainer = new ContainerView(getContext());
		giftsContainer.setSizeDp(-2, -2);
		giftsContainer.addChildWidget(pager);
		emptyText = new LabelView2(context);
		emptyText.setTextSizeAndColor(40, -16777216);
		emptyText.setSizeDp(-2, -2);
		emptyText.setText4("");
		giftsContainer.addChildWithRule(emptyText, 13);
		rowLayout.addChildWidget((ListBindable) giftsContainer);
		ContainerView indicatorsContainer = new ContainerView(context);
		indicatorsContainer.setSizeDp(-1, 70);
		// Holds one indicator per page, rebuilt by setGifts.
		indicators = new RowLayout(context);
		indicators.setSizeDp(-2, -2);
		indicatorsContainer.addChildWithRule(indicators, 13);
		rowLayout.addChildWidget((ListBindable) indicatorsContainer);
		rowLayout.appendChildView(createSeparator());
		ContainerView controlsContainer = new ContainerView(getContext());
		controlsContainer.setSizeDp(-1, -1);
		rowLayout.addChildWidget((ListBindable) controlsContainer);
		LabelView2 tipLabel = new LabelView2(context);
		tipLabel.setMarginsDp(80, 0, -2, 120);
		tipLabel.setId(2000);
		tipLabel.setText4("");
		tipLabel.setTextStyle(16, 42, -16777216);
		controlsContainer.addChildWithRule(tipLabel, 15);
		countBar = new ContainerView(context);
		countBar.setMarginsDp(24, 0, 360, 96);
		countBar.setBackgroundResource2(R.drawable.k30_yy_gift_num);
		controlsContainer.addChildWithRuleAndAnchor(countBar, 15, 1, 2000);
		countInput = new InputField(context);
		countInput.setInputType2(2);
		countInput.setBackgroundColor2(0);
		// The field is not focusable at first; in the shown code only the dialog's id -1 choice
		// makes it active.
		setInputActive(false);
		countInput.setSizeDp(-2, -2);
		((EditText) countInput.getView()).addTextChangedListener(new GiftCountWatcher(this));
		countInput.setLimitListener(2, new GiftLimitListener(this));
		countInput.setText3("1");
		countInput.applyTextStyle(17, 42, -1);
		countBar.addChildWithRule(countInput, 13);
		LabelView2 arrowView = new LabelView2(context);
		arrowView.setSizeDp(48, 48);
		arrowView.setBackgroundResource2(R.drawable.k30_zb_slw_xljt);
		arrowView.setRightMargin(36);
		countBar.addChildWithRules(arrowView, 15, 11);
		// Tapping the count bar opens the preset count dialog.
		countBar.setOnClickListener2(new BlessingClickListener(this));
		sendButton = new ImageButton(context);
		sendButton.setSizeDp(200, 96);
		sendButton.setButtonTextStyle(17, 42, -1);
		sendButton.setBackgroundResource2(R.drawable.k30_yy_send_gift_btn);
		sendButton.setRightMargin(81);
		sendButton.setButtonText("");
		sendButton.setOnClickListener2(new GiftSendClickListener(this));
		controlsContainer.addChildWithRules(sendButton, 15, 11);
		countOptions = getContext().getResources().getIntArray(R.array.yy_gift_num_txt);
	}

	/**
	 * Builds the tile for the gift at position: an image, a name and a price with a diamond icon
	 * inside a fixed box. It then binds the tile through bindGiftItem and returns the Android
	 * view. The box goes into views.rankView, which bindGiftItem uses for the selected background.
	 * The holder and the position are stored as the container's two tags, and a click goes to
	 * SelectItemClickListener with the position. Position must be a valid index into gifts,
	 * because bindGiftItem reads it directly.
	 */
	static View createGiftItemView(GiftPanelView panel, int position, PageItemViews views) {
		ContainerView itemContainer = new ContainerView(panel.getContext());
		ContainerView itemBox = new ContainerView(panel.getContext());
		views.rankView = itemBox;
		itemBox.setSizeDp(362, 350);
		itemContainer.addChildWidget((ListBindable) itemBox);
		views.avatarView = new ImageBox(panel.getContext());
		views.avatarView.setTag2(Integer.valueOf(position));
		views.avatarView.setSizeDp(245, 171);
		views.avatarView.marginTop = AppUtils.scaleWidth(panel.getContext(), 26);
		itemBox.addChildWithRule(views.avatarView, 14);
		views.nameView = new LabelView2(panel.getContext());
		views.nameView.setSizeDp(-1, -2);
		views.nameView.setTextColor(panel.getContext().getResources().getColor(R.color.dark_grey));
		views.nameView.setTextStyle(1, 47, AppUtils.getColor2(panel.getContext(), R.color.dark_grey));
		views.nameView.marginTop = AppUtils.scaleWidth(panel.getContext(), 200);
		itemBox.addChildWithRule(views.nameView, 14);
		RowLayout priceRow = new RowLayout(panel.getContext());
		priceRow.setMarginsDp(0, 255, -2, -2);
		itemBox.addChildWithRule(priceRow, 14);
		views.priceView = new LabelView2(panel.getContext());
		views.priceView.setMarginsDp(0, 0, -2, -2);
		views.priceView.setTextStyle(1, 34, AppUtils.getColor2(panel.getContext(), R.color.dark_grey));
		priceRow.addChildWidget(views.priceView);
		LabelView2 diamondIcon = new LabelView2(panel.getContext());
		diamondIcon.setMarginsDp(10, 0, 38, 38);
		diamondIcon.setBackgroundResource2(R.drawable.k30_yy_diamand_icon);
		priceRow.addChildWidgetWithWeight(diamondIcon, 0, 16);
		panel.bindGiftItem(position, views);
		itemContainer.setTag2(views);
		itemContainer.setOnClickListener2(new SelectItemClickListener(panel, position));
		itemContainer.setTag3(Integer.valueOf(position));
		itemBox.appendChildView(panel.createSeparator());
		return itemContainer.getView();
	}

	/**
	 * Builds, shows and returns a GiftPanelDialog with the texts, the count values and the
	 * preselected index; listener receives the chosen id.
	 */
	public static GiftPanelDialog showOptionDialog(Context context, String[] items, int[] defaultPos, int selectedIndex, OnItemClickListener listener) {
		GiftPanelDialog dialog = new GiftPanelDialog(context);
		dialog.setGifts(items, defaultPos, selectedIndex);
		dialog.setListener(listener);
		dialog.show();
		return dialog;
	}

	/**
	 * Fills a tile from gifts.get(position). The selected gift gets gift_selected_bg and the
	 * others have their background cleared, so rebinding after the selection changes moves the
	 * highlight.
	 */
	private void bindGiftItem(int position, PageItemViews v) {
		IYYMessageModel media = (IYYMessageModel) gifts.get(position);
		if (media.isSelected()) {
			v.rankView.setBackgroundResource2(R.drawable.gift_selected_bg);
		} else {
			v.rankView.setBackgroundResource2(0);
		}
		v.avatarView.loadImage(media.getImageUrl(), 0);
		v.nameView.setText4(media.getName());
		v.priceView.setText4(media.getPrice());
	}

	// Each pager page holds six gifts.
	static void bindPage(GiftPanelView panel, int page, PageViewHolder views) {
		// Slot k of page p shows gift p*6+k, and slots past the end are left untouched. For
		// example, with 14 gifts, page 2 binds only indices 12 and 13, into slot1 and slot2.
		int index = page * 6;
		if (index < panel.gifts.size()) {
			panel.bindGiftItem(index, views.slot1);
		}
		index++;
		if (index < panel.gifts.size()) {
			panel.bindGiftItem(index, views.slot2);
		}
		index++;
		if (index < panel.gifts.size()) {
			panel.bindGiftItem(index, views.slot3);
		}
		index++;
		if (index < panel.gifts.size()) {
			panel.bindGiftItem(index, views.slot4);
		}
		index++;
		if (index < panel.gifts.size()) {
			panel.bindGiftItem(index, views.slot5);
		}
		index++;
		if (index < panel.gifts.size()) {
			panel.bindGiftItem(index, views.slot6);
		}
	}

	/**
	 * Makes one page indicator: a 24-by-24 scaled square with a 17 scaled left margin, in the same
	 * inactive color that onPageSelected restores.
	 */
	private View createDivider() {
		View view = new View(getContext());
		view.setBackgroundColor(-7895161);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(AppUtils.scaleWidth(getContext(), 24), AppUtils.scaleWidth(getContext(), 24));
		params.leftMargin = AppUtils.scaleWidth(getContext(), 17);
		view.setLayoutParams(params);
		return view;
	}

	final View createSeparator() {
		TextView view = new TextView(getContext());
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(getContext(), 3));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setBackgroundColor(AppUtils.getColor2(getContext(), R.color.separate_line_b2b2b2));
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * 3 scaled units wide and 350 high, the same height as a tile box.
	 */
	static View createVerticalDivider(GiftPanelView panel) {
		TextView view = new TextView(panel.getContext());
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(AppUtils.scaleWidth(panel.getContext(), 3), AppUtils.scaleWidth(panel.getContext(), 350));
		view.setBackgroundColor(AppUtils.getColor2(panel.getContext(), R.color.separate_line_b2b2b2));
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Disables clicks, starts the bottom_out animation with ShowAnimationEndListener, and sets the
	 * panel gone at once through the base setter instead of waiting for the animation to end.
	 */
	public final void slideOut() {
		setClickable(false);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		animation.setAnimationListener(new ShowAnimationEndListener(this));
		startAnimation(animation);
		super.setVisibility2(8);
	}

	/**
	 * Writes both counts as plain decimal text, with no grouping or units.
	 */
	public final void setBalances(int coins, int diamonds) {
		coinText.setText4(coins + "");
		diamondText.setText4(diamonds + "");
	}

	public final void setListener(GiftPanelListener panelListener) {
		listener = panelListener;
	}

	/**
	 * The old list is cleared before the reference is replaced, so a caller still holding it sees
	 * it emptied. The first gift is marked selected, and the others keep their own flags. The new
	 * list must not be null, because its size is read without a check.
	 */
	public final void setGifts(List gifts) {
		emptyText.setVisible(false);
		if (this.gifts != null) {
			this.gifts.clear();
		}
		this.gifts = gifts;
		if (this.gifts != null && this.gifts.size() > 0) {
			((IYYMessageModel) this.gifts.get(0)).setSelected(true);
		}
		currentPage = 0;
		items.clear();
		adapter = new GiftPagerAdapter(this);
		pager.setAdapter3(adapter);
		pager.setOnPageChangeListener2(this);
		indicators.removeAllChildren();
		// The page count rounds up: 13 gifts give (13+5)/6 = 3 pages and 3 indicators, 12 give 2,
		// and 0 give none.
		int pageCount = (gifts.size() + 5) / 6;
		int i = 0;
		while (i < pageCount) {
			// The first indicator starts in the selected color to match page 0.
			if (i == 0) {
				View ind = createDivider();
				ind.setBackgroundColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
				indicators.appendChildView(ind);
			} else {
				indicators.appendChildView(createDivider());
			}
			i++;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void setVisibility2(int visibility) {
		super.setVisibility2(visibility);
	}

	@Override
	public final void setVisible(boolean flag) {
		if (flag) {
			super.setVisibility2(0);
		} else {
			super.setVisibility2(8);
		}
	}

	/**
	 * true makes the field focusable, focuses it, moves the cursor to the end of its text and
	 * calls AppUtils.toggleKeyboard. false only removes focusability.
	 */
	public final void setInputActive(boolean flag) {
		if (flag) {
			countInput.setFocusable(flag);
			countInput.setFocusableInTouchMode(flag);
			countInput.getView().requestFocus();
			((EditText) countInput.getView()).setSelection(countInput.getText3().length());
			Context context = getContext();
			countInput.getView();
			AppUtils.toggleKeyboard(context);
		} else {
			countInput.setFocusable(false);
			countInput.setFocusableInTouchMode(false);
		}
	}

	/**
	 * Mirrors slideOut: it disables clicks, starts bottom_in with HideAnimationEndListener and
	 * makes the panel visible at once.
	 */
	public final void slideIn() {
		setClickable(false);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
		animation.setAnimationListener(new HideAnimationEndListener(this));
		startAnimation(animation);
		super.setVisibility2(0);
	}

	@Override
	public final void onPageScrollStateChanged(int i) {

	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	/**
	 * Paints indicator i in the selected color and resets every other indicator to the inactive
	 * color; if i is outside the range, all stay inactive.
	 */
	@Override
	public final void onPageSelected(int i) {
		int startIndex = 0;
		while (startIndex < indicators.getChildViewCount()) {
			if (startIndex == i) {
				indicators.getChildViewAt(startIndex).setBackgroundColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
			} else {
				indicators.getChildViewAt(startIndex).setBackgroundColor(-7895161);
			}
			indicators.getChildViewAt(startIndex).invalidate();
			startIndex++;
		}
	}
}
