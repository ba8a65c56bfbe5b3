/*
 * Builds a modal picker entirely in code, with three carrier tiles and confirm and cancel buttons,
 * and sizes every part through AppUtils.scaleWidth against the activity. Each tappable view gets a
 * fixed numeric ID and uses this dialog as its click listener, so onClick dispatches on those IDs.
 * Tapping a tile highlights it and records the matching CarrierType in selectedType. Confirm then
 * passes that type to the registered listener and dismisses, while cancel or a tap on the backdrop
 * resets the selection and dismisses without calling the listener. Confirming with nothing chosen
 * only shows a toast and keeps the dialog open.
 */
package com.ralnenix.karaoke.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;

public final class PayChannelDialog extends BaseDialog {
	
	/**
	 * Serves as the Context for every view, string and color lookup. The constructor casts the
	 * passed Context to Activity, so the dialog must be created from an Activity or the cast
	 * throws ClassCastException.
	 */
	private Activity activity;
	private OnPayTypeSelectedListener payTypeListener;
	/**
	 * Starts as NONE and is set back to NONE on cancel or a backdrop tap. Confirm does not reset
	 * it.
	 */
	private CarrierType selectedType = CarrierType.NONE;
	// evaluated before the constructor body assigns the activity
	private int padding = this.scale(2);
	
	private RelativeLayout rootLayout;
	private RelativeLayout dialogContainer;
	
	private TextView titleView;
	
	private RelativeLayout yiDongLayout;
	private TextView yiDongView;
	
	private RelativeLayout lianTongLayout;
	private TextView lianTongView;
	
	private RelativeLayout dianXinLayout;
	private TextView dianXinView;
	
	private TextView dividerBottom;
	
	private TextView confirmButton;
	private TextView cancelButton;
	private TextView dividerVertical;
	
	/**
	 * Maps a layout size to pixels through AppUtils.scaleWidth using the activity. Every dimension
	 * and text size in the dialog passes through this method.
	 */
	private int scale(int size) {
		return AppUtils.scaleWidth((Context)this.activity, size);
	}
	
	/**
	 * The size is given in raw pixels (COMPLEX_UNIT_PX), so the already scaled value is used as is
	 * instead of being treated as sp.
	 */
	private void applyTextSize(TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scale(57));
	}
	
	// the first view is marked as selected, the others are reset
	private void highlightOption(View[] views) {
		// Each tile's TextView fills the tile inside its padding, so the tile background shows as
		// a frame around the image. The frame is 5 scaled units thick in the selection color when
		// the tile is selected. Otherwise it is 2 units thick in the color the constructor gives
		// every tile. For example, {lianTong, yiDong, dianXin} frames lianTong and resets the
		// other two.
		int selectedPadding = this.scale(5);
		int normalPadding = this.scale(2);
		// An empty array changes nothing; the callers in onClick always pass all three tiles.
		if (views.length == 0) {
			return;
		}
		for (int i = 0; i < views.length; i++) {
			if (i == 0) {
				views[0].setPadding(selectedPadding, selectedPadding, selectedPadding, selectedPadding);
				views[0].setBackgroundColor(-65536);
			} else {
				views[i].setPadding(normalPadding, normalPadding, normalPadding, normalPadding);
				views[i].setBackgroundColor(-5066062);
			}
		}
	}
	
	public PayChannelDialog(Context context) {
		super(context);
		this.activity = (Activity)context;
		// Two tiles fit in one row. If scale returned its input, (700 - 20*2 - 40) / 2 = 310, so
		// the left tile spans 60 to 370. The right tile is pinned 60 from the 913-wide card's
		// right edge and spans 543 to 853.
		int itemWidth = (this.scale(700) - this.scale(20) * 2 - this.scale(40)) / 2;
		int itemHeight = this.scale(120);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.rootLayout = new RelativeLayout(this.activity);
		// The IDs set here and below are the keys onClick switches on: 1 backdrop, 2 confirm, 3
		// cancel, and 4, 6 and 7 the tiles. Changing one here means changing the matching case.
		this.rootLayout.setId(1);
		this.rootLayout.setLayoutParams(params);
		// A tap on the full-screen backdrop reaches onClick as ID 1 and dismisses the dialog the
		// same way cancel does.
		this.rootLayout.setOnClickListener(this);
		this.rootLayout.setBackgroundColor(805306368);
		this.dialogContainer = new RelativeLayout(this.activity);
		this.dialogContainer.setBackgroundResource(R.drawable.pay_dialog_bn);
		// The card is 913 by 700 scaled units, and the tile, button and divider offsets below are
		// laid out against these two sizes.
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(this.scale(913), this.scale(700));
		// The card sits in the middle of the scrim.
		containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.rootLayout.addView(this.dialogContainer, containerParams);
		this.titleView = new TextView(this.activity);
		// onClick's toast reuses this same prompt string when confirm is pressed with no tile
		// chosen.
		this.titleView.setText(AppUtils.getString2(this.activity, R.string.other_qxzlx));
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scale(57));
		this.titleView.setTextColor(-16777216);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.topMargin = this.scale(68);
		this.dialogContainer.addView(this.titleView, titleParams);
		RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		itemParams.topMargin = this.scale(200);
		itemParams.leftMargin = this.scale(60);
		this.yiDongLayout = new RelativeLayout(this.activity);
		this.yiDongLayout.setPadding(this.padding, this.padding, this.padding, this.padding);
		// Tiles start with the same background that highlightOption gives non-selected tiles.
		this.yiDongLayout.setBackgroundColor(-5066062);
		this.yiDongLayout.setId(4);
		this.yiDongLayout.setOnClickListener(this);
		this.dialogContainer.addView(this.yiDongLayout, itemParams);
		RelativeLayout.LayoutParams containerParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.yiDongView = new TextView(this.activity);
		// Each tile holds a single TextView that is used only to show its drawable.
		this.yiDongView.setBackgroundResource(R.drawable.k30_pay_yidong);
		this.yiDongLayout.addView(this.yiDongView, containerParams2);
		RelativeLayout.LayoutParams itemParams2 = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		// This tile sits at the right edge of the top row, with no sibling anchor involved.
		itemParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		itemParams2.topMargin = this.scale(200);
		itemParams2.rightMargin = this.scale(60);
		this.lianTongLayout = new RelativeLayout(this.activity);
		this.lianTongLayout.setPadding(this.padding, this.padding, this.padding, this.padding);
		this.lianTongLayout.setBackgroundColor(-5066062);
		this.lianTongLayout.setId(6);
		this.lianTongLayout.setOnClickListener(this);
		this.dialogContainer.addView(this.lianTongLayout, itemParams2);
		RelativeLayout.LayoutParams containerParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.lianTongView = new TextView(this.activity);
		this.lianTongView.setBackgroundResource(R.drawable.k30_pay_liantong);
		this.lianTongLayout.addView(this.lianTongView, containerParams3);
		RelativeLayout.LayoutParams itemParams3 = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		// The second row starts at 360. Taking scale as identity, this leaves a 40-unit gap below
		// the first row's 200 to 320 band.
		itemParams3.topMargin = this.scale(360);
		itemParams3.leftMargin = this.scale(60);
		this.dianXinLayout = new RelativeLayout(this.activity);
		this.dianXinLayout.setPadding(this.padding, this.padding, this.padding, this.padding);
		this.dianXinLayout.setBackgroundColor(-5066062);
		this.dianXinLayout.setId(7);
		this.dianXinLayout.setOnClickListener(this);
		this.dialogContainer.addView(this.dianXinLayout, itemParams3);
		RelativeLayout.LayoutParams containerParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.dianXinView = new TextView(this.activity);
		this.dianXinView.setBackgroundResource(R.drawable.k30_pay_dianxin);
		this.dianXinLayout.addView(this.dianXinView, containerParams4);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.scale(2));
		// A bottom margin of 146 puts this line exactly on top of the 146-high button row.
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dividerParams.bottomMargin = this.scale(146);
		this.dividerBottom = new TextView(this.activity);
		this.dividerBottom.setBackgroundColor(this.activity.getResources().getColor(R.color.separate_line_b2b2b2));
		this.dialogContainer.addView(this.dividerBottom, dividerParams);
		// Confirm and cancel each take 454 of the 913-unit card width, with confirm on the left
		// and cancel pinned right. Taking scale as identity, this leaves 5 units between them,
		// where the 2-unit vertical line sits at 454 to 456.
		RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(this.scale(454), this.scale(146));
		confirmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		confirmParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.confirmButton = new TextView(this.activity);
		this.confirmButton.setText(AppUtils.getString2(this.activity, R.string.queding));
		this.confirmButton.setOnClickListener(this);
		this.confirmButton.setTextColor(this.activity.getResources().getColor(R.color.general_blue));
		this.applyTextSize(this.confirmButton);
		this.confirmButton.setGravity(Gravity.CENTER);
		this.confirmButton.setId(2);
		this.dialogContainer.addView(this.confirmButton, confirmParams);
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(this.scale(454), this.scale(146));
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		this.cancelButton = new TextView(this.activity);
		this.cancelButton.setText(AppUtils.getString2(this.activity, R.string.quxiao));
		this.cancelButton.setOnClickListener(this);
		this.cancelButton.setGravity(Gravity.CENTER);
		this.cancelButton.setTextColor(this.activity.getResources().getColor(R.color.font_color_4b4b4b));
		this.applyTextSize(this.cancelButton);
		this.cancelButton.setId(3);
		this.dialogContainer.addView(this.cancelButton, cancelParams);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(this.scale(2), this.scale(146));
		// A left margin equal to the confirm button's width places this line at that button's
		// right edge.
		lineParams.leftMargin = this.scale(454);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.dividerVertical = new TextView(this.activity);
		this.dividerVertical.setBackgroundColor(this.activity.getResources().getColor(R.color.separate_line_b2b2b2));
		this.dialogContainer.addView(this.dividerVertical, lineParams);
		this.setContentView(this.rootLayout);
	}
	
	/**
	 * The listener is optional. Without one, confirm still dismisses but the chosen type goes
	 * nowhere. A later call replaces the previous listener.
	 */
	public final void setPayTypeListener(OnPayTypeSelectedListener listener) {
		this.payTypeListener = listener;
	}
	
	@Override
	public final void onClick(View view) {
		// Dispatch is by the fixed IDs set in the constructor, not by view identity.
		switch (view.getId()) {
			case 7: {
				// Each tile case lists its own tile first, so highlightOption frames it and resets
				// the other two.
				this.highlightOption(new View[]{this.dianXinLayout, this.lianTongLayout, this.yiDongLayout});
				this.selectedType = CarrierType.DIAN_XING;
				break;
			}
			case 6: {
				this.highlightOption(new View[]{this.lianTongLayout, this.yiDongLayout, this.dianXinLayout});
				this.selectedType = CarrierType.LIAN_TONG;
				break;
			}
			case 4: {
				this.highlightOption(new View[]{this.yiDongLayout, this.lianTongLayout, this.dianXinLayout});
				this.selectedType = CarrierType.YI_DONG;
				break;
			}
			case 3: {
				this.selectedType = CarrierType.NONE;
				// cancelling does not notify the listener
				if (this.payTypeListener != null) {
					OnPayTypeSelectedListener listener = this.payTypeListener;
				}
				this.dismiss();
				break;
			}
			case 2: {
				// With no tile chosen, the dialog stays open and only shows the title's prompt as
				// a toast.
				if (this.selectedType == CarrierType.NONE) {
					AppUtils.showToast(this.activity, AppUtils.getString2(this.activity, R.string.other_qxzlx));
					break;
				}
				if (this.payTypeListener != null) {
					// The listener is notified before dismiss(), and selectedType keeps its value
					// afterwards.
					this.payTypeListener.onPaySelected(this.selectedType);
				}
				this.dismiss();
				break;
			}
			case 1: {
				// Backdrop taps follow the same path as the cancel button.
				this.selectedType = CarrierType.NONE;
				// cancelling does not notify the listener
				if (this.payTypeListener != null) {
					OnPayTypeSelectedListener listener = this.payTypeListener;
				}
				this.dismiss();
				break;
			}
		}
	}
}
