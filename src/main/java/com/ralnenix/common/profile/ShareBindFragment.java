/*
 * Lets the user bind or unbind QZone, SinaWeibo and TencentWeibo accounts from a BindSocialView
 * placed below the title bar. Tapping a row either opens an unbind confirmation when that platform
 * is already authorized, or starts authorization with this fragment as the listener. The
 * authorization callbacks only post a code through UIHandler. handleMessage then refreshes the
 * view for code 1 and hides the loading view for codes 1 and 0.
 */
package com.ralnenix.common.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.util.HashMap;

public final class ShareBindFragment extends BaseListFragment implements Handler.Callback, PlatformActionListener {

	@Override
	protected final void initMainView() {
		super.initMainView();
		mainView
				.setText(AppUtils.getString2(getActivity(),
						R.string.wo_bdsjzh));
	}

	@Override
	public final void onClick(View v) {

		if (v == backButton.getView()) {
			super.onClick(v);
			
		} else {

			// Every view other than the back button must carry an Integer tag, and a missing tag
			// fails on unboxing. Tags 0, 1 and 2 select QZone, SinaWeibo and TencentWeibo; any
			// other value does nothing.
			switch ((Integer) v.getTag()) {

			case 0:

				if (ShareHelper.isAuthorized(getActivity(), QZone.NAME)) {
					showUnbindConfirm(
							AppUtils.getString2(getActivity(),
									R.string.wo_qdyjcqqkjbdm),
							QZone.NAME);
				} else {
					ShareHelper.authorize(getActivity(), QZone.NAME,
							this);
				}

				break;
			case 1:
				if (ShareHelper.isAuthorized(getActivity(),
						SinaWeibo.NAME)) {
					showUnbindConfirm(
							AppUtils.getString2(getActivity(),
									R.string.wo_qdyjcxlwbbdm),
							SinaWeibo.NAME);
				} else {
					ShareHelper.authorize(getActivity(), SinaWeibo.NAME,
							this);
				}
				break;
			case 2:

				if (ShareHelper.isAuthorized(getActivity(),
						TencentWeibo.NAME)) {

					showUnbindConfirm(
							AppUtils.getString2(getActivity(),
									R.string.wo_qdyjctxwbbdm),
							TencentWeibo.NAME);
				} else {
					ShareHelper.authorize(getActivity(), TencentWeibo.NAME,
							this);
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Confirming runs ShareBindConfirmListener for platformName; the other choice runs the empty
	 * listener.
	 */
	private void showUnbindConfirm(String note, final String platformName) {
		ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());

		dialog.setMessage(note);

		dialog.showConfirm(new ShareBindConfirmListener(this, platformName),
				new EmptyConfirmListener(this));
		dialog.show();
	}

	BindSocialView shareView;

	@Override
	protected final void setupViews() {
		super.setupViews();

		// shareView must exist before onResume, the confirm listener or handleMessage use it, so
		// setupViews has to have run first.
		shareView = new BindSocialView(this, getActivity(), this);

		shareView.setMargins(0, titleBarHeight, -1, -1);
		contentView.addChild((ListBindable) shareView);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reads the bind state again on every resume so the rows match the current authorizations.
		shareView.refreshBindState();
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		// Cancel and error both post code 0, which only hides the loading view.
		UIHandler.sendEmptyMessage(0, this);
	}

	@Override
	public final void onComplete(Platform platform, int action, HashMap result) {
		// Records the platform name with AppSettings, then posts code 1 so handleMessage refreshes
		// the rows and hides the loading view.
		AppSettings.addSns(getActivity(),
				platform.getName());
		UIHandler.sendEmptyMessage(1, this);
	}

	@Override
	public final void onError(Platform platform, int action, Throwable error) {
		UIHandler.sendEmptyMessage(0, this);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean ret = false;

		switch (msg.what) {

		case 1: {
			shareView.refreshBindState();

		}
		// falls through: the loading view is hidden in both cases
		case 0: {

			dismissLoading();
			break;
		}
		default:
			break;

		}
		// ret is never changed, so false is always returned.
		return ret;
	}

}
