/*
 * Full-screen dialog for choosing one of four payment channels and then confirming or cancelling.
 * The constructor builds a translucent root layout with a centred body holding a title, four icon
 * tiles, two separator lines and cancel/ok labels. It registers the dialog itself as the click
 * handler for the root, the tiles, cancel and ok, and onClick tells them apart by the ids set
 * here. A tile click only records payMethod, and ok passes it to the listener only once one has
 * been chosen.
 */
package com.ralnenix.karaoke.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;

public final class PayTypeDialog extends BaseDialog {

	private ContainerView tenpayButton;
	private ContainerView alipayButton;
	private ContainerView wxpayButton;
	private LabelView2 tenpayIcon;
	private LabelView2 alipayIcon;
	private LabelView2 wxpayIcon;
	private ContainerView payDialogBody;
	private int padding = scaleDp(2);
	private Activity activity;
	/**
	 * Stays NONE until a tile is clicked; ok refuses to close while it is NONE, and cancel or a
	 * root click resets it.
	 */
	private PayType payMethod = PayType.NONE;
	private LabelView2 typeLabel;
	private LabelView2 cancelButton;
	private LabelView2 okButton;
	/**
	 * May be null; every call to it in onClick is guarded.
	 */
	private PayTypeListener listener;
	private LabelView2 topSeparator, bottomSeparator;
	private RelativeLayout rootLayout;
	private ContainerView szfButton;
	private LabelView2 szfIcon;
	
	
	/**
	 * Set this before showing the dialog; with no listener, ok and cancel still close the dialog.
	 */
	public void setListener(PayTypeListener listener) {
		this.listener = listener;
	}

	public PayTypeDialog(Context context) {
		super(context);
		this.activity = (Activity) context;
		RelativeLayout.LayoutParams rootlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout = new RelativeLayout(activity);
		// Ids 1 to 7 are the keys onClick switches on: 1 root, 2 ok, 3 cancel, 4 alipayButton, 5
		// tenpayButton, 6 szfButton, 7 wxpayButton.
		rootLayout.setId(1);
		rootLayout.setLayoutParams(rootlayoutParams);
		rootLayout.setOnClickListener(this);
		// Semi-transparent black (alpha 0x30) behind the body, covering the whole screen.
		rootLayout.setBackgroundColor(0x30000000);

		payDialogBody = new ContainerView(activity);
		payDialogBody.setBackgroundResource(R.drawable.pay_dialog_bn);
		
		// 913 by 700 in design units, scaled by screen width through scaleDp.
		RelativeLayout.LayoutParams payDialogLayoutParams = new RelativeLayout.LayoutParams(scaleDp(913), scaleDp(700));
		payDialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(payDialogBody.getView(), payDialogLayoutParams);

		typeLabel = new LabelView2(activity);
		typeLabel.setText(activity.getResources().getString(R.string.zhifu_leixing));
		typeLabel.setTextStyle(57, 0xFF000000);
		typeLabel.setLayout(0, 68, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payDialogBody.addChild(typeLabel, 14);

		wxpayButton = new ContainerView(activity);
		// The four tiles share the 310 by 120 size and are paired by their second value:
		// wxpayButton and alipayButton at 200, szfButton and tenpayButton at 360.
		wxpayButton.setLayout(60, 200, 310, 120);
		// The icon fills the content area, so the gray background shows only through this padding,
		// as a border that applyItemStyles can widen and recolour.
		wxpayButton.setPadding(padding, padding, padding, padding);
		wxpayButton.setBackgroundColor(0xFFB2B2B2);
		wxpayButton.setId(7);
		wxpayButton.setOnClickListener(this);
		payDialogBody.addChild((ListBindable) wxpayButton);

		wxpayIcon = new LabelView2(activity);
		wxpayIcon.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wxpayIcon.setBackgroundResource(R.drawable.k30_pay_wxzf);
		wxpayButton.addChild(wxpayIcon);

		alipayButton = new ContainerView(activity);
		alipayButton.setLayout(0, 200, 310, 120);
		alipayButton.marginRight = scaleDp(60);
		alipayButton.setPadding(padding, padding, padding, padding);
		alipayButton.setBackgroundColor(0xFFB2B2B2);
		alipayButton.setId(4);
		alipayButton.setOnClickListener(this);
		payDialogBody.addChild(alipayButton, 11);

		alipayIcon = new LabelView2(activity);
		alipayIcon.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		alipayIcon.setBackgroundResource(R.drawable.k30_pay_alipay);
		alipayButton.addChild(alipayIcon);
		
		szfButton = new ContainerView(activity);
		szfButton.setLayout(60, 360, 310, 120);
		szfButton.setPadding(padding, padding, padding, padding);
		szfButton.setBackgroundColor(0xFFB2B2B2);
		szfButton.setId(6);
		szfButton.setOnClickListener(this);
		payDialogBody.addChild((ListBindable) szfButton);

		szfIcon = new LabelView2(activity);
		szfIcon.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		szfIcon.setBackgroundResource(R.drawable.k30_pay_szf);
		szfButton.addChild(szfIcon);
		
		tenpayButton = new ContainerView(activity);
		tenpayButton.setLayout(0, 360, 310, 120);
		tenpayButton.marginRight = scaleDp(60);
		tenpayButton.setPadding(padding, padding, padding, padding);
		tenpayButton.setBackgroundColor(0xFFB2B2B2);
		tenpayButton.setId(5);
		tenpayButton.setOnClickListener(this);
		payDialogBody.addChild(tenpayButton, 11);

		tenpayIcon = new LabelView2(activity);
		tenpayIcon.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tenpayIcon.setBackgroundResource(R.drawable.k30_pay_tenpay);
		tenpayButton.addChild(tenpayIcon);
		
		

		topSeparator = new LabelView2(activity);
		topSeparator.setSize(LayoutParams.MATCH_PARENT, 2);
		// Its bottom margin equals the 146 height of the cancel and ok labels.
		topSeparator.marginBottom = scaleDp(146);
		topSeparator.setBackgroundColor(activity.getResources().getColor(R.color.separate_line_b2b2b2));
		payDialogBody.addChild(topSeparator, 12);

		cancelButton = new LabelView2(activity);
		// Cancel and ok are each 454 wide; bottomSeparator is a 2-wide, 146-tall line at 454
		// between them.
		cancelButton.setSize(454, 146);
		cancelButton.setText(activity.getResources().getString(R.string.quxiao));
		cancelButton.setOnClickListener(this);
		cancelButton.setAlignedTextStyle(17, 57, AppUtils.getColor2(activity, R.color.font_color_4b4b4b));
		cancelButton.setId(3);
		payDialogBody.addChild(cancelButton, 12, 15);

		okButton = new LabelView2(activity);
		okButton.setSize(454, 146);
		okButton.setText(activity.getResources().getString(R.string.queding));
		okButton.setOnClickListener(this);
		okButton.setAlignedTextStyle(17, 57, AppUtils.getColor2(activity, R.color.general_blue));
		okButton.setId(2);
		payDialogBody.addChild(okButton, 11, 12);

		bottomSeparator = new LabelView2(activity);
		bottomSeparator.setLayout(454, 0, 2, 146);
		bottomSeparator.setBackgroundColor(activity.getResources().getColor(R.color.separate_line_b2b2b2));
		payDialogBody.addChild(bottomSeparator, 12);

		setContentView(rootLayout);

	}

	/**
	 * Scales a design size by screen width through AppUtils.scaleWidth.
	 */
	private int scaleDp(int size) {
		return AppUtils.scaleWidth(activity, size);
	}

	/**
	 * Marks the first view as selected with padding 5 and a red background, and resets every other
	 * view to padding 2 and the tiles' gray; an empty array changes nothing.
	 */
	private void applyItemStyles(MaskView[] viewGroups) {
		int selectedPadding = scaleDp(5);
		int normalPadding = scaleDp(2);
		if (viewGroups.length == 0) {
			return;
		}
		for (int i = 0; i < viewGroups.length; i++) {
			if (i == 0) {
				viewGroups[0].setPadding(selectedPadding, selectedPadding, selectedPadding, selectedPadding);
				viewGroups[0].setBackgroundColor(0xFFFF0000);
			} else {
				viewGroups[i].setPadding(normalPadding, normalPadding, normalPadding, normalPadding);
				viewGroups[i].setBackgroundColor(0xFFB2B2B2);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Root click: same as cancel, it clears the choice, tells the listener and closes.
		case 1:
			payMethod = PayType.NONE;
			if (this.listener != null) {
				this.listener.onCancel();
			}
			dismiss();
			break;
		case 2:
			// No tile chosen yet: show a toast and keep the dialog open.
			if (payMethod == PayType.NONE) {
				AppUtils.showToast(activity,activity.getResources().getString(R.string.zhifu_leixing));
				return;
			}
			if (this.listener != null) {
				// This is the only place a choice leaves the dialog; payMethod is not reset after
				// it.
				this.listener.onPaySelected(payMethod);
			}
			dismiss();
			break;
		case 3:
			payMethod = PayType.NONE;
			if (this.listener != null) {
				this.listener.onCancel();
			}
			dismiss();
			break;
		case 4:
			// Tile clicks only record payMethod; the dialog stays open until ok or cancel.
			applyItemStyles(new MaskView[] {});
			payMethod = PayType.ZHI_FU_BAO;
			break;
		case 5:
			applyItemStyles(new MaskView[] {});
			payMethod = PayType.CAI_FU_TONG;
			break;
		case 6:
			applyItemStyles(new MaskView[] {});
			payMethod = PayType.SHEN_ZHOU_FU;
			break;
		case 7:
			applyItemStyles(new MaskView[] {});
			payMethod = PayType.WECHAT_PAY;
			break;
		}

	}

}
