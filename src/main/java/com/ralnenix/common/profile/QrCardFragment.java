/*
 * Shows a card with avatar, nickname, signature and a QR code built from qrContent, titled with
 * title. Callers set these public fields, and onResume redraws the card from them each time. The
 * card's button saves a QR image of qrContent, 612 scaled units wide, to the gallery and shows a
 * success or failure toast. The back button is passed to the base class.
 */
package com.ralnenix.common.profile;

import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class QrCardFragment extends BaseListFragment {

	public String title;
	public String avatarUrl;
	public String nickname;
	public String signature;
	public String qrContent;

	@Override
	public final void onResume() {
		super.onResume();
		card.refresh();
	}
	@Override
	protected final void initMainView() {
		super.initMainView();
		mainView.setText(title);
	}
	@Override
	public final void onClick(View v) {
		if (v == backButton.getView()) {
			super.onClick(v);
		} else if (v == card.logoutButton.getView()) {
			// Any exception from encoding or saving is only printed, so in that case no toast is
			// shown.
			try {
				boolean canSave = com.google.zxing.client.android.encode.QRCodeEncoder.saveToGallery(
						getActivity(), qrContent, AppUtils
								.scaleWidth(getActivity(), 612));

				if (canSave) {
					AppUtils.showToast(getActivity(), AppUtils
							.getString2(getActivity(), R.string.wo_ycgbcdxc));
				} else {
					AppUtils.showToast(getActivity(), AppUtils.getString2(
							getActivity(), R.string.wo_bcsb));
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	public QrCardView card;

	@Override
	protected final void setupViews() {
		super.setupViews();

		// The card reads its data from this fragment and sends its button clicks back to onClick
		// here.
		card = new QrCardView(this, getActivity(), this);

		card.setMargins(0, titleBarHeight, -1, -1);
		contentView.addChild((ListBindable) card);
	}
}
