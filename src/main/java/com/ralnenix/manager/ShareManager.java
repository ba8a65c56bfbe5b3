/*
 * Shares a ProgramModel by email, Renren or Weibo. showShareAlert opens a chooser whose email
 * button sends at once, while each network button first makes sure the user is logged in and then
 * opens that network's compose screen (ShareRenrenDC or ShareSinaDC). The compose screen's publish
 * button returns through onClicked, which opens a progress dialog and passes the status text to
 * ShareEngine. The engine reports back through handleMessage, for progress and user names, and
 * through the onShare* callbacks, which close that dialog. shareDC records which compose screen is
 * active, so progress and name updates are applied to the right network.
 */
package com.ralnenix.manager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.ralnenix.dc.ShareDialog;
import com.ralnenix.dc.ShareRenrenDC;
import com.ralnenix.dc.ShareSinaDC;
import com.ralnenix.engine.ShareEngine;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseDC;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.utils.EmailUtils;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.widget.TlcyDialog;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

import weibo4android.OAuthConstant;
import weibo4android.WeiboDialog;

public class ShareManager extends BaseManager implements RenrenAuthListener {
	/**
	 * Active compose screen, null until a share screen has been opened; it is compared by
	 * reference with renrenDC and sinaDC to pick the network for progress art and user names.
	 */
	private BaseDC shareDC;
	public Renren renren;
	private ShareEngine engine;
	/**
	 * Progress dialog for a post being sent, kept so later callbacks and both login flows can
	 * dismiss it.
	 */
	private ShareDialog sharingDialog;
	
	/**
	 * Weibo screen name, seeded in the constructor from stored OAuth data; when it is null,
	 * doShareWeibo blanks the model and asks the engine for it.
	 */
	public String SinaName;
	/**
	 * Item being shared; set by showShareAlert and given a user id and name before a compose
	 * screen is shown.
	 */
	public ProgramModel model;
	public String RenRenName;

	@Override
	public void handleMessage(Message msg) {
		// Message 0 carries progress in arg1; messages 1 and 2 copy RenRenName or SinaName into
		// the model only when that network's screen is the active one, then refresh that screen's
		// title if the screen exists.
		switch (msg.what) {
		case 0:
			updateSharingAlert(msg.arg1);
			break;

		case 1:
			if (shareDC == renrenDC) {
				model.userName = RenRenName;
			}
			if (renrenDC != null)
				renrenDC.setTitleName();
			break;
			
		case 2:
			if (shareDC == sinaDC) {
				model.userName = SinaName;
			}
			if (sinaDC != null)
				sinaDC.setTitleName();
			break;
			
		}
	}

	public ShareManager(BaseActivity activity) {
		super(activity);
		// Weibo client credentials are set as JVM-wide system properties before the engine or any
		// Weibo call is created.
		System.setProperty("weibo4j.oauth.consumerKey",Configs.WEIBO_API_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret",Configs.WEIBO_SECRET_KEY);
		engine = new ShareEngine(this);
		renren = new Renren(Configs.RENREN_API_KEY, Configs.RENREN_SECRET_KEY, Configs.RENREN_APP_ID, context);
		SinaName=OAuthConstant.getInstance(context).getUserName();
	}

	@Override
	public boolean back() {
		// Detaches this manager from the application; doShareWeibo and doShareRenRen register it
		// again each time a compose screen opens.
		RalnenixMainActivity.application.unSetShareManager();
		return true;
	}

	private ShareRenrenDC renrenDC;
	private ShareSinaDC sinaDC;

	public void showLoginRenRen() {
		// Closes any progress dialog before Renren login, whose result arrives in onComplete or
		// onRenrenAuthError.
		if (sharingDialog != null)
			sharingDialog.dismiss();
		renren.authorize(context, this);
	}

	public void showShareAlert(ProgramModel m) {
		model = m;
		ShareDialog dialog = new ShareDialog(context, true);
		dialog.setEmailListener(new ShareDialog.ShareDialogListener() {
			@Override
			public void onClick() {
				EmailUtils.sendEmail(context, null, "", "", model.path);
			}
		});

		dialog.setRenRenListener(new ShareDialog.ShareDialogListener() {
			@Override
			public void onClick() {
				// Without a valid session, login runs first and onComplete then continues to
				// doShareRenRen, so the compose screen opens in both branches.
				if (!renren.isSessionKeyValid()) {
					renren.authorize(context, ShareManager.this);
				} else {
					doShareRenRen();
				}
			}
		});

		dialog.setSinaListener(new ShareDialog.ShareDialogListener() {
			@Override
			public void onClick() {
				showLoginWeibo();
			}
		});
		dialog.show();
	}

	public void showLoginWeibo() {

		try {
			if (sharingDialog != null && sharingDialog.isShowing()) {
				sharingDialog.dismiss();
			}
			OAuthConstant oauth = OAuthConstant.getInstance(context);
			// A missing stored token or secret sends the user to the web login dialog; success
			// continues into doShareWeibo, while an error only shows a toast.
			if (oauth.getToken() == null || oauth.getTokenSecret() == null) {
				WeiboDialog dialog = new WeiboDialog(context, oauth.getWeibo(),
						new WeiboDialog.WeiboDialogListener() {

							@Override
							public void onReceivedError(int errorCode,
									String description, String failingUrl) {
								Toast.makeText(context, "与新浪微博连接失败,请重试.",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onReceivedSuccess() {
								doShareWeibo();
							}
						});
				dialog.show();
			} else {
				doShareWeibo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSharingAlert() {
		sharingDialog = new ShareDialog(context, false);
		sharingDialog.setCancelListener(new ShareDialog.ShareDialogListener() {
			@Override
			public void onClick() {
				engine.cancel();
			}
		});
		sharingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				engine.cancel();
			}
		});
		// The progress background matches the active network; if shareDC is neither screen, no
		// background is set.
		if (shareDC == renrenDC)
			sharingDialog.updateProgressBarBg(R.drawable.ys_share_sent_renren);
		else if (shareDC == sinaDC)
			sharingDialog.updateProgressBarBg(R.drawable.ys_share_sent_sina);
		sharingDialog.show();
	}

	private void updateSharingAlert(int progress) {
		AppLogger.LogOut("updateSharingAlert=" + progress);
		// Progress that arrives while no dialog is showing is dropped.
		if (sharingDialog != null && sharingDialog.isShowing())
			sharingDialog.updateProgressBar(progress);
	}

	@Override
	public void onClicked(int id) {
		switch (id) {
		case R.id.renren_publish:
			// The session is checked again at publish time; without it login runs instead of
			// posting, and a successful login reopens the compose screen through onComplete.
			if (renren.isSessionKeyValid()) {
				showSharingAlert();
				engine.shareToRenRen(renrenDC.getStatusString());
			} else {
				renren.authorize(context, this);
			}
			break;

		case R.id.sina_publish:
			// Here Weibo readiness depends on the access token, while showLoginWeibo checks the
			// token and the token secret.
			if (OAuthConstant.getInstance(context).getAccessToken() != null) {
				showSharingAlert();
				engine.shareToSina(sinaDC.getStatusString());
			} else
				showLoginWeibo();
			break;

		case R.id.renren_cancel:
		case R.id.sina_cancel:
			back();
			break;
		}
	}

	private void doShareWeibo() {
		try {
			// Built once and reused on later Weibo shares.
			if (sinaDC == null)
				sinaDC = new ShareSinaDC(context, R.layout.share_sina, this);
			shareDC = sinaDC;
			if (SinaName == null) {
				model.userId = "";
				model.userName = "";
				engine.getSinaUserName();
			} else {
				model.userName = SinaName;
				model.userId = OAuthConstant.getInstance(context).getUserid();
			}
			RalnenixMainActivity.application.setShareManager();
			sinaDC.onShow();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void doShareRenRen() {
		try {
			if (renrenDC == null)
				renrenDC = new ShareRenrenDC(context, R.layout.share_renren,
						this);
			shareDC = renrenDC;
			// The Renren user id always comes from the current session; the name is either the
			// cached RenRenName or left blank while the engine fetches it.
			model.userId = String.valueOf(renren.getCurrentUid());
			if (RenRenName == null) {
				engine.getRenRenUserName();
				model.userName = "";
			} else
				model.userName = RenRenName;
			RalnenixMainActivity.application.setShareManager();
			renrenDC.onShow();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void onShareSuccessful() {
		// On success a confirmation is shown, and both its OK button and cancelling call back(),
		// ending the share flow.
		if (sharingDialog != null)
			sharingDialog.dismiss();
		TlcyDialog dialog = new TlcyDialog(context);
		dialog.setMessage("分享成功.").setOnlyOkPositiveMethod("确定")
				.setButton(new TlcyDialog.TlcyDialogListener() {
					@Override
					public void onClick() {
						back();
					}
				}, null).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						back();
					}
				});
		dialog.show();
	}

	/**
	 * Failures, unlike success, only close the progress dialog and show a toast; back() is not
	 * called.
	 */
	public void onShareServerError() {
		if (sharingDialog != null)
			sharingDialog.dismiss();
		Toast.makeText(context, "发布失败,请重试.", Toast.LENGTH_SHORT).show();
	}

	public void onShareServerTip() {
		if (sharingDialog != null)
			sharingDialog.dismiss();
		Toast.makeText(context, "发布失败,请不要重复发表.", Toast.LENGTH_SHORT).show();
	}

	public void onShareNetError() {
		if (sharingDialog != null)
			sharingDialog.dismiss();
		Toast.makeText(context, "网络连接失败,请重试.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Declining or cancelling Renren login does nothing.
	 */
	@Override
	public void onCancelLogin() {

	}

	@Override
	public void onCancelAuth(Bundle values) {

	}

	@Override
	public void onComplete(Bundle values) {
		// A successful Renren authorization always goes straight to the compose screen.
		doShareRenRen();
	}

	@Override
	public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
		Toast.makeText(context, "请重试...", Toast.LENGTH_SHORT).show();
	}

	public BaseDC getShareDC() {
		return shareDC;
	}
}
