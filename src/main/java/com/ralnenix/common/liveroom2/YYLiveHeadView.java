/*
 * Header bar of a live room over a translucent black background, with a close icon at the top
 * left, a centered title and a viewer-count line below it. A tap on the close icon goes through
 * HeadCloseClickListener to the listener field, which must be assigned before use. hide collapses
 * the bar and plays its exit animation.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.kalaok.R;

public final class YYLiveHeadView extends ContainerView {
    private LabelView2 titleView;
    private LabelView2 countView;
    /**
     * Assigned from outside this class, which has no setter for it.
     */
    HeadCloseListener listener;

    public YYLiveHeadView(Context context) {
        super(context);
        // An alpha of 0x88 gives black at roughly 53% opacity.
        setBackgroundColor2(0x88000000);
        ArrowIcon closeIcon = new ArrowIcon(getContext());
        closeIcon.setMarginsDp(0, 0, 200, 145);
        // The icon uses a state drawable built from two resources, one for each state.
        closeIcon.setImageDrawable2(DrawableUtils.createResourceStateDrawable(getContext(), R.drawable.k30_title_fh_2, R.drawable.k30_tetle_fh));
        closeIcon.setOnClickListener2(new HeadCloseClickListener(this));
        addChildWidget(closeIcon);
        titleView = new LabelView2(getContext());
        titleView.setEllipsize2(TextUtils.TruncateAt.END);
        titleView.setTextStyle(Gravity.CENTER, 50, AppUtils.getColor2(getContext(), R.drawable.white));
        titleView.setSingleLine4();
        // The title is capped at a width of 600 scaled to the screen, and longer text is cut with
        // an ellipsis at the end.
        titleView.setMaxWidth2(AppUtils.scaleWidth(getContext(), 600));
        titleView.setMarginsDp(0, 21, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addChildWithRule(titleView, RelativeLayout.CENTER_HORIZONTAL);
        countView = new LabelView2(getContext());
        countView.setTextStyle(Gravity.CENTER, 40, AppUtils.getColor2(getContext(), R.drawable.white));
        countView.setMarginsDp(0, 83, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Until setCount is called, the count line shows the formatted string with "..." in place
        // of the number.
        countView.setText4(AppUtils.formatString(getContext(), R.string.yy_live_ren, new Object[]{
                "..."
        }));
        addChildWithRule(countView, RelativeLayout.CENTER_HORIZONTAL);
    }

    public final void hide() {
        setVisibility2(View.GONE);
        // As in AvatarDialog.hide, GONE is set before the 500 ms exit animation starts.
        Animation slideOut = AnimationUtils.loadAnimation(getContext(), R.anim.live_head_out);
        slideOut.setDuration(500);
        startAnimation(slideOut);
    }

    public final void setTitle(String title) {
        titleView.setText4(title);
    }

    public final void setCount(int count) {
        // The count is inserted as text into the same format string.
        countView.setText4(AppUtils.formatString(getContext(), R.string.yy_live_ren, new Object[]{
                "" + count
        }));
    }
}
