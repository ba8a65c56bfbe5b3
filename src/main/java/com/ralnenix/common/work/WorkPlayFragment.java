/*
 * Plays a list of works from the fragment arguments one at a time on the shared work screen of
 * BaseWorkActivity. onCreate takes the list and the start position, onViewCreated plays that
 * entry, and playCurrent loads the entry at playIndex into the work model and background. The
 * sysPlayButton, next and completion paths move playIndex by the play mode kept in AppSettings: 0
 * steps through the list and wraps, 1 repeats, and 2 picks at random. The three mode buttons write
 * that setting, and player callbacks switch the play/pause button between its play and pause
 * looks.
 */
package com.ralnenix.common.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.TabBar;
import com.ralnenix.common.widget.ChoiceDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.Random;

public final class WorkPlayFragment extends BaseWorkActivity {
    /**
     * Parcelable list read from the "list" argument. playIndex indexes into it, and playCurrent
     * ignores any index outside it.
     */
    ArrayList playList;
    int playIndex;
    ImageButton sequenceModeButton;
    ImageButton singleLoopButton;
    ImageButton randomModeButton;
    com.ralnenix.common.ui.list.ImageButton sysPlayButton;
    com.ralnenix.common.ui.list.ImageButton nextButton;
    com.ralnenix.common.ui.list.ImageButton playPauseButton;
    String[] saveWorkNames;
    /**
     * Icons for the two tabs, indexed by tab position in bindItem. Each array needs one entry for
     * each tab of the TabBar built in initOverlay.
     */
    int[] unfocusedIcons = { R.drawable.k30_kg_szfm_wdj,
            R.drawable.k30_kg_sc_wdj };
    int[] focusedIcons = { R.drawable.k30_kg_szfm_dj, R.drawable.k30_kg_sc_dj };

    /**
     * Creates a new Random on each call and returns a value from 0 to i-1. i must be positive or
     * nextInt throws, and the current index may come back again.
     */
    private static int randomIndex(int i) {
        Random random = new Random();
        return random.nextInt(i);
    }

    /**
     * Does nothing when the list is missing or playIndex is out of range. Otherwise it makes the
     * entry the current work model and then loads the background from that field.
     */
    private void playCurrent() {
        if (playList == null || playIndex < 0 || playIndex >= playList.size()) {
            return;
        }

            WorkModel rec = (WorkModel) playList.get(playIndex);
            setWorkModel(rec);

        loadBackground(workModel);
    }

    private int toDimen(int value) {
        return AppUtils.scaleDp(getActivity(), value);
    }

    /**
     * First resets every button with the unselected image as the first drawable. The button for
     * the saved mode then gets the same pair in reverse order, and a mode outside 0 to 2 leaves
     * all three reset. Call it only after initExtraViews has created the buttons.
     */
    private void refreshModeButtons() {
        sequenceModeButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_bdyy_ms_xh_wdj,
                R.drawable.k30_bdyy_ms_xh_dj));
        singleLoopButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_bdyy_ms_dqxh_wdj,
                R.drawable.k30_bdyy_ms_dqxh_dj));
        randomModeButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_bdyy_ms_sj_wdj,
                R.drawable.k30_bdyy_ms_sj_dj));

        int mode = AppSettings.getPlayMode(getActivity());
        if (mode == 0) {
            sequenceModeButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                    getActivity(), R.drawable.k30_bdyy_ms_xh_dj,
                    R.drawable.k30_bdyy_ms_xh_wdj));
        } else if (mode == 1) {
            singleLoopButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                    getActivity(), R.drawable.k30_bdyy_ms_dqxh_dj,
                    R.drawable.k30_bdyy_ms_dqxh_wdj));
        } else if (mode == 2) {
            randomModeButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                    getActivity(), R.drawable.k30_bdyy_ms_sj_dj,
                    R.drawable.k30_bdyy_ms_sj_wdj));
        }
    }

    /**
     * Called for each tab. pos picks the icon pair and the text from save_work_arr, which is
     * reloaded on every call.
     */
    @Override
    public void bindItem(int pos, LabelView2 view, LabelView2 label) {
        view.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), unfocusedIcons[pos], focusedIcons[pos]));
        saveWorkNames = getResources().getStringArray(R.array.save_work_arr);
        label.setText(saveWorkNames[pos]);
    }

    /**
     * Tab 0 calls showFmMenu. Tab 1 sends a logged-out user to LoginActivity. Otherwise it pauses
     * playback when playState is not 0 and opens a ChoiceDialog whose selection PlayModeListener
     * turns into an upload.
     */
    @Override
    public void bindItems(int pos, LabelView2[] containers, LabelView2[] items) {
        if (pos == 0) {
            showFmMenu();
        } else if (pos == 1) {
            if (!AppSettings.login) {
                Intent intent = new Intent(getActivity(),
                        LoginActivity.class);
                ActivityTransition.startWithAnimation(getActivity(), intent);
            } else {
                if (playerView != null && playState != 0) {
                    playerView.pause();
                }

                ChoiceDialog choiceDialog = new ChoiceDialog(getActivity());
                choiceDialog.setActionListener(new PlayModeListener(this));
                choiceDialog.show();
            }
        }
    }

    /**
     * A new source switches the button to its pause look with the mv_play_zt text before the
     * superclass handles it, the same look onPlaying sets.
     */
    @Override
    public void onSourceChanged(MediaSource source) {
        playPauseButton.titleView.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_kg_ugc_zt2_wdj,
                R.drawable.k30_kg_ugc_zt2_dj));
        playPauseButton.contentView.setText(AppUtils.getString2(getActivity(),
                R.string.mv_play_zt));
        super.onSourceChanged(source);
    }

    @Override
    protected void loadBackground(WorkModel workModel) {
        // After the superclass loads the background, fmLabel is made visible.
        super.loadBackground(workModel);
        fmLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void initOverlay() {
        super.initOverlay();
        // Two tabs with this fragment as binder, so bindItem and bindItems receive positions 0 and
        // 1.
        TabBar tabBar = new TabBar(getActivity().getApplicationContext(), 2, this);
        tabBar.setFrameBounds(0, 0, screenWidth, -2);
        overlayPanel.addChild((ListBindable) tabBar);
    }

    @Override
    protected void initExtraViews() {
        // Spacing and top offset are converted through AppUtils.scaleDp.
        int buttonSpacing = toDimen(100);
        int row1Top = toDimen(120);
        ContainerView centerMargin = new ContainerView(getActivity());
        centerMargin.setRelativeBounds(0, 0, -1, 720);
        contentLayout.addWithRules(centerMargin, 3, 10000, -1, -1);

        // sysPlayButton is inset by buttonSpacing on marginLeft and nextButton on marginRight,
        // while playPauseButton gets only the shared row1Top margin.
        sysPlayButton = new com.ralnenix.common.ui.list.ImageButton(getActivity());
        sysPlayButton.marginLeft = buttonSpacing;
        sysPlayButton.marginTop = row1Top;
        sysPlayButton.titleView.setOnClickListener(this);
        sysPlayButton.titleView.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_kg_ugc_sys_wdj,
                R.drawable.k30_kg_ugc_sys_dj));
        sysPlayButton.contentView.setText(AppUtils.getString2(getActivity(),
                R.string.work_play_sys));
        centerMargin.addChild(sysPlayButton, 9, 14);

        nextButton = new com.ralnenix.common.ui.list.ImageButton(getActivity());
        nextButton.marginRight = buttonSpacing;
        nextButton.marginTop = row1Top;
        nextButton.titleView.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_kg_ugc_xys_wdj,
                R.drawable.k30_kg_ugc_xys_dj));
        nextButton.contentView.setText(AppUtils.getString2(getActivity(),
                R.string.work_play_xys));
        nextButton.titleView.setOnClickListener(this);
        centerMargin.addChild(nextButton, 11, 14);

        playPauseButton = new com.ralnenix.common.ui.list.ImageButton(getActivity());
        playPauseButton.marginTop = row1Top;
        playPauseButton.titleView.setOnClickListener(this);
        playPauseButton.titleView.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_kg_ugc_bf_wdj,
                R.drawable.k30_kg_ugc_bf_dj));
        playPauseButton.contentView.setText(AppUtils.getString2(getActivity(),
                R.string.mv_play_bf));
        centerMargin.addWithRules(playPauseButton, 14);

        ContainerView modeRow = new ContainerView(getActivity());
        // The 460-wide mode row holds three 80-wide buttons at x 30, 190 and 350, which leaves 30
        // to the right of the last one (350 + 80 = 430).
        modeRow.setRelativeBounds(0, 500, 460, 100);
        centerMargin.addWithRules(modeRow, 14);
        modeRow.setBackgroundResource(R.drawable.play_model_bg_coner);

        sequenceModeButton = new ImageButton(getActivity());
        sequenceModeButton.setRelativeBounds(30, 10, 80, 80);
        sequenceModeButton.setOnClickListener(this);
        modeRow.addWithRules(sequenceModeButton, 15);

        singleLoopButton = new ImageButton(getActivity());
        singleLoopButton.setRelativeBounds(190, 10, 80, 80);
        singleLoopButton.setOnClickListener(this);
        modeRow.addWithRules(singleLoopButton, 15);

        randomModeButton = new ImageButton(getActivity());
        randomModeButton.setRelativeBounds(350, 10, 80, 80);
        randomModeButton.setOnClickListener(this);
        modeRow.addWithRules(randomModeButton, 15);

        // Runs once here so the buttons show the saved mode before any click.
        refreshModeButtons();
    }

    @Override
    public void onCompleted() {
        int mode = AppSettings.getPlayMode(getActivity());
        if (mode == 0) {
            playIndex++;
            if (playIndex >= playList.size()) {
                playIndex = 0;
            }
        } else if (mode == 2) {
            if (playList.size() == 1) {
                playIndex = 0;
            } else {
                playIndex = randomIndex(playList.size());
            }
        }

        playCurrent();
    }

    @Override
    public void onClick(View v) {
        // Matches clicks against the wrapped views' getView results; any unmatched click goes to
        // the superclass.
        if (v == sysPlayButton.titleView.getView()) {
            int mode = AppSettings.getPlayMode(getActivity());
            // Mode 0 steps back and wraps, so index 0 of 3 entries becomes 2. Mode 2 picks at
            // random as in onCompleted, and mode 1 replays the current entry.
            if (mode == 0) {
                playIndex--;
                if (playIndex < 0) {
                    playIndex = playList.size() - 1;
                }
            } else if (mode == 2) {
                if (playList.size() == 1) {
                    playIndex = 0;
                } else {
                    playIndex = randomIndex(playList.size());
                }
            }

            playCurrent();
        } else if (v == nextButton.titleView.getView()) {
            onCompleted();
        } else if (v == playPauseButton.titleView.getView()) {
            // playState 0 restarts the current entry, 1 pauses and 2 resumes; other values do
            // nothing.
            if (playState == 0) {
                playCurrent();
            } else if (playState == 1) {
                playerView.pause();
            } else if (playState == 2) {
                playerView.resume();
            }
        } else if (v == sequenceModeButton.getView()) {
            // Each mode button stores its mode, shows a toast and redraws all three buttons so
            // only the chosen one gets the reversed pair.
            AppSettings.setPlayMode(getActivity(), 0);
            AppUtils.showToast(getActivity(), "顺序播放");
            refreshModeButtons();
        } else if (v == singleLoopButton.getView()) {
            AppSettings.setPlayMode(getActivity(), 1);
            AppUtils.showToast(getActivity(), "单曲循环");
            refreshModeButtons();
        } else if (v == randomModeButton.getView()) {
            AppSettings.setPlayMode(getActivity(), 2);
            AppUtils.showToast(getActivity(), "随机播放");
            refreshModeButtons();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Requires arguments to be present. pos defaults to 0 and is not checked here; playCurrent
        // ignores it if it is out of range.
        ArrayList temp = args.getParcelableArrayList("list");
        int pos = args.getInt("pos", 0);
        playList = temp;
        playIndex = pos;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the starting entry once the views exist, then calls loadBackground again on the
        // resulting work model.
        playCurrent();
        loadBackground(workModel);
    }

    @Override
    public void onPlaying() {
        // Playing shows the pause look; onStopped and onPaused restore the play look with the
        // mv_play_bf text.
        playPauseButton.titleView.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_kg_ugc_zt2_wdj,
                R.drawable.k30_kg_ugc_zt2_dj));
        playPauseButton.contentView.setText(AppUtils.getString2(getActivity(),
                R.string.mv_play_zt));
        super.onPlaying();
    }

    @Override
    public void onStopped() {
        playPauseButton.titleView.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_kg_ugc_bf_wdj,
                R.drawable.k30_kg_ugc_bf_dj));
        playPauseButton.contentView.setText(AppUtils.getString2(getActivity(),
                R.string.mv_play_bf));
        super.onStopped();
    }

    @Override
    public void onPaused() {
        playPauseButton.titleView.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_kg_ugc_bf_wdj,
                R.drawable.k30_kg_ugc_bf_dj));
        playPauseButton.contentView.setText(AppUtils.getString2(getActivity(),
                R.string.mv_play_bf));
        super.onPaused();
    }

}
