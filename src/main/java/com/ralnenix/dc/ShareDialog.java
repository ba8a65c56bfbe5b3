/*
 * Shows a share chooser dialog with email, sina, renren and cancel buttons. Each button dismisses
 * the dialog and then runs its listener if one is set, and a cancel by back key or by the cancel
 * button runs the cancel listener. The isOther flag picks which of two centre layouts is visible,
 * callers can update the progress bar, and setSkin sets the renren and sina images for the current
 * skin.
 */
package com.ralnenix.dc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.R;

public class ShareDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Takes no arguments; a caller knows which target was chosen only from the setter it
	 * registered with.
	 */
	public interface ShareDialogListener {
		void onClick();
	}
	
	private ShareDialogListener sinaListener;
	private ShareDialogListener renrenListener;
	private ShareDialogListener emailListener;
	private ShareDialogListener cancelLisenter;
	private RelativeLayout bottomLayout01;
	private RelativeLayout bottomLayout02;
	private ProgressBar progressBar;
	private Button email;
	private Button sina;
	private Button renren;
	private Button cancelIcon;

	
	public ShareDialog(Context context){
		this(context,true);
	}

	public ShareDialog(Context context,boolean isOther) {
		super(context, R.style.dialog);
		// Volume keys adjust the music stream while the dialog has focus.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.share_dialog);
		cancelIcon = (Button) findViewById(R.id.cancelIcon);
		email = (Button) findViewById(R.id.share_to_email);
		sina = (Button) findViewById(R.id.share_to_sina);
		renren = (Button) findViewById(R.id.share_to_renren);
		progressBar = (ProgressBar) findViewById(R.id.share_progressBar);
		bottomLayout01 = (RelativeLayout) findViewById(R.id.dialog_center_1);
		bottomLayout02 = (RelativeLayout) findViewById(R.id.dialog_center_2);
		cancelIcon.setOnClickListener(this);
		email.setOnClickListener(this);
		sina.setOnClickListener(this);
		renren.setOnClickListener(this);
		// true, the default of the one-argument constructor, shows dialog_center_1 and false shows
		// dialog_center_2; INVISIBLE keeps the space of the hidden layout.
		if (isOther) {
			bottomLayout01.setVisibility(View.VISIBLE);
			bottomLayout02.setVisibility(View.INVISIBLE);
		} else {
			bottomLayout01.setVisibility(View.INVISIBLE);
			bottomLayout02.setVisibility(View.VISIBLE);

		}
		
		// A back key press or an outside touch cancels the dialog and lands here. The cancel
		// button calls dismiss, which does not trigger onCancel, so the cancel listener runs once
		// either way.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(cancelLisenter!=null) {
					cancelLisenter.onClick();
				}
			}
		});
		setSkin();
	}
	
	public void updateProgressBar(int progress) {
		// ProgressBar clamps values outside 0 to its max, which comes from the layout.
		progressBar.setProgress(progress);
	}
	
	public void updateProgressBarBg(int resId) {
		progressBar.setProgressDrawable(getContext().getResources().getDrawable(resId));
	}

	@Override
	public void onClick(View v) {
		// Each case dismisses first, so anything a listener opens appears after this dialog has
		// closed; unknown ids do nothing.
		switch (v.getId()) {
		case R.id.share_to_renren: {
			dismiss();
			if(renrenListener!=null){
				renrenListener.onClick();
			}
		}
		break;
		case R.id.share_to_email: {
			dismiss();
			if(emailListener!=null){
				emailListener.onClick();
			}
		}
		break;
		case R.id.share_to_sina: {
			dismiss();
			if(sinaListener!=null){
				sinaListener.onClick();
			}
		}
		break;
		case R.id.cancelIcon: {
			dismiss();
			if(cancelLisenter!=null){
				cancelLisenter.onClick();
			}
		}
		break;
		default:
			break;
		}
	}
	
	/**
	 * The setters return this for chaining; null clears a listener, which onClick then skips.
	 */
	public ShareDialog setCancelListener(ShareDialogListener okListener) {
		this.cancelLisenter = okListener;
		return this;
	}
	
	public ShareDialog setEmailListener(ShareDialogListener emailListener) {
		this.emailListener = emailListener;
		return this;
	}
	
	public ShareDialog setRenRenListener(ShareDialogListener renrenListener) {
		this.renrenListener = renrenListener;
		return this;
	}
	
	public ShareDialog setSinaListener(ShareDialogListener sinaListener) {
		this.sinaListener = sinaListener;
		return this;
	}
	
	/**
	 * Skips styling when RalnenixMainActivity.application is null. Skin ids 0, 1 and 2 pick
	 * matching renren and sina images; other ids, and the email button, keep the layout's
	 * backgrounds.
	 */
	public void setSkin(){
		Context contex = null;
		if (RalnenixMainActivity.application!=null) {
			contex = RalnenixMainActivity.application;
		}
		if (contex!=null) {
			switch (Configs.getSkinId(contex)) {
			case 0:
				renren.setBackgroundResource(R.drawable.ys_share_renren);
				sina.setBackgroundResource(R.drawable.ys_share_sina);
				break;
			case 1:
				renren.setBackgroundResource(R.drawable.ys_s1_share_renren);
				sina.setBackgroundResource(R.drawable.ys_s1_share_sina);
				break;
			case 2:
				renren.setBackgroundResource(R.drawable.ys_s3_share_renren);
				sina.setBackgroundResource(R.drawable.ys_s3_share_sina);
				break;
			default:
				break;
			}
		}
	
	}
}
