/*
 * Share-target chooser: a click dismisses the dialog and reports the index stored in the clicked
 * view's tag to the select listener. For either Weibo platform not yet authorized, it first starts
 * authorization and reports that target with false.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ralnenix.common.share.ShareHelper;

public final class LoadingDialog2 extends ChoiceDialog {
    public LoadingDialog2(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View view) {
        dismiss();
        // Views without a tag only dismiss the dialog.
        if (view.getTag() != null) {
            int index = (Integer) view.getTag();
            // Weibo targets are authorized first when not yet authorized
            if (index == 5 && !ShareHelper.isAuthorized(this.activity,
                                                        SinaWeibo.NAME)) {
                ShareHelper.authorizeDefault(this.activity, SinaWeibo.NAME);
                // Reports index 6 with false instead of passing 5 on as a selection.
                this.selectListener.onItemToggled(6, false);
            } else if (index == 6 && !ShareHelper.isAuthorized(this.activity,
                                                               TencentWeibo.NAME)) {
                ShareHelper.authorizeDefault(this.activity, TencentWeibo.NAME);
                this.selectListener.onItemToggled(7, false);
            } else {
                // Indexes above 4 shift up by one, so reported values skip 5: tag 7 reports 8, and
                // authorized tags 5 and 6 report 6 and 7, the same numbers the authorization
                // branches use.
                if (index > 4) {
                    ++index;
                }
                this.selectListener.onItemToggled(index, true);
            }
        }
    }
}
