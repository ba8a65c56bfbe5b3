/*
 * Overlays the UGC player with a translucent bar of four image buttons that call back into the
 * owning UgcPlayFragment for previous, stop, play/pause and next. Taps on the panel itself go to a
 * PanelToggleListener, which fades the bar in or out; taps on the bar go to onClick, which matches
 * the tapped view against the buttons. update re-raises the panel so it stays above views added
 * after it.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class ActionPanel extends ContainerView implements View.OnClickListener {
    final UgcPlayFragment owner;
    ItemLayout container;
    ImageButton buttons[];

    public ActionPanel(UgcPlayFragment o, Context context) {
        super(context);
        owner = o;
        setOnClickListener(new PanelToggleListener(this, owner));
        container = new ItemLayout(context);
        owner.viewHost.setBackgroundResource(R.drawable.k30_ugc_qc_bj2);
        container.setBackgroundColor(0x4D000000);
        // Giving the bar its own listener keeps taps on its empty area from reaching the panel's
        // toggle; onClick matches no button for the bar and does nothing.
        container.setOnClickListener(this);
        container.setLayout(0, 0, -1, 200);
        int icons[] = {R.drawable.k30_kg_ugc_bf_syq_wdj,
                R.drawable.k30_kg_ugc_bf_tz_wdj,
                R.drawable.k30_kg_ugc_bf_bf_wdj,
                R.drawable.k30_kg_ugc_bf_xyq_wdj,
                R.drawable.k30_kg_ugc_bf_qp_wdj};
        // Four buttons are built, each taking the icon at the same index.
        buttons = new ImageButton[icons.length - 1];
        for (int i = 0; i < buttons.length; ++i) {
            buttons[i] = new ImageButton(context, this);
            // Buttons sit 232 apart starting at x=150: 150, 382, 614 and 846, all 82 square at
            // y=60.
            buttons[i].setLayout(150 + i * 232, 60, 82, 82);
            container.addChild(buttons[i]);
            buttons[i].setBackgroundResource(icons[i]);
        }

        addChild(container, 12);
    }

    /**
     * Keeps the panel above a view the player has just added to the host.
     */
    public final void update() {
        getView().bringToFront();
    }

    @Override
    public final void onClick(View view) {
        // When AppUtils.allowDefaultAction() returns false the tap is dropped.
        if (!AppUtils.allowDefaultAction()) return;
        if (buttons[0].getView() == view) {
            owner.playPrevious();
        } else if (buttons[1].getView() == view) {
            owner.stopPlayback();
        } else if (buttons[2].getView() == view) {
            owner.togglePlayPause();
        } else if (buttons[3].getView() == view) {
            owner.playNext();
        }
    }
}
