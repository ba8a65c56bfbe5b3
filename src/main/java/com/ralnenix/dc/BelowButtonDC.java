/*
 * Manages the bottom navigation bar of six buttons and remembers the selected button's id in
 * btnMode. viewReset paints every button in its normal image, then paints the selected one
 * pressed, then sets the bar background. Button images come from contextSkin, which
 * setSkin(Context) stores, so that call must happen before any click or reset. Clicks and
 * refreshBtnAndMainDC update the selection, repaint the bar and hand the id on to the manager.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.manager.BellowButtonManager;
import com.ralnenix.pivot.BaseDC;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.karaoke.utils.AppLogger;

/**
 * 底部 Button
 */
public class BelowButtonDC extends BaseDC {

	private BellowButtonManager bellowButtonManager;
	private Button toHomeView = null;
	private Button toOwnSongs = null;
	private Button toCollect = null;
	private Button toAccompany = null;
	private Button toSkin = null;
	private Button toHelp = null;

	/**
	 * Starts on home, so the first viewReset shows the home button pressed.
	 */
	private int btnMode = R.id.to_home;
	public Context contextSkin = null;
	private RelativeLayout belowLayout;

	public BelowButtonDC(Context context, int layoutId, BaseManager manger) {
		super(context, layoutId, manger);
		bellowButtonManager = (BellowButtonManager) manger;

		toHomeView = (Button) findViewById(R.id.to_home);
		toOwnSongs = (Button) findViewById(R.id.to_ownSongs);
		toCollect = (Button) findViewById(R.id.to_collect);
		toSkin = (Button) findViewById(R.id.to_skin);
		toHelp = (Button) findViewById(R.id.to_help);
		toAccompany = (Button) findViewById(R.id.to_accompany);
		belowLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		toHomeView.setOnClickListener(this);
		toOwnSongs.setOnClickListener(this);
		toCollect.setOnClickListener(this);
		toAccompany.setOnClickListener(this);
		toSkin.setOnClickListener(this);
		toHelp.setOnClickListener(this);

	}

	@Override
	public void onClicked(View v) {
		// The selection is stored before repainting, so btnPressed highlights the button just
		// clicked before the base class handles it.
		btnMode = v.getId();
		viewReset();
		super.onClicked(v);
	}

	private void btnReset() {

		// Logs the application's skin context, while the buttons below use this object's
		// contextSkin.
		AppLogger.LogOut(" "
				+ RalnenixMainActivity.application.contextSkin);
		toHomeView.setBackgroundDrawable(contextSkin.getResources().getDrawable(R.drawable.home_c));
		toOwnSongs.setBackgroundDrawable(contextSkin.getResources().getDrawable(R.drawable.origin_music_c));
		toAccompany.setBackgroundDrawable(contextSkin.getResources().getDrawable(R.drawable.music_c));
		toCollect.setBackgroundDrawable(contextSkin.getResources().getDrawable(R.drawable.myfarorit_c));
		toHelp.setBackgroundDrawable(contextSkin.getResources().getDrawable(R.drawable.help_common));
		toSkin.setBackgroundDrawable(contextSkin.getResources().getDrawable(R.drawable.update_skin_c));
	}

	private void btnPressed() {

		switch (btnMode) {
		case R.id.to_home:
			toHomeView.setBackgroundDrawable(contextSkin.getResources()
					.getDrawable(R.drawable.home_p));
			break;
		case R.id.to_ownSongs:
			toOwnSongs
					.setBackgroundDrawable(contextSkin.getResources()
							.getDrawable(R.drawable.origin_music_p));

			break;
		case R.id.to_accompany:
			toAccompany.setBackgroundDrawable(contextSkin.getResources()
					.getDrawable(R.drawable.music_p));
			break;
		case R.id.to_collect:
			toCollect.setBackgroundDrawable(contextSkin.getResources()
					.getDrawable(R.drawable.myfavorit_p));
			break;
		case R.id.to_skin:
			toSkin.setBackgroundDrawable(contextSkin
					.getResources().getDrawable(R.drawable.update_skin_p));
			break;
		case R.id.to_help:
			toHelp.setBackgroundDrawable(contextSkin.getResources()
					.getDrawable(R.drawable.help_pressed));
			
			
			break;

		default:
			break;
		}
	}

	/**
	 * The order matters: every button is reset first, so the pressed image for btnMode is not
	 * overwritten.
	 */
	public void viewReset() {
		btnReset();
		btnPressed();
		updateBg();
	}

	public void setSkin(Context context) {
		this.contextSkin = context;

		viewReset();
	}

	public void updateBg() {
		// Uses the application's skin context rather than the stored contextSkin.
		belowLayout.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin
				.getResources().getDrawable(R.drawable.bottom_bg));
	}

	public void refreshBtnAndMainDC(int id) {
		// While help is selected, only the help button's pressed image is reapplied, from this
		// app's resources, and the selection and main view stay unchanged.
		if (btnMode == R.id.to_help) {
			toHelp.setBackgroundResource(R.drawable.help_pressed);
		} else {
			btnMode = id;
			viewReset();
			bellowButtonManager.onClicked(id);
		}
	}

}
