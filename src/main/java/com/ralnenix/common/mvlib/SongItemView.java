/*
 * Draws one row of the local song list: title and artist on the left, a sing button on the right
 * and a thin line along the bottom. Every size scales from a 1080x1920 layout, as screenWidth * n
 * / 1080 or screenHeight * n / 1920. setData fills the text from a ProgramModel. Tapping the sing
 * button or the text area opens a choice dialog, and SingMenuCallback turns the selection into a
 * player launch.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class SongItemView extends ItemAdapter implements View.OnClickListener {
    LabelView titleView;
    LabelView artistView;
    LabelView tagView;
    IconButton singButton;
    MaskView bottomLine;

    public SongItemView(Context context, int screenWidth, int screenHeight, int itemHeight) {
        super(context, screenWidth, itemHeight);

        setBackgroundColor(Color.WHITE);

        // On a 1080x1920 screen the side margin is 16 px and coverHeight, which scales with
        // height, is 170 px.
        int covertWidth = screenWidth * 16 / 1080;
        int coverHeight = screenHeight * 170 / 1920;

        // On 1080x1920, textWidth = 1080 - (170 + 32) - 156 - 320 - 20 = 382 px; it is used only
        // to place tagView.
        int textWidth = screenWidth - (coverHeight + covertWidth * 2) - screenWidth * 156 / 1080 - screenWidth * 320 / 1080 - screenWidth * 20 / 1080;
        int textHeight = screenWidth * 55 / 1080;
        int textVerMargin = screenWidth * 22 / 1080;

        titleView = new LabelView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xFF010101);
        titleView.setTextSize(55);
        // The title width is the screen minus the left margin and the 156/1080 button column: 1080
        // - 16 - 156 = 908 px.
        titleView.setMargins(covertWidth, textVerMargin, screenWidth - covertWidth - screenWidth * 156 / 1080, -2);
        addView(titleView);
        artistView = new LabelView(context);
        artistView.setSingleLine();
        artistView.setEllipsize(TextUtils.TruncateAt.END);
        artistView.setTextColor(0xFF878787);
        artistView.setTextSize(47);
        // The artist line's top is textHeight plus two vertical margins, 55 + 22 + 22 = 99 px on a
        // 1080 px wide screen, which places it below the title.
        artistView.setMargins(titleView.marginLeft, textHeight + textVerMargin + textVerMargin, screenWidth - covertWidth - screenWidth * 156 / 1080, -2);
        addView(artistView);
        tagView = new LabelView(context);
        tagView.setTextSize(40);
        tagView.setTextColor(0xFF878787);
        tagView.setSingleLine();
        tagView.setMaxLines(16);
        // On 1080x1920, tagView's left edge is 16 + 382 + 20 = 418 px.
        tagView.setMargins(artistView.marginLeft + textWidth + screenWidth * 20 / 1080, artistView.getHeightWithMargins(), screenWidth, -2);
        addView(tagView);

        int size1 = AppUtils.scaleWidth(context, 78);
        // size2 is 70/78 of size1; a size1 of 78 gives 70.
        int size2 = size1 * 70 / 78;
        int topOffset = screenHeight * 50 / 1920;
        singButton = new IconButton(context, screenWidth * 156 / 1080, itemHeight);
        // The button takes the rightmost 156/1080 of the row at the full item height.
        singButton.setMargins(screenWidth - screenWidth * 156 / 1080, 0, screenWidth * 156 / 1080, itemHeight);
        addView((ListBindable) singButton);
        // The icon is centred in the button column; with size2 at 70 on a 1080 px wide screen, its
        // left offset is (156 - 70) / 2 = 43 px.
        singButton.setIconBounds(0, (screenWidth * 156 / 1080 - size2) / 2, topOffset, size2, size1);
        // The label starts directly below the icon and fills the rest of the row height.
        singButton.setLabelBounds("", 0, topOffset + size2, screenWidth * 156 / 1080, itemHeight - topOffset - size2);
        singButton.setTextStyle(Typeface.BOLD, 30, AppUtils.getColor2(getContext(), R.color.main_btn_sel));
        singButton.setOnClickListener(this);

        bottomLine = new MaskView(context);
        // bottomLine is a clickable mask that spans from the text's left edge to the button, so a
        // tap on the text area acts like a tap on the button.
        bottomLine.setMargins(artistView.marginLeft, 0, singButton.marginLeft - artistView.marginLeft, itemHeight);
        bottomLine.setOnClickListener(this);
        addView(bottomLine);

        TextView tv = new TextView(context);
        // The divider is 3/1080 of the width tall, 3 px on a 1080 px screen, and pinned to the
        // bottom of the row.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 3 / 1080);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tv.setBackgroundColor(getColor(R.color.title_line_color));
        addView(tv, lp);
    }

    @Override
    public final void setData(Object data) {
        super.setData(data);

        ProgramModel item = (ProgramModel) data;
        // With null data the views keep whatever text they already showed.
        if (item != null) {
            titleView.setText(item.name);
            artistView.setText(item.singer);
            singButton.setIconResource(R.drawable.k30_kg_lb_yc);
            singButton.setLabel(getString(R.string.mvpro_sing));
        }
    }

    @Override
    public final void onClick(View v) {
        // The click arrives with the underlying View, so it is compared with each widget's wrapped
        // view.
        if (v == singButton.getView() || v == bottomLine.getView()) {
            ChoiceDialog dlg = new ChoiceDialog((Activity) getContext());
            // The dialog offers a single entry; SingMenuCallback handles indexes 0, 1 and 2.
            dlg.setItems(new String[]{AppUtils.getString2(getContext(), R.string.mv_duchang)});
            dlg.setItemClickListener(new SingMenuCallback(this));
            dlg.show();
        }
    }
}
