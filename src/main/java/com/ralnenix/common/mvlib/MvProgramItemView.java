/*
 * Draws one row of a program list with download controls: a check icon, a cover image, title and
 * singer, a progress bar with text, and an action button on the right. setData binds a
 * SelectionState and picks the button's icon and label and the progress display from the program's
 * playState. onClick maps the same states to a download dialog, a play dialog, or starting or
 * stopping a download. A program whose id is "1" is a fixed entry that only offers singing and
 * launches KaraokePlayActivity directly. Positions scale from a 1080 by 1920 design.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.ProgramActionHandler;
import com.ralnenix.kalaok.R;

public class MvProgramItemView extends ItemAdapter implements View.OnClickListener {
    protected MaskView clickArea;
    protected ImageBox coverView;
    protected IconButton actionButton;
    protected ProgressBar progressBar;
    protected LabelView progressText;
    protected ArrowIcon stateIcon;
    protected LabelView titleView;
    protected LabelView subtitleView;

    public MvProgramItemView(Context context, int itemMaxWidth, int screenHeight, int h) {
        super(context, itemMaxWidth, h);
        setBackgroundColor(-1);
        int bt = (screenHeight * 50) / 1920;
        int lx = (itemMaxWidth * 16) / 1080;
        int mx = (itemMaxWidth * 170) / 1080;
        int tx = (itemMaxWidth * 156) / 1080;
        int sx = (itemMaxWidth * 74) / 1080;
        // px is the progress bar's width: the row minus two gaps and mx, tx, a further 320 and 20
        // units, and the icon width. At 1080 wide that is 1080 - 202 - 156 - 320 - 20 - 74 = 308.
        int px = ((((itemMaxWidth - ((lx * 2) + mx)) - tx) - ((itemMaxWidth * 320) / 1080)) - ((itemMaxWidth * 20) / 1080)) - sx;
        this.coverView = new ImageBox(context);
        this.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover starts after two gaps and the icon, 16 * 2 + 74 = 106 at width 1080; its top
        // is half of h minus mx, so h 196 gives 13.
        this.coverView.setMargins((lx * 2) + sx, (h - mx) / 2, mx, mx);
        addChild(this.coverView);
        this.stateIcon = new ArrowIcon(context);
        this.stateIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.stateIcon.setScaledBounds(16, 61, 74, 74);
        addChild(this.stateIcon);
        int titleH = (itemMaxWidth * 55) / 1080;
        int titleY = (itemMaxWidth * 22) / 1080;
        this.titleView = new LabelView(context);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(-16711423);
        this.titleView.setTextSize(55);
        this.titleView.setMargins(this.coverView.rightEdge() + lx, titleY, ((itemMaxWidth - lx) - tx) - this.coverView.rightEdge(), -2);
        addChild(this.titleView);
        this.subtitleView = new LabelView(context);
        this.subtitleView.setSingleLine();
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setTextColor(-7895161);
        this.subtitleView.setTextSize(47);
        // Subtitle top is 55 + 22 + 22 + 10 = 109 at width 1080.
        this.subtitleView.setMargins(this.titleView.marginLeft, titleH + titleY + titleY + ((itemMaxWidth * 10) / 1080), ((itemMaxWidth - lx) - tx) - this.coverView.rightEdge(), -2);
        addChild(this.subtitleView);
        this.progressBar = new ProgressBar(context, null, 16842872);
        this.progressBar.setClickable(false);
        this.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.down_bar_style));
        // The bar sits on the subtitle's left edge, 35 units below its top (144 at width 1080),
        // three units high, and takes the subtitle's place while downloading.
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(px, (itemMaxWidth * 3) / 1080);
        plp.leftMargin = this.subtitleView.marginLeft;
        plp.topMargin = this.subtitleView.marginTop + ((itemMaxWidth * 35) / 1080);
        addView(this.progressBar, plp);
        this.progressText = new LabelView(context);
        this.progressText.setTextSize(40);
        this.progressText.setTextColor(-7895161);
        this.progressText.setSingleLine();
        this.progressText.setGravity(16);
        // The progress text starts 20 units after the bar, on the subtitle's line.
        this.progressText.setMargins(this.subtitleView.marginLeft + px + ((itemMaxWidth * 20) / 1080), this.subtitleView.marginTop, itemMaxWidth, -2);
        addChild(this.progressText);
        int iw = AppUtils.scaleWidth(context, 78);
        // Keeps the icon at a 78:70 ratio; iw 78 gives ih 70.
        int ih = (iw * 70) / 78;
        this.actionButton = new IconButton(context, tx, h);
        // The button fills the rightmost tx units at full row height: left 924 at width 1080.
        this.actionButton.setMargins(itemMaxWidth - tx, 0, tx, h);
        addChild((ListBindable) this.actionButton);
        this.actionButton.setIconBounds(0, (tx - ih) / 2, bt, ih, iw);
        // The label starts below the top offset bt and the icon and takes the rest of h: bt 50, ih
        // 70 and h 196 give 120 and 76.
        this.actionButton.setTextBounds("", 0, bt + ih, tx, (h - bt) - ih);
        this.actionButton.setTextStyle(1, 30, AppUtils.getColor2(getContext(), R.color.main_btn_sel));
        this.actionButton.setOnClickListener(this);
        this.clickArea = new MaskView(context);
        // Covers the text area from the subtitle's left edge up to the button, at full row height.
        this.clickArea.setMargins(this.subtitleView.marginLeft, 0, this.actionButton.marginLeft - this.subtitleView.marginLeft, h);
        addChild(this.clickArea);
        TextView line = new TextView(context);
        RelativeLayout.LayoutParams lpx = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (itemMaxWidth * 3) / 1080);
        lpx.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setBackgroundColor(getColor(R.color.title_line_color));
        addView(line, lpx);
    }

    /**
     * Shows the progress bar and text in place of the subtitle, or the subtitle alone.
     */
    private void setProgressVisible(boolean b) {
        if (b) {
            this.subtitleView.setVisible(false);
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressText.setVisible(true);
            return;
        }
        this.subtitleView.setVisible(true);
        this.progressBar.setVisibility(View.GONE);
        this.progressText.setVisible(false);
    }

    @Override
    public void setData(Object item) {
        super.setData(item);
        SelectionState selection = (SelectionState) item;
        if (selection != null) {
            // The fixed entry with id "1" gets a sing button, a fixed cover, no subtitle or
            // progress, and no click or long-click handlers on the cover and text area.
            if (selection.model.id.equals("1")) {
                this.data = selection;
                this.titleView.setText(selection.model.name);
                this.subtitleView.setVisible(false);
                this.actionButton.setIcon(R.drawable.k30_kg_lb_yc);
                this.actionButton.setText(getString(R.string.mvpro_sing));
                this.progressBar.setVisibility(View.GONE);
                this.progressText.setVisible(false);
                this.coverView.loadImage("", R.drawable.k30_kg_qc);
                this.coverView.setImageResource(R.drawable.k30_kg_qc);
                this.coverView.setOnClickListener((View.OnClickListener) null);
                this.clickArea.setOnClickListener((View.OnClickListener) null);
                this.clickArea.setOnLongClickListener((View.OnLongClickListener) null);
                // With no subtitle the title drops to 55/1080 of the width from the top, next to
                // the cover.
                this.titleView.setMargins(this.coverView.rightEdge() + ((this.width * 16) / 1080), (this.width * 55) / 1080, this.width, -2);
                this.coverView.loadImage("", R.drawable.k30_kg_qc);
                return;
            }
            // Regular rows show the checked or unchecked icon from the selection's checked flag.
            if (selection.checked) {
                this.stateIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.k30_kg_xz));
            } else {
                this.stateIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.k30_kg_wxz));
            }
            // Each bind of a regular row calls retryDownload for its program on the download
            // controller.
            DownloadController.getInstance(getContext()).retryDownload(selection.model);
            ProgramModel program = selection.model;
            this.titleView.setText(program.name);
            this.subtitleView.setText(program.singer);
            // Prefers the singer's image, falls back to the program image, and leaves the cover as
            // it was when both are empty.
            if (!TextUtils.isEmpty(program.singerImage)) {
                this.coverView.loadImage(program.singerImage, R.drawable.k30_mxjztx);
            } else if (!TextUtils.isEmpty(program.imageUrl)) {
                this.coverView.loadImage(program.imageUrl, R.drawable.k30_mxjztx);
            }
            // Each listed state sets the button and the progress display; an unlisted playState
            // returns without touching them, so they keep what an earlier bind set.
            switch (selection.model.playState) {
                // States -2, 0 and 4 offer a download; onClick shows a dialog for -2 and starts
                // the download for 0 and 4.
                case -2:
                case 0:
                case 4:
                    this.actionButton.setIcon(R.drawable.k30_kg_lb_xz);
                    this.actionButton.setText(getString(R.string.recordacc_down));
                    setProgressVisible(false);
                    return;
                case 1:
                    this.actionButton.setIcon(R.drawable.k30_kg_lb_xz);
                    this.actionButton.setText(getString(R.string.friendRecords_downloading));
                    int max = selection.model.getTotalSize();
                    // rank is divided by 1024 and capped at getTotalSize(): rank 2,097,152 gives
                    // 2048, cut to 1500 if the total is 1500. Zero shows 0Mb without formatting.
                    int downloadedKb = selection.model.rank / 1024;
                    String s;
                    if (downloadedKb != 0) {
                        if (downloadedKb > max) {
                            downloadedKb = max;
                        }
                        s = AppUtils.formatKbAsMb((double) downloadedKb);
                    } else {
                        s = "0Mb";
                    }
                    this.progressText.setText(s + "/" + AppUtils.formatKilobytes(max));
                    // Bar max and progress use the same capped values, so the bar stays within its
                    // maximum.
                    this.progressBar.setMax(max);
                    this.progressBar.setProgress(downloadedKb);
                    setProgressVisible(true);
                    return;
                case 2:
                    this.actionButton.setIcon(R.drawable.k30_kg_lb_xz);
                    this.actionButton.setText(getString(R.string.friendRecords_in_list));
                    setProgressVisible(false);
                    return;
                // State 3 shows the connecting text with an empty bar.
                case 3:
                    this.actionButton.setIcon(R.drawable.k30_kg_lb_xz);
                    this.actionButton.setText(getString(R.string.friendRecords_connected));
                    this.progressText.setText(getString(R.string.friendRecords_connecting));
                    this.progressBar.setProgress(0);
                    setProgressVisible(true);
                    return;
                // State -1 offers singing; onClick opens the play dialog for it.
                case -1:
                    this.actionButton.setIcon(R.drawable.k30_kg_lb_yc);
                    this.actionButton.setText(getString(R.string.mvpro_sing));
                    setProgressVisible(false);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Every action casts getContext() to Activity, so the row must live in an Activity.
        if (v == this.actionButton.getView()) {
            SelectionState selection = (SelectionState) this.data;
            // The fixed entry starts karaoke playback directly, without checking playState.
            if (selection.model.id.equals("1")) {
                KaraokePlayActivity.launch((Activity) getContext(), selection.model, false);
                return;
            }
            SelectionState boundSelection = (SelectionState) this.data;
            switch (boundSelection.model.playState) {
                case -2:
                    ProgramActionHandler.showDownloadDialog((Activity) getContext(), boundSelection.model, null);
                    return;
                case -1:
                    ProgramActionHandler.showPlayMvDialog((Activity) getContext(), boundSelection.model, null);
                    return;
                case 0:
                case 4:
                    DownloadController.getInstance(getContext()).download(boundSelection.model);
                    return;
                // States 1, 2 and 3 all stop the download.
                case 1:
                case 2:
                case 3:
                    DownloadController.getInstance(getContext()).stopDownload(boundSelection.model);
                    return;
                default:
                    return;
            }
        } else if (v == this.coverView.getView()) {
            // upType 1 or 3 opens the singer's home page, which needs singerId to parse as an int,
            // since Integer.valueOf throws NumberFormatException otherwise; other types open
            // CategoryActivity with the same id and name.
            if (((SelectionState) this.data).model.upType == 1 || ((SelectionState) this.data).model.upType == 3) {
                ChatOpener.openHomePage((Activity) getContext(), Integer.valueOf(((SelectionState) this.data).model.singerId).intValue(), ((SelectionState) this.data).model.singer);
            } else {
                CategoryActivity.launch((Activity) getContext(), Integer.valueOf(((SelectionState) this.data).model.singerId), ((SelectionState) this.data).model.singer, 0, 0, false);
            }
        }
    }
}
