/*
 * Shows a bottom sheet for picking a gift: a header with two balance labels and a recharge button,
 * a ViewPager of gift cells six per page, and a row of page dots. setGifts installs the list and
 * rebuilds the pages and dots, and showFor records the receiver and animates the sheet in. A tap
 * on a cell runs GiftItemClickListener, then showConfirm, whose GiftConfirmCallback calls
 * listener.sendGift and slideOut. The package's helper classes read gifts, pages, anchorId,
 * anchorName and listener directly.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.particle.Particle;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class GiftPanel extends ContainerView implements
		OnPageChangeListener {
	/**
	 * Receiver chosen by showFor; 0 makes showConfirm use the listener user's id instead.
	 */
	int anchorId;
	/**
	 * Null makes showConfirm name the listener user by nickname.
	 */
	String anchorName;

	/**
	 * Particle list; a gift's index here is the item index used for cell ids, click listeners and
	 * the confirm callback.
	 */
	ArrayList gifts = new ArrayList();
	/**
	 * Taken at construction; bindItem advances a running free-gift animation by the milliseconds
	 * elapsed since then.
	 */
	private long startTime = System.currentTimeMillis();
	private ViewPagerWidget pager;
	private GiftPagerAdapter pagerAdapter;
	/**
	 * Page views built by GiftPagerAdapter, each with its position as id and its GiftRowHolder as
	 * tag.
	 */
	public ArrayList pages = new ArrayList();
	private RowLayout indicatorLayout;
	LabelView2 diamondCountView;
	LabelView2 kCoinCountView;
	/**
	 * May be null: RechargeClickListener and setVisibility2 check it, but showConfirm and
	 * GiftConfirmCallback call it directly, so it must be set before a cell is tapped.
	 */
	GiftPanelListener listener;
	/** The room's panel, the one built last; the user card opens it for its user. */
	private static GiftPanel instance;

	/**
	 * Returns the panel constructed last, or null before any has been constructed.
	 */
	public static GiftPanel getInstance() {
		return instance;
	}

	public GiftPanel(Context context) {
		super(context);
		instance = this;
		// Starts hidden; with a value other than VISIBLE, the override below passes straight to
		// the superclass.
		setVisibility2(View.GONE);
		// A click that reaches the panel itself slides it out.
		setOnClickListener2(new GiftPanelCloseListener(this));
		RowLayout root = new RowLayout(context);
		root.setSizeDp(LayoutParams.MATCH_PARENT, 1042);
		root.setVertical(true);
		addChildWithRule(root, RelativeLayout.ALIGN_PARENT_BOTTOM);
		ContainerView headLayout = new ContainerView(context);
		headLayout.setSizeDp(LayoutParams.MATCH_PARENT, 100);
		headLayout.setBackgroundColor2(0xFFFA5858);
		headLayout.setId(1);
		root.addChildWidget(headLayout);
		RowLayout titleWrap = new RowLayout(getContext());
		titleWrap.setSizeDp(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LabelView2 titleView = new LabelView2(context);
		titleView.setMarginsDp(30, 0, -2, 100);
		titleView.setText4(AppUtils.getString2(getContext(), R.string.live_zhanghu));
		titleView.setTextStyle(16, 57, Color.WHITE);
		titleWrap.addChildWidget(titleView);
		diamondCountView = new LabelView2(context);
		diamondCountView.setMarginsDp(30, 0, -2, 100);
		diamondCountView.setText4("");
		diamondCountView.setTextStyle(16, 57, Color.WHITE);
		titleWrap.addChildWidget(diamondCountView);
		LabelView2 d = new LabelView2(context);
		d.setMarginsDp(10, 0, 38, 38);
		d.setId(1002);
		d.setBackgroundResource2(R.drawable.k30_yy_diamand_icon);
		titleWrap.addChildWidgetWithWeight(d, 0, Gravity.CENTER_VERTICAL);
		kCoinCountView = new LabelView2(context);
		kCoinCountView.setMarginsDp(30, 0, -2, 100);
		kCoinCountView.setText4("0");
		kCoinCountView.setTextStyle(16, 57, Color.WHITE);
		titleWrap.addChildWidget(kCoinCountView);
		LabelView2 k = new LabelView2(context);
		k.setMarginsDp(10, 0, 38, 38);
		k.setId(1004);
		k.setBackgroundResource2(R.drawable.k30_yy_k_icon);
		titleWrap.addChildWidgetWithWeight(k, 0, Gravity.CENTER_VERTICAL);
		headLayout.addChildWidget(titleWrap);
		rechargeButton = new LabelView2(context);
		rechargeButton.setSizeDp(LayoutParams.WRAP_CONTENT, 100);
		rechargeButton.marginRight = AppUtils.scaleWidth(context, 94);

		rechargeButton.setTextStyle(16, 57, Color.WHITE);
		rechargeButton.setText4(AppUtils.getString2(context, R.string.live_quchongzhi));
		rechargeButton.setId(25);
		// The recharge tap reaches listener.onRecharge only when a listener is set.
		rechargeButton.setOnClickListener2(new RechargeClickListener(this));
		headLayout.addChildWithRule(rechargeButton, RelativeLayout.ALIGN_PARENT_RIGHT);
		pager = new ViewPagerWidget(context);
		pager.setSizeDp(LayoutParams.MATCH_PARENT, 870);
		pager.setBackgroundColor2(Color.WHITE);
		root.addChildWidget(pager);
		ContainerView footerLayout = new ContainerView(context);
		footerLayout.setSizeDp(LayoutParams.MATCH_PARENT, 67);
		footerLayout.setBackgroundColor2(Color.WHITE);
		indicatorLayout = new RowLayout(context);
		indicatorLayout.setSizeDp(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footerLayout.addChildWithRule(indicatorLayout, RelativeLayout.CENTER_IN_PARENT);
		root.addChildWidget(footerLayout);

	}

	private LabelView2 rechargeButton;

	/**
	 * Builds one gift cell for gifts[itemIdx] and fills holder with its icon, animation, name and
	 * price views. The cell's id is itemIdx, and its tap goes to GiftItemClickListener with that
	 * index.
	 */
	static View createItemView(GiftPanel panel, int itemIdx, GiftItemHolder holder) {
		ContainerView itemLayout = new ContainerView(panel.getContext());
		ContainerView content = new ContainerView(panel.getContext());
		content.setSizeDp(362, 430);
		itemLayout.addChildWidget(content);
		holder.giftIcon = new ImageBox(panel.getContext());
		holder.giftIcon.setTag2(Integer.valueOf(itemIdx));
		holder.giftIcon.setSizeDp(340, 239);
		holder.giftIcon.marginTop = AppUtils.scaleWidth(panel.getContext(), 46);
		content.addChildWithRule(holder.giftIcon, RelativeLayout.CENTER_HORIZONTAL);
		holder.animView = new RingLoader(panel.getContext());
		holder.animView.setSizeDp(239, 239);
		// Free gifts start with the animation view showing, which makes GiftItemClickListener
		// ignore taps on the cell.
		if (((Particle) panel.gifts.get(itemIdx)).price == 0) {
			holder.animView.setVisibility2(View.VISIBLE);
		} else {
			holder.animView.setVisibility2(View.GONE);
		}
		holder.animView.marginTop = AppUtils.scaleWidth(panel.getContext(), 46);
		content.addChildWithRule(holder.animView, RelativeLayout.CENTER_HORIZONTAL);
		holder.nameView = new LabelView2(panel.getContext());
		holder.nameView.setSizeDp(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		holder.nameView.setTextColor2(panel.getContext().getResources().getColor(R.color.dark_grey));
		holder.nameView.setTextStyle(1, 47, AppUtils.getColor2(panel.getContext(), R.color.dark_grey));
		holder.nameView.marginTop = AppUtils.scaleWidth(panel.getContext(), 302);
		content.addChildWithRule(holder.nameView, RelativeLayout.CENTER_HORIZONTAL);
		holder.priceView = new LabelView2(panel.getContext());
		holder.priceView.setSizeDp(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		holder.priceView.marginTop = AppUtils.scaleWidth(panel.getContext(), 365);
		holder.priceView.setTextStyle(1, 34, AppUtils.getColor2(panel.getContext(), R.color.dark_grey));
		content.addChildWithRule(holder.priceView, RelativeLayout.CENTER_HORIZONTAL);
		// Binding comes after all four views exist, because bindItem uses each of them.
		panel.bindItem(itemIdx, holder);
		itemLayout.setTag2(holder);
		itemLayout.setOnClickListener2(new GiftItemClickListener(panel, holder, itemIdx));
		itemLayout.setId(Integer.valueOf(itemIdx));
		TextView line = new TextView(panel.getContext());
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				AppUtils.scaleWidth(panel.getContext(), 3));
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		line.setBackgroundColor(AppUtils.getColor2(panel.getContext(), R.color.separate_line_b2b2b2));
		line.setLayoutParams(lineParams);
		content.appendChildView(line);
		return itemLayout.getView();
	}

	/**
	 * Writes the image, name and price text for gifts[itemIdx]. A price of 20 shows "20" followed
	 * by the live_k_bi string, and a price of 0 shows live_mianfei.
	 */
	private void bindItem(int itemIdx, GiftItemHolder mgr) {
		Particle info = (Particle) gifts.get(itemIdx);
		mgr.giftIcon.setImageUrlWithDefault(info.imageUrl, 0);
		mgr.nameView.setText4(info.giftName);
		// For a free gift whose animation is running, the animation is stopped and advanced by the
		// time elapsed since construction, for example 4000 ms after the panel was built.
		if (info.price == 0 && mgr.animView.isRunning()) {
			mgr.animView.stop();
			final long spinTime = System.currentTimeMillis() - startTime;
			mgr.animView.advance(spinTime);
		}
		if (info.price == 0) {
			mgr.priceView.setText4(AppUtils.getString2(getContext(), R.string.live_mianfei));
		} else {
			mgr.priceView.setText4(info.price + AppUtils.getString2(getContext(), R.string.live_k_bi));
		}

	}

	/**
	 * Builds the confirm text and dialog for gifts[itemIdx]. When anchorName is null, the name
	 * comes from listener.getUser(), and when anchorId is 0, the target does too. A free gift uses
	 * live_room_send_gift2 with name and gift; a paid one uses live_room_send_gift1 with the price
	 * first.
	 */
	static void showConfirm(GiftPanel panel, int itemIdx) {
		Particle gift = (Particle) panel.gifts.get(itemIdx);
		String name;
		if (panel.anchorName != null) {
			name = panel.anchorName;
		} else {
			name = panel.listener.getUser().getNickName();
		}
		int targetId = panel.anchorId != 0 ? panel.anchorId : panel.listener.getUser().getUserId();
		String message = gift.price == 0
				? AppUtils.formatString(panel.getContext(), R.string.live_room_send_gift2, name, gift.giftName)
				: AppUtils.formatString(panel.getContext(), R.string.live_room_send_gift1,
						Integer.valueOf(gift.price), name, gift.giftName);
		AppUtils.showCustomDialog(panel.getContext(), message,
				AppUtils.getString2(panel.getContext(), R.string.queding),
				AppUtils.getString2(panel.getContext(), R.string.quxiao),
				new GiftConfirmCallback(panel, targetId, gift, itemIdx));
	}

	/**
	 * Rebinds a cached page: page 2 of 13 gifts covers indexes 12 to 17, but only 12 exists, so
	 * only slot1 is bound and the null slots are skipped.
	 */
	static void bindRow(GiftPanel panel, int page, GiftRowHolder holder) {
		int idx = page * 6;
		if (idx < panel.gifts.size()) {
			panel.bindItem(idx, holder.slot1);
		}
		idx++;
		if (idx < panel.gifts.size()) {
			panel.bindItem(idx, holder.slot2);
		}
		idx++;
		if (idx < panel.gifts.size()) {
			panel.bindItem(idx, holder.slot3);
		}
		idx++;
		if (idx < panel.gifts.size()) {
			panel.bindItem(idx, holder.slot4);
		}
		idx++;
		if (idx < panel.gifts.size()) {
			panel.bindItem(idx, holder.slot5);
		}
		idx++;
		if (idx < panel.gifts.size()) {
			panel.bindItem(idx, holder.slot6);
		}
	}

	/**
	 * Makes a grey square page dot, 24 scaled units a side with a 17-unit left margin; setGifts
	 * and onPageSelected recolour it.
	 */
	private View createDot() {
		final View rv = new View(getContext());
		rv.setBackgroundColor(0xFF878787);
		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
				AppUtils.scaleWidth(getContext(), 24), AppUtils.scaleWidth(getContext(), 24));
		dotParams.leftMargin = AppUtils.scaleWidth(getContext(), 17);
		rv.setLayoutParams(dotParams);
		return rv;
	}

	/**
	 * Makes the thin vertical line placed between cells in a row, 3 by 430 scaled units.
	 */
	static View createDivider(GiftPanel panel) {
		TextView divider = new TextView(panel.getContext());
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				AppUtils.scaleWidth(panel.getContext(), 3), AppUtils.scaleWidth(panel.getContext(), 430));
		divider.setBackgroundColor(AppUtils.getColor2(panel.getContext(), R.color.separate_line_b2b2b2));
		divider.setLayoutParams(dividerParams);
		return divider;
	}

	public final void slideOut() {
		// Taps are blocked until HideAnimationListener re-enables them at the end of the exit
		// animation.
		setClickable(false);

		final Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		a.setAnimationListener(new HideAnimationListener(this));

		startAnimation(a);
		setVisibility2(View.GONE);
	}

	/**
	 * Records the receiver, then plays the enter animation with taps blocked until
	 * ShowAnimationListener re-enables them. With no gifts and a listener set, the VISIBLE request
	 * becomes onNoGifts and the panel is not made visible.
	 */
	public final void showFor(int anchorId, String anchorName) {
		this.anchorId = anchorId;
		this.anchorName = anchorName;
		this.setClickable(false);
		final Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
		a.setAnimationListener(new ShowAnimationListener(this));
		startAnimation(a);
		this.setVisibility2(View.VISIBLE);
	}

	public final void setListener(GiftPanelListener l) {
		this.listener = l;
	}

	/**
	 * Installs a new gift list and rebuilds everything that depends on it: cached pages, adapter,
	 * page change listener and dots. Seven gifts give (7 + 5) / 6 = 2 dots, with the first
	 * coloured as selected; an empty list gives none.
	 */
	public final void setGifts(ArrayList gifts) {
		// The previous list is emptied in place when a different list comes in, so any other
		// holder of it sees it empty.
		if (this.gifts != null && this.gifts != gifts) {
			this.gifts.clear();
		}
		this.gifts = gifts;

		// Cached pages hold cells bound to old indexes, so they are dropped and then rebuilt by
		// the new adapter.
		pages.clear();
		pagerAdapter = new GiftPagerAdapter(this);
		pager.setAdapter3(pagerAdapter);
		pager.setOnPageChangeListener2(this);
		indicatorLayout.removeAllChildren();
		int pageCount = (gifts.size() + 5) / 6;
		for (int i = 0; i < pageCount; ++i) {
			if (i == 0) {
				View rv = createDot();
				rv.setBackgroundColor(AppUtils.getColor2(getContext(),
						R.color.main_btn_sel));
				indicatorLayout.appendChildView(rv);
			} else {
				indicatorLayout.appendChildView(createDot());
			}
		}
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void setVisibility2(int visibility) {
		if (gifts.size() == 0 && visibility == View.VISIBLE && listener != null) {
			listener.onNoGifts();
		} else {
			super.setVisibility2(visibility);
		}
	}

	@Override
	public final void setVisible(boolean visible) {
		if (visible) {
			setVisibility2(View.VISIBLE);
		} else {
			setVisibility2(View.GONE);
		}
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int selectedIdx) {
		for (int i = 0; i < indicatorLayout.getChildViewCount(); ++i) {
			if (i == selectedIdx) {
				indicatorLayout.getChildViewAt(i).setBackgroundColor(
						AppUtils.getColor2(getContext(), R.color.main_btn_sel));
			} else {
				indicatorLayout.getChildViewAt(i).setBackgroundColor(0xFF878787);
			}
			indicatorLayout.getChildViewAt(i).invalidate();
		}
	}

}
