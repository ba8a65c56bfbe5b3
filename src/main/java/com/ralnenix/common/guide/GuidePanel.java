package com.ralnenix.common.guide;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;

/**
 * The play screen's guide overlay: the song's singing guide over the screen. It stays hidden
 * while the song has none, and a tap closes it.
 */
public class GuidePanel extends ContainerView implements View.OnClickListener {
    private final GuidePanelListener listener;
    private LabelView2 guideText;

    public GuidePanel(Context context, GuidePanelListener listener) {
        super(context);
        this.listener = listener;
    }

    public final void init() {
        setSize(-1, -1);
        setBackgroundColor(0x99000000);
        guideText = new LabelView2(getView().getContext());
        guideText.setTextColor4(0xffffffff);
        guideText.setTextSize2(45);
        guideText.setGravity3(Gravity.CENTER);
        addChild(guideText);
        setOnClickListener2(this);
        setVisibility2(View.GONE);
    }

    public final void setGuideInfo(String info) {
        guideText.setText4(info);
        setVisibility2(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        setVisibility2(View.GONE);
        if (listener != null) {
            listener.onPanelClosed();
        }
    }
}
