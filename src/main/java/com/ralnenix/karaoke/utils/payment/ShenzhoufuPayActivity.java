/*
 * Screen fragment for paying with a card number and password. initViews builds the form: two input
 * fields, the price passed in the intent extra currentprice, a carrier row, a tip and a buy
 * button. The package-private fields are the state the helper classes share.
 * PaySelectCallbackAdapter writes carrier and payTypeLabel, and PayButtonClickListener reads the
 * fields and priceText. The pay and verify callbacks use retryCount, resultListener and the
 * inherited loading dialog. initViews must run before any of those listeners fire, because it sets
 * activity, priceText and the fields.
 */
package com.ralnenix.karaoke.utils.payment;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.EmojiEditTextView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class ShenzhoufuPayActivity extends BaseListFragment {

	private LabelView2 amountView;
	Activity activity;
	InputField cardNumberField;
	InputField passwordField;
	PayChannelDialog payDialog;
	LabelView payTypeLabel;
	/**
	 * Raw currentprice extra, later parsed for the amount when buy is clicked.
	 */
	String priceText;
	/**
	 * NONE until a carrier is picked; the buy button refuses to send while it is NONE.
	 */
	CarrierType carrier = CarrierType.NONE;
	/**
	 * Taken from PaymentManager in initViews and may be null; every use of it is guarded.
	 */
	PayCallback resultListener;
	String cardNumber;
	String cardPassword;
	/**
	 * Status polls sent for the current payment; shared by PayRequestCallback and VerifyRetryTask,
	 * and set back to 0 where they close a showing loading dialog.
	 */
	int retryCount = 0;

	@Override
	protected void initTitle() {
		super.initTitle();

		titleView.setTitle(AppUtils.getString2(getActivity(), R.string.other_szf));
	}

	@Override
	protected void initViews() {
		super.initViews();
		// activity is assigned first because every view below, including the strips from
		// buildCellView, is built with it.
		activity = getActivity();
		resultListener = PaymentManager.getInstance(activity).getCallback();
		priceText = activity.getIntent().getStringExtra("currentprice");
		// One vertical column holds, in order, the card section, the amount section, the tip and
		// the buy button.
		RowLayout contentColumn = new RowLayout(activity);
		contentColumn.setVertical(true);
		contentColumn.setMargins(0, contentTop, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		contentLayout.addChild(contentColumn, 14);

		RowLayout cardSection = new RowLayout(activity);
		// Each section is 262 tall: two 130 rows plus the 2 given to the second row (130 + 2 +
		// 130).
		cardSection.setLayout(16, 16, 1000, 262);
		// A 15-wide blue strip is added before the rows in this non-vertical RowLayout.
		cardSection.addChild(buildCellView());
		contentColumn.addChild((ListBindable) cardSection);

		RowLayout cardRows = new RowLayout(activity);
		cardRows.setVertical(true);
		cardRows.setSize(LayoutParams.MATCH_PARENT, 262);
		cardSection.addChild((ListBindable) cardRows);

		ContainerView cardNumberRow = new ContainerView(activity);
		cardNumberRow.setBackgroundColor(getResources().getColor(R.drawable.white));
		cardNumberRow.setSize(LayoutParams.MATCH_PARENT, 130);
		cardRows.addChild((ListBindable) cardNumberRow);

		LabelView2 cardNumberLabel = new LabelView2(activity);
		cardNumberLabel.setText(AppUtils.getString2(getActivity(), R.string.other_kahao));
		cardNumberLabel.setTextStyle(57, AppUtils.getColor2(activity, R.drawable.tv_activity_low));
		cardNumberLabel.setLayout(28, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardNumberRow.addChild(cardNumberLabel, 15);

		cardNumberField = new InputField(activity);
		cardNumberField.setHint(AppUtils.getString2(getActivity(),R.string.other_qsrkh));
		cardNumberField.setEllipsize(TextUtils.TruncateAt.END);
		AppUtils.hideKeyboard(activity, cardNumberField.getView());
		cardNumberField.setBackgroundColor(getResources().getColor(R.drawable.white));
		cardNumberField.setAlignedTextStyle(3, 47, getResources().getColor(R.drawable.tv_gray));
		cardNumberField.applyInputStyle();
		// Next, the field's view is capped at 20 characters with IgnoreInputListener, whose limit
		// callback does nothing.
		cardNumberField.setEllipsize(TextUtils.TruncateAt.END);
		((EmojiEditTextView) cardNumberField.getView()).setMaxLength(20, new IgnoreInputListener(this));
		// Labels all get 28 and both input fields 200 as the first setLayout value, so the inputs
		// line up across the two rows.
		cardNumberField.setLayout(200, 0, 760, LayoutParams.WRAP_CONTENT);
		cardNumberRow.addChild(cardNumberField, 15);

		ContainerView passwordRow = new ContainerView(activity);
		passwordRow.setOnClickListener(this);
		passwordRow.setBackgroundColor(getResources().getColor(R.drawable.white));
		passwordRow.setLayout(0, 2, LayoutParams.MATCH_PARENT, 130);
		cardRows.addChild((ListBindable) passwordRow);

		LabelView2 passwordLabel = new LabelView2(activity);
		passwordLabel.setText(AppUtils.getString2(getActivity(), R.string.other_mima));
		passwordLabel.setTextStyle(57, AppUtils.getColor2(activity, R.drawable.tv_activity_low));
		passwordLabel.setLayout(28, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		passwordRow.addChild(passwordLabel, 15);

		passwordField = new InputField(activity);
		passwordField.setHint(AppUtils.getString2(getActivity(), R.string.live_qsrmm));
		passwordField.setSingleLine(true);
		passwordField.setBackgroundColor(getResources().getColor(R.drawable.white));
		int passwordColor = getResources().getColor(R.drawable.tv_gray);
		// text size in raw pixels (unit 0)
		((EmojiEditTextView) passwordField.getView()).setTextSize(0, AppUtils.scaleWidth(passwordField.getContext(), 47));
		((EmojiEditTextView) passwordField.getView()).setTextColor(passwordColor);
		passwordField.applyInputStyle();
		passwordField.setLayout(200, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The password input type masks the typed characters; PayButtonClickListener still reads
		// the value as plain text.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordRow.addChild(passwordField, 15);

		RowLayout amountSection = new RowLayout(activity);
		amountSection.setLayout(16, 16, 1000, 262);
		amountSection.addChild(buildCellView());
		contentColumn.addChild((ListBindable) amountSection);

		RowLayout amountRows = new RowLayout(activity);
		amountRows.setVertical(true);
		amountRows.setSize(LayoutParams.MATCH_PARENT, 262);
		amountSection.addChild((ListBindable) amountRows);

		ContainerView amountRow = new ContainerView(activity);
		amountRow.setOnClickListener(this);
		amountRow.setBackgroundColor(getResources().getColor(R.drawable.white));
		amountRow.setSize(LayoutParams.MATCH_PARENT, 130);
		amountRows.addChild((ListBindable) amountRow);

		LabelView2 amountLabel = new LabelView2(activity);
		amountLabel.setText(AppUtils.getString2(getActivity(), R.string.other_miane));
		amountLabel.setTextStyle(57, AppUtils.getColor2(activity, R.drawable.tv_activity_low));
		amountLabel.setLayout(28, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountRow.addChild(amountLabel, 15);

		amountView = new LabelView2(activity);
		// The amount is read-only text: the currentprice extra shown verbatim, and the same string
		// is parsed when buy is clicked.
		amountView.setText(priceText);
		amountView.setTextStyle(47, AppUtils.getColor2(activity, R.drawable.tv_gray));
		amountView.setSingleLine();
		amountView.setLayout(65, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountView.marginRight = AppUtils.scaleWidth(activity, 150);
		amountRow.addChild(amountView, 11, 15);

		ContainerView typeRow = new ContainerView(activity);
		// Tapping this row opens the carrier dialog; the choice later updates payTypeLabel and
		// carrier.
		typeRow.setOnClickListener(new PaySelectClickListener(this));
		typeRow.setBackgroundColor(getResources().getColor(R.drawable.white));
		typeRow.setLayout(0, 2, LayoutParams.MATCH_PARENT, 130);
		amountRows.addChild((ListBindable) typeRow);

		LabelView2 typeLabel = new LabelView2(activity);
		typeLabel.setText(AppUtils.getString2(getActivity(), R.string.other_leixing));
		typeLabel.setTextStyle(57, AppUtils.getColor2(activity, R.drawable.tv_activity_low));
		typeLabel.setLayout(28, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		typeRow.addChild(typeLabel, 15);

		payTypeLabel = new LabelView(activity);
		// Placeholder text until PaySelectCallbackAdapter replaces it with the chosen carrier's
		// name.
		payTypeLabel.setText(AppUtils.getString2(getActivity(), R.string.other_qxzlx));
		payTypeLabel.setAlignedTextStyle(3, 47, getResources().getColor(R.drawable.tv_gray));
		payTypeLabel.setSingleLine();
		payTypeLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payTypeLabel.marginRight = AppUtils.scaleWidth(activity, 65);
		typeRow.addChild(payTypeLabel, 11, 15);

		ArrowIcon arrowIcon = new ArrowIcon(activity);
		arrowIcon.setBackgroundResource(R.drawable.k30_jt);
		arrowIcon.setSize(30, 45);
		arrowIcon.marginRight = AppUtils.scaleWidth(activity, 18);
		typeRow.addChild(arrowIcon, 11, 15);

		LabelView2 tipView = new LabelView2(activity);
		tipView.setLayout(0, 32, 960, LayoutParams.WRAP_CONTENT);
		tipView.setText(activity.getResources().getString(R.string.shenzhoufu_tip));
		tipView.setAlignedTextStyle(3, 37, AppUtils.getColor2(getActivity(), R.drawable.tv_gray));
		contentColumn.addChild(tipView, 0, 1);

		ImageButton buyButton = new ImageButton(activity);
		buyButton.setBackgroundResource(R.drawable.my_frament_exitlogin);
		buyButton.setText(AppUtils.getString2(getActivity(),R.string.wo_goumai));
		buyButton.setAlignedTextStyle(17, 57, getResources().getColor(R.color.white));
		buyButton.setLayout(0, 228, 760, 118);
		// Entry point of the payment flow: validation, the pay request, then status polling
		// through the callback classes.
		buyButton.setOnClickListener(new PayButtonClickListener(this));
		contentColumn.addChild(buyButton, 0, 1);

	}

	/**
	 * Builds a fresh 15-wide, full-height blue strip for the start of a section.
	 */
	private LabelView2 buildCellView() {
		LabelView2 title = new LabelView2(activity);
		title.setClickable(true);
		title.setFocusable(true);
		title.setBackgroundColor(getResources().getColor(R.drawable.blue));
		title.setSize(15, LayoutParams.MATCH_PARENT);
		return title;
	}
}
