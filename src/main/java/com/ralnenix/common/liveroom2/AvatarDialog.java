/*
 * A strip that shows an avatar image and a name, each hidden until its setter supplies data, with
 * a hide() that collapses the view and plays a slide-out animation.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;

public final class AvatarDialog extends ContainerView {
    private ImageBox avatar = new ImageBox(getContext());
    private LabelView label;

    public AvatarDialog(Context context) {
        // Width -1 and height 180 go to the container; -1 equals the platform MATCH_PARENT value
        // that other calls in this package pass by name.
        super(context, -1, 180);
        avatar.setVisible(false);
        avatar.setMarginsDp(20, 20, 186, 140);
        addChildWidget(avatar);
        label = new LabelView(getContext());
        label.setVisible(false);
        // The -1 and -2 in the last two places equal MATCH_PARENT and WRAP_CONTENT, the same
        // values other calls pass by name to this setter.
        label.setMarginsDp(226, 15, -1, -2);
        // A color int of -1 is opaque white.
        label.setTextSizeAndColor(50, -1);
        addChildWithRule(label, RelativeLayout.CENTER_VERTICAL);
    }

    public final void hide() {
        setVisibility2(View.GONE);
        // The view is set to GONE before the animation starts, and the 500 ms duration replaces
        // whatever the animation resource declares.
        Animation slideOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        slideOut.setDuration(500);
        startAnimation(slideOut);
    }

    public final void setAvatar(String url) {
        avatar.setVisible(true);
        avatar.setImageUrlWithDefault(url, R.drawable.k30_yhjztx);
    }

    public final void setName(String name) {
        label.setVisible(true);
        label.setText2(name);
    }
}
