/*
 * Builds a scrolling login panel made of titled sections of option rows and passes taps on those
 * rows to a LoginListener. In contentList the constructor stacks: a vivo section when
 * AppUtils.isWorkAvailable is true, an account section from optionTextIds, a third-party section
 * from optionIcons, optionLabels and optionColors, and an agreement row. Each option row's view id
 * is a resource id, and onClick switches on it, so those ids double as action keys. Row taps reach
 * the listener only while agreed is true. setVivoState rewrites the vivo row's label.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.kalaok.R;

public final class LoginPanelView extends ScrollContainer implements View.OnClickListener {
	public LoginListener listener;
	public RowLayout contentList;
	public LabelView2 agreementLink;
	public ArrowIcon agreeCheckbox;
	/**
	 * Starts true in the constructor, matching the checkbox's first drawable. onClick always
	 * changes this flag and the drawable together.
	 */
	public boolean agreed;
	private LabelView2 vivoLabel;
	/**
	 * optionIcons, optionLabels and optionColors are read by the same index, one entry per
	 * third-party row. The optionIcons entries are also those rows' view ids.
	 */
	public final int[] optionIcons;
	public final String[] optionLabels;
	/**
	 * Each entry is both the text of an account-section row and that row's view id. Adding an
	 * entry needs a matching case in onClick, or the new row does nothing.
	 */
	public final int[] optionTextIds;
	public final int[] optionColors;

	public LoginPanelView(Context context) {
		super(context);
		optionColors = new int[]{
			R.color.sides_color_ff908f,
			R.color.sides_color_51d1cf,
			R.color.sides_color_ffac0c,
			R.color.sides_color_968bff
		};
		optionIcons = new int[]{
			R.drawable.k30_w_dl_wx,
			R.drawable.k30_w_dl_xl,
			R.drawable.k30_w_dl_tx,
			R.drawable.k30_w_dl_txwb
		};
		optionLabels = new String[]{
			getResources().getString(R.string.login_useWechat),
			getResources().getString(R.string.login_useSinaWeibo),
			getResources().getString(R.string.login_useQQAccount),
			getResources().getString(R.string.login_useTencentWeibo)
		};
		optionTextIds = new int[]{
			R.string.login_useRalneNixAccount,
			R.string.login_scanQR,
			R.string.register_RalneNixAccount
		};
		agreed = true;
		setPadding(AppUtils.scaleWidth(getContext(), 16), AppUtils.scaleWidth(getContext(), 16), AppUtils.scaleWidth(getContext(), 16), 0);
		contentList = new RowLayout(getContext());
		contentList.setBackgroundColor(getResources().getColor(R.color.content_bg));
		contentList.setVertical(true);
		contentList.setLayout(0, 0, -1, -2);
		addChild((ListBindable) contentList);
		LabelView2 divider;
		LabelView2 button;
		RowLayout row;
		ContainerView option;
		int i;
		// vivoLabel is created only in this branch. setVivoState depends on it, so that method
		// needs isWorkAvailable to have been true here.
		if (AppUtils.isWorkAvailable()) {
			button = createTitleButton(AppUtils.getString2(getContext(), R.string.wo_vivo_zhdl));
			contentList.addChild(button);
			divider = createDivider();
			contentList.addChild(divider);
			row = new RowLayout(getContext());
			row.setVertical(true);
			row.setBackgroundColor(-1);
			// dp scales each padding through AppUtils.scaleWidth, so spacing follows the screen
			// width.
			row.setPadding(dp(50), dp(68), dp(50), dp(68));
			row.setLayout(0, 0, -1, -2);
			contentList.addChild((ListBindable) row);
			option = createOptionRow();
			// The string id doubles as the view id, so onClick can route this row to onVivoLogin.
			option.setId(R.string.login_useVivoAccount);
			option.setLayout(0, 0, -1, 130);
			option.addChild(AppUtils.createTipDialog(getContext()));
			ArrowIcon iconView = new ArrowIcon(getContext());
			// the vivo label is placed right of this id once logged in
			iconView.setId(473982);
			iconView.marginLeft = AppUtils.scaleWidth(getContext(), 20);
			iconView.setLayout(30, 20, 90, 90);
			iconView.setIconResource(R.drawable.k30_vivo);
			option.addChild(iconView);
			vivoLabel = new LabelView2(getContext());
			vivoLabel.setGravity(Gravity.CENTER);
			vivoLabel.setText(getResources().getString(R.string.login_useVivoAccount));
			vivoLabel.setTextSize(57);
			vivoLabel.setSingleLine();
			vivoLabel.setEllipsize(TextUtils.TruncateAt.END);
			vivoLabel.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
			vivoLabel.setLayout(0, 0, -1, -1);
			option.addChild(vivoLabel, 13);
			row.addChild((ListBindable) option);
		}
		button = createTitleButton("\u661f\u5149\u8d26\u53f7\u767b\u5f55");
		// The 33 top offset spaces this title below the vivo section. Without that section the
		// title sits flush at the top of contentList.
		if (AppUtils.isWorkAvailable()) {
			button.setLayout(0, 33, 458, 85);
		} else {
			button.setLayout(0, 0, 458, 85);
		}
		contentList.addChild(button);
		divider = createDivider();
		contentList.addChild(divider);
		row = new RowLayout(getContext());
		row.setVertical(true);
		row.setBackgroundColor(-1);
		row.setPadding(dp(50), dp(68), dp(50), dp(68));
		row.setLayout(0, 0, -1, -2);
		contentList.addChild((ListBindable) row);
		// The first row gets no top offset and each later row gets 30. With three account ids, the
		// offsets are 0, 30, 30.
		for (int i2 = 0; i2 < optionTextIds.length; ++i2) {
			option = createOptionRow();
			if (i2 > 0) {
				option.setLayout(0, 30, -1, 130);
			} else {
				option.setLayout(0, 0, -1, 130);
			}
			// This id is what onClick matches to call onAccountLogin, onScanQrLogin or onRegister.
			option.setId(optionTextIds[i2]);
			option.addChild(AppUtils.createTipDialog(getContext()));
			LabelView2 label = new LabelView2(getContext());
			label.setGravity(Gravity.CENTER);
			label.setText(getResources().getString(optionTextIds[i2]));
			label.setTextSize(57);
			label.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
			label.setLayout(0, 0, -2, -1);
			option.addChild(label, 13);
			row.addChild((ListBindable) option);
		}
		button = createTitleButton("\u7b2c\u4e09\u65b9\u8d26\u53f7\u767b\u5f55");
		button.setLayout(0, 33, 458, 85);
		contentList.addChild(button);
		divider = createDivider();
		contentList.addChild(divider);
		LabelView2 titleLabel = new LabelView2(getContext());
		titleLabel.setText(getResources().getString(R.string.thirdLog_title));
		titleLabel.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
		titleLabel.setTextSize(47);
		titleLabel.setPadding(dp(15), 0, 0, 0);
		titleLabel.setLayout(0, 0, -1, -2);
		titleLabel.setBackgroundColor(-1);
		contentList.addChild(titleLabel);
		row = new RowLayout(getContext());
		row.setVertical(true);
		row.setBackgroundColor(-1);
		row.setPadding(dp(50), dp(68), dp(50), dp(68));
		row.setLayout(0, 0, -1, -2);
		contentList.addChild((ListBindable) row);
		for (int i2 = 0; i2 < optionLabels.length; ++i2) {
			option = createOptionRow();
			if (i2 > 0) {
				option.setLayout(0, 30, -1, 130);
			} else {
				option.setLayout(0, 0, -1, 130);
			}
			// The drawable id becomes the row id that onClick matches for the four third-party
			// login callbacks.
			option.setId(optionIcons[i2]);
			// i2 % 4 cycles through the four colours. Each of the four current labels gets its own
			// colour, and a fifth label would reuse the first.
			i = optionColors[i2 % 4];
			LabelView2 coloredBar = new LabelView2(getContext());
			coloredBar.setBackgroundColor(getResources().getColor(i));
			coloredBar.setLayout(0, 0, 14, -1);
			option.addChild(coloredBar);
			i = optionIcons[i2];
			ArrowIcon iconView = new ArrowIcon(getContext());
			iconView.setDrawableResource(i);
			iconView.setLayout(35, 0, 123, 85);
			option.addChild(iconView);
			((RelativeLayout.LayoutParams) iconView.getView().getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
			LabelView2 label = new LabelView2(getContext());
			label.setGravity(Gravity.CENTER);
			label.setText(optionLabels[i2]);
			label.setTextSize(47);
			label.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
			label.setLayout(0, 0, -2, -1);
			option.addChild(label, 13);
			row.addChild((ListBindable) option);
			// The row for k30_w_dl_txwb, which triggers onTencentWeiboLogin, is still built but
			// hidden when isOtherModel is true. Its id and position in the row stay in place.
			if (AppUtils.isOtherModel() && R.drawable.k30_w_dl_txwb == optionIcons[i2]) {
				option.setVisible(false);
			}
		}
		ContainerView agreeRow = new ContainerView(getContext());
		agreeRow.setBackgroundColor(-1);
		agreeRow.setLayout(0, 0, -1, 100);
		contentList.addChild((ListBindable) agreeRow);
		agreeCheckbox = new ArrowIcon(getContext());
		// Starts on the same drawable that onClick sets when agreed becomes true, matching the
		// initial agreed value.
		agreeCheckbox.setDrawableResource(R.drawable.k30_kg_xz);
		agreeCheckbox.setLayout(20, 0, 74, 74);
		// The checkbox and the agreement link share this panel's onClick with every option row, so
		// onClick must tell them apart by view before the id switch.
		agreeCheckbox.setOnClickListener(this);
		agreeRow.addChild(agreeCheckbox);
		agreementLink = new LabelView2(getContext());
		agreementLink.setText(getResources().getString(R.string.audio_cn_useAgreement));
		agreementLink.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
		agreementLink.setTextSize(37);
		agreementLink.setLayout(150, 10, -2, -2);
		agreementLink.setOnClickListener(this);
		agreeRow.addChild(agreementLink);
	}

	/**
	 * A full-width bar 2 units tall, in the title colour, added under each section title.
	 */
	private LabelView2 createDivider() {
		LabelView2 divider = new LabelView2(getContext());
		divider.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		divider.setLayout(0, 0, -1, 2);
		return divider;
	}

	/**
	 * Builds a section title on the k30_sq_bt background at 404 wide. Every caller except the vivo
	 * section then widens it to 458 through setLayout.
	 */
	private LabelView2 createTitleButton(String text) {
		LabelView2 button = new LabelView2(getContext());
		button.setLayout(0, 0, 404, 85);
		button.setDrawableResource(R.drawable.k30_sq_bt);
		button.setText(text);
		button.setPadding(dp(15), 0, 0, 0);
		button.setTextStyle(Gravity.CENTER_VERTICAL, 57, -1);
		return button;
	}

	/**
	 * Scales a design-width value through AppUtils.scaleWidth. Every padding in this panel uses
	 * it.
	 */
	private int dp(int px) {
		return AppUtils.scaleWidth(getContext(), px);
	}

	/**
	 * Each option row gets two GradientDrawables with the same 3-unit light stroke, one filled
	 * white and one translucent grey. DrawableUtils.createStateDrawable combines them. Clicks go
	 * to this panel's onClick.
	 */
	private ContainerView createOptionRow() {
		ContainerView row = new ContainerView(getContext());
		int width = AppUtils.scaleWidth(getContext(), 3);
		GradientDrawable normalState = new GradientDrawable();
		normalState.setStroke(width, 0xfff2f2f2);
		normalState.setColor(-1);
		GradientDrawable pressedState = new GradientDrawable();
		pressedState.setStroke(width, 0xfff2f2f2);
		pressedState.setColor(0x55cccccc);
		row.setBackground(DrawableUtils.createStateDrawable(normalState, pressedState));
		row.setOnClickListener(this);
		return row;
	}

	public final void setListener(LoginListener l) {
		listener = l;
	}

	/**
	 * When loggedIn, the label turns left-aligned, moves right of the icon with id 473982, and
	 * shows the nickname followed by a resource string. When not logged in, it goes back to the
	 * centred default text.
	 */
	public final void setVivoState(String nickname, boolean loggedIn) {
		if (loggedIn) {
			vivoLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vivoLabel.getView().getLayoutParams();
			layoutParams.addRule(RelativeLayout.RIGHT_OF, 473982);
			vivoLabel.getView().setLayoutParams(layoutParams);
			vivoLabel.setText(nickname + AppUtils.getString2(getContext(), R.string.wo_ydl_djsy));
		} else {
			vivoLabel.setGravity(Gravity.CENTER);
			vivoLabel.setRule(1, -1);
			vivoLabel.setText(getResources().getString(R.string.login_useVivoAccount));
		}
	}

	@Override
	public final void onClick(View view) {
		// The checkbox and the link are handled before the agreement check, so they still work
		// while agreed is false.
		if (view == agreeCheckbox.getView()) {
			if (agreed) {
				agreeCheckbox.setDrawableResource(R.drawable.k30_kg_wxz);
				agreed = false;
				return;
			}
			agreeCheckbox.setDrawableResource(R.drawable.k30_kg_xz);
			agreed = true;
			return;
		}
		if (view == agreementLink.getView()) {
			RalnenixLicenseActivity.start((Activity) getContext());
			return;
		}
		// Every other tap, including every login row, stops here with a toast until the box is
		// checked again.
		if (!agreed) {
			AppUtils.showToast(getContext(),
					"\u8bf7\u9605\u8bfb\u5e76\u52fe\u9009\u201c\u6211\u5df2\u7ecf\u540c\u610f\u661f\u5149K\u6b4c\u7528\u6237\u4f7f\u7528\u534f\u8bae\u201c");
			return;
		}
		// With no listener set, taps that pass the agreement check do nothing.
		if (listener != null) {
			// These cases mirror the constructor's ids: drawable ids for third-party rows, string
			// ids for the vivo and account rows. Any other id falls through.
			switch (view.getId()) {
				case R.drawable.k30_w_dl_wx:
					listener.onWechatLogin();
					break;
				case R.drawable.k30_w_dl_xl:
					listener.onSinaWeiboLogin();
					break;
				case R.drawable.k30_w_dl_tx:
					listener.onQqLogin();
					break;
				case R.drawable.k30_w_dl_txwb:
					listener.onTencentWeiboLogin();
					break;
				case R.string.register_RalneNixAccount:
					listener.onRegister();
					break;
				case R.string.login_useRalneNixAccount:
					listener.onAccountLogin();
					break;
				case R.string.login_useVivoAccount:
					listener.onVivoLogin();
					break;
				case R.string.login_scanQR:
					listener.onScanQrLogin();
					break;
			}
		}
	}
}
