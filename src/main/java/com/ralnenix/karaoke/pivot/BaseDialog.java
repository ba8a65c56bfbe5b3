/*
 * Base for app dialogs. It defaults to the app dialog style and makes volume keys adjust music
 * while it has focus. It also opens with the soft keyboard hidden and resizes the window when the
 * keyboard appears. Subclasses override onClick for their buttons.
 */
package com.ralnenix.karaoke.pivot;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ralnenix.kalaok.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
  public BaseDialog(Context context) {
    this(context, R.style.dialog);
  }

  public BaseDialog(Context context, int resId) {
    super(context, resId);
    // Without this, volume keys pressed while the dialog is shown would change the ringer volume
    // instead of playback.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }
}
