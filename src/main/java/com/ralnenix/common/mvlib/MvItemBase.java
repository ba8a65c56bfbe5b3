package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.ProgramActionHandler;
import com.ralnenix.kalaok.R;

/**
 * A song row: cover, name, singer, and a download-state action button whose progress bar and text
 * take the singer's place while a download runs. Laid out like MvProgramItemView without the
 * check icon; subclasses move the parts and fill them in bindUser.
 */
public class MvItemBase extends ItemAdapter implements View.OnClickListener {
    protected ImageBox avatarView;
    protected LabelView nameView;
    protected LabelView infoView;
    protected MaskView clickArea;
    protected ProgressBar dividerLine;
    protected LabelView actionView;
    protected IconButton actionButton;

    public MvItemBase(Context context, int itemMaxWidth, int h) {
        super(context, itemMaxWidth, h);
        initViews(context, itemMaxWidth, h);
    }

    /**
     * Builds the row; subclasses that lay out their own views override it with nothing.
     */
    public void initViews(Context context, int itemMaxWidth, int h) {
        setBackgroundColor(-1);
        int lx = (itemMaxWidth * 16) / 1080;
        int mx = (itemMaxWidth * 170) / 1080;
        int tx = (itemMaxWidth * 156) / 1080;
        int bt = (itemMaxWidth * 50) / 1080;
        int px = (itemMaxWidth - ((lx * 2) + mx)) - tx - ((itemMaxWidth * 320) / 1080) - ((itemMaxWidth * 20) / 1080);
        avatarView = new ImageBox(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setMargins(lx, (h - mx) / 2, mx, mx);
        addChild(avatarView);
        int titleH = (itemMaxWidth * 55) / 1080;
        int titleY = (itemMaxWidth * 22) / 1080;
        nameView = new LabelView(context);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(-16711423);
        nameView.setTextSize(55);
        nameView.setMargins(avatarView.rightEdge() + lx, titleY, ((itemMaxWidth - lx) - tx) - avatarView.rightEdge(), -2);
        addChild(nameView);
        infoView = new LabelView(context);
        infoView.setSingleLine();
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setTextColor(-7895161);
        infoView.setTextSize(47);
        infoView.setMargins(nameView.marginLeft, titleH + titleY + titleY + ((itemMaxWidth * 10) / 1080), ((itemMaxWidth - lx) - tx) - avatarView.rightEdge(), -2);
        addChild(infoView);
        dividerLine = new ProgressBar(context, null, 16842872);
        dividerLine.setClickable(false);
        dividerLine.setProgressDrawable(getResources().getDrawable(R.drawable.down_bar_style));
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(px, (itemMaxWidth * 3) / 1080);
        plp.leftMargin = infoView.marginLeft;
        plp.topMargin = infoView.marginTop + ((itemMaxWidth * 35) / 1080);
        addView(dividerLine, plp);
        actionView = new LabelView(context);
        actionView.setTextSize(40);
        actionView.setTextColor(-7895161);
        actionView.setSingleLine();
        actionView.setMargins(infoView.marginLeft + px + ((itemMaxWidth * 20) / 1080), infoView.marginTop, itemMaxWidth, -2);
        addChild(actionView);
        int iw = AppUtils.scaleWidth(context, 78);
        int ih = (iw * 70) / 78;
        actionButton = new IconButton(context, tx, h);
        actionButton.setMargins(itemMaxWidth - tx, 0, tx, h);
        addChild((ListBindable) actionButton);
        actionButton.setIconBounds(0, (tx - ih) / 2, bt, ih, iw);
        actionButton.setTextBounds("", 0, bt + ih, tx, (h - bt) - ih);
        actionButton.setTextStyle(1, 30, AppUtils.getColor2(getContext(), R.color.main_btn_sel));
        actionButton.setOnClickListener(this);
        clickArea = new MaskView(context);
        clickArea.setMargins(infoView.marginLeft, 0, actionButton.marginLeft - infoView.marginLeft, h);
        addChild(clickArea);
    }

    private void setProgressVisible(boolean b) {
        infoView.setVisible(!b);
        dividerLine.setVisibility(b ? View.VISIBLE : View.GONE);
        actionView.setVisible(b);
    }

    public void bindUser(ProgramModel program) {
        nameView.setText(program.name);
        infoView.setText(program.singer);
        avatarView.loadImage(TextUtils.isEmpty(program.singerImage) ? program.imageUrl : program.singerImage, R.drawable.k30_mxjztx);
    }

    @Override
    public final void setData(Object item) {
        bindData(item);
    }

    /**
     * Same state groups as MvProgramItemView: -2, 0 and 4 download, 1 progress, 2 queued, 3
     * connecting, -1 sing.
     */
    public void bindData(Object data) {
        super.setData(data);
        ProgramModel program = (ProgramModel) data;
        if (program == null) {
            return;
        }
        DownloadController.getInstance(getContext()).retryDownload(program);
        bindUser(program);
        switch (program.playState) {
            case 1:
                actionButton.setIcon(R.drawable.k30_kg_lb_xz);
                actionButton.setText(getString(R.string.friendRecords_downloading));
                int max = program.getTotalSize();
                int downloadedKb = Math.min(program.rank / 1024, max);
                actionView.setText((downloadedKb != 0 ? AppUtils.formatKbAsMb((double) downloadedKb) : "0Mb") + "/" + AppUtils.formatKilobytes(max));
                dividerLine.setMax(max);
                dividerLine.setProgress(downloadedKb);
                setProgressVisible(true);
                return;
            case 2:
                actionButton.setIcon(R.drawable.k30_kg_lb_xz);
                actionButton.setText(getString(R.string.friendRecords_in_list));
                setProgressVisible(false);
                return;
            case 3:
                actionButton.setIcon(R.drawable.k30_kg_lb_xz);
                actionButton.setText(getString(R.string.friendRecords_connected));
                actionView.setText(getString(R.string.friendRecords_connecting));
                dividerLine.setProgress(0);
                setProgressVisible(true);
                return;
            case -1:
                actionButton.setIcon(R.drawable.k30_kg_lb_yc);
                showPlayingHint();
                setProgressVisible(false);
                return;
            default:
                actionButton.setIcon(R.drawable.k30_kg_lb_xz);
                actionButton.setText(getString(R.string.recordacc_down));
                setProgressVisible(false);
        }
    }

    /**
     * The label of the action button for a song that is ready to sing.
     */
    public void showPlayingHint() {
        actionButton.setText(getString(R.string.mvpro_sing));
    }

    /**
     * The action button's click, as the row handles it in onClick.
     */
    protected void onActionClick() {
        onClick(actionButton.getView());
    }

    @Override
    public void onClick(View v) {
        ProgramModel program = (ProgramModel) data;
        if (program == null || (v != actionButton.getView() && v != clickArea.getView())) {
            return;
        }
        switch (program.playState) {
            case -2:
                ProgramActionHandler.showDownloadDialog((Activity) getContext(), program, null);
                return;
            case -1:
                ProgramActionHandler.showPlayMvDialog((Activity) getContext(), program, null);
                return;
            case 0:
            case 4:
                DownloadController.getInstance(getContext()).download(program);
                return;
            case 1:
            case 2:
            case 3:
                DownloadController.getInstance(getContext()).stopDownload(program);
                return;
            default:
        }
    }
}
