/*
 * Shows a toast when the tag-name field reaches the length limit of 10 set by AddTagClickListener.
 */
package com.ralnenix.common.group;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

/**
 * 标签输入超出长度限制时的提示
 */
final class TagLimitListener implements OnLimitListener {
    final AddTagClickListener parent;

    TagLimitListener(AddTagClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onLimitReached() {
        // The context is the fragment's activity, passed in from setupViews.
        AppUtils.showToast(parent.context, AppUtils.getString2(parent.context, R.string.zsccxz));
    }
}
