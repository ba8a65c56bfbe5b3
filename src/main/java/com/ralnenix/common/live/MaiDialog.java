/*
 * Dialog that hosts a WhisperDialog's view and hands it the request params given at construction.
 * The content is built once in the constructor, but the params reach setUserSession only in
 * show(), after super.show(), so every showing applies the same params again.
 */
package com.ralnenix.common.live;

import android.app.Activity;
import android.view.View;

import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class MaiDialog extends BaseDialog {

  WhisperDialog contentView;
  JsonWrapper requestParams;

  public MaiDialog(Activity paramActivity, JsonWrapper paramActionParams)
  {
    super(paramActivity);
    this.requestParams = paramActionParams;
    this.contentView = new WhisperDialog(paramActivity, this);
    this.contentView.initViews();
    super.setContentView(this.contentView.getContentView());
  }

  @Override
  public final void onClick(View paramView)
  {
  }

  @Override
  public final void show()
  {
    super.show();
    this.contentView.setUserSession(this.requestParams);
  }
}
