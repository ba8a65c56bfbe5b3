/*
 * A TitleBar that forwards its button, logo and title clicks to the matching overridable onTitle
 * hooks of the owning PageTemplateActivity. Button and logo clicks are logged through LogUtil
 * before being forwarded.
 */
package com.calmeto.android.plugin.template;

import android.content.Context;
import android.view.View;

import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.view.TitleBar;

final class TitleBarClickHandler extends TitleBar {

    final PageTemplateActivity page;

    TitleBarClickHandler(PageTemplateActivity page, Context context, String content) {
        super(context, content);
        this.page = page;
    }

    @Override
    public final void onButtonClick(View v) {
        LogUtil.debug("onButtonClickLisntener");
        page.onTitleButtonClick(v);
    }

    @Override
    public final void onLogoClick(View v) {
        LogUtil.debug("onImageViewClickListener");
        page.onTitleImageViewClick(v);
    }

    @Override
    public final void onTitleClick(View v) {
        // The page's default handler for this opens the dialer.
        page.onTitleTextViewClick(v);
    }

}
