/*
 * Scrollable card built once in the constructor and filled later by refresh, which reads
 * avatarUrl, nickname, signature and qrContent from the owning QrCardFragment. A vertical root row
 * stacks a white box holding the QR image, a divider, a user-info box with avatar, nickname and
 * signature, and the save button. Clicks on that button go to the listener passed in. Positions
 * are in design units, and the QR view is 612 scaled units square, the same size that refresh
 * encodes at.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class QrCardView extends ScrollContainer {

	public RowLayout root;
	public ImageView qrImage;
	public ImageBox avatar;
	public LabelView nicknameView;
	public LabelView signatureView;
	public LabelView2 logoutButton;

	/**
	 * Source of the data that refresh shows and of the activity used for scaling and strings.
	 */
	final QrCardFragment owner;

	public View.OnClickListener clickListener;

	public QrCardView(QrCardFragment owner, Context context,
			View.OnClickListener clickListener) {

		super(context);

		this.owner = owner;
		this.clickListener = clickListener;

		root = new RowLayout(getContext());
		root.setVertical(true);
		root.setBackgroundColor(getResources().getColor(
				R.color.content_bg));

		root.setBounds(0, 0, -1, -2);
		addChild((ListBindable) root);

		ContainerView top = new ContainerView(getContext());
		top.setBackgroundColor(-1);

		top.setPosition(0, 176, 812, 892);

		// Once added to the vertical root, the box carries LinearLayout params. The cast that
		// follows depends on that, and it centers the 812-wide box horizontally.
		root.addChild((ListBindable) top);

		((LinearLayout.LayoutParams) top.getView().getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

		// Both sides use the same scaled 612, so the image is square. It is centered horizontally,
		// 100 scaled units below the top of the box.
		RelativeLayout.LayoutParams qrParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleWidth(owner.getActivity(), 612),
				AppUtils.scaleWidth(owner.getActivity(), 612));
		qrParams.topMargin = AppUtils.scaleWidth(getContext(), 100);
		qrParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		qrImage = new ImageView(getContext());
		((RelativeLayout) top.getView()).addView(qrImage, qrParams);

		LabelView2 divider = new LabelView2(getContext());
		divider
				.setBackgroundColor(getResources().getColor(
						R.color.listViewItem_line_color));

		divider.setPosition(0, 0, 812, 2);

		root.addChild(divider);

		((LinearLayout.LayoutParams) divider.getView().getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

		ContainerView userInfo = new ContainerView(getContext());
		userInfo.setBackgroundColor(Color.WHITE);
		userInfo.setPosition(0, 0, 812, 236);

		root.addChild(userInfo, 0, 1);

		avatar = new ImageBox(getContext());
		avatar.setPosition(16, 0, 272, 205);

		userInfo.addChild(avatar, RelativeLayout.CENTER_VERTICAL);

		nicknameView = new LabelView(getContext());
		nicknameView.setSingleLine();
		nicknameView.setEllipsize(TextUtils.TruncateAt.END);
		nicknameView.setTextSize(57);
		nicknameView.setTextColor(getResources()
				.getColor(R.color.font_color_303030));

		nicknameView.setPosition(305, 40, -2, -2);

		userInfo.addChild(nicknameView);

		signatureView = new LabelView(getContext());
		signatureView.setTextSize(40);
		signatureView.setTextColor(getResources()
				.getColor(R.color.font_color_303030));
		signatureView.setPosition(305, 130, -2, -2);

		userInfo.addChild(signatureView);

		logoutButton = new LabelView2(getContext());
		logoutButton.setText(AppUtils.getString2(owner.getActivity(),
				R.string.wo_bcdxc));
		// QrCardFragment tells this button apart by comparing the clicked view with
		// logoutButton.getView(), and then saves the QR image.
		logoutButton.setOnClickListener(this.clickListener);
		logoutButton.setGravity(Gravity.CENTER);
		logoutButton.setTextSize(57);
		logoutButton.setTextColor(Color.WHITE);
		logoutButton.setBackgroundResource(R.drawable.my_frament_exitlogin);

		logoutButton.setPosition(0, 50, 800, 120);

		root.addChild(logoutButton, 0, 1);
	}

	public final void refresh() {
		// Call only after the owner's fields are set, as QrCardFragment.onResume does. The avatar
		// uses the default drawable while loading or when no image is available.
		avatar.loadImage(owner.avatarUrl,
				R.drawable.k30_yhjztx);

		nicknameView.setText(owner.nickname);
		signatureView.setText(owner.signature);

		// If encoding throws, the error is only printed and setImageBitmap is skipped, so the view
		// keeps its previous bitmap.
		try {
			qrImage.setImageBitmap(com.google.zxing.client.android.encode.QRCodeEncoder.encodeAsBitmap(owner.qrContent, AppUtils
					.scaleWidth(owner.getActivity(), 612)));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
