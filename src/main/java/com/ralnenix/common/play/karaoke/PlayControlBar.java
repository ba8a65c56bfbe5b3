/*
 * Horizontal progress row: current time on the left, a seek bar taking the remaining width, and
 * total time on the right. The fragment feeds it: setProgress receives the duration and fixes the
 * bar's maximum, then updateProgress moves the bar and the current-time text. Both take
 * milliseconds and show whole seconds.
 */
package com.ralnenix.common.play.karaoke;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.widget.PlaySeekBarNoTime;
import com.ralnenix.karaoke.utils.AppUtils;

public final class PlayControlBar extends RowLayout {
    protected PlaySeekBarNoTime seekBar;
    /**
     * 当前播放时间
     */
    protected LabelView2 timeLabel;
    /**
     * 总共播放时间
     */
    protected LabelView2 totalTimeLabel;

    public PlayControlBar(Context context) {
        super(context);

        setVertical(false);
        setVerticalCenter();
        setBackgroundColor2(0x88000000);

        timeLabel = new LabelView2(context);
        timeLabel.setId(8989);
        timeLabel.setMarginsDp(40, 0, 100, 50);
        timeLabel.setFocusable(false);
        timeLabel.setText4("");
        timeLabel.setTextSizeAndColor(30, 0xffffffff);
        addChildWidgetWithWeight(timeLabel, 0, Gravity.CENTER_VERTICAL);

        int height = AppUtils.scaleWidth(context, 70);
        int width = AppUtils.scaleWidth(context, 1600);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        // Weight 1 with MATCH_PARENT lets the bar absorb whatever width the two weight-0 labels
        // leave.
        params.weight = 1;

        seekBar = new PlaySeekBarNoTime(context);
        seekBar.reset();
        addChildView(seekBar, params);
        // Disabled so it only displays progress and cannot be dragged.
        seekBar.setEnabled(false);

        totalTimeLabel = new LabelView2(context);
        totalTimeLabel.setId(89389);
        totalTimeLabel.setMarginsDp(30, 0, 100, 50);
        totalTimeLabel.setRightMargin(40);
        totalTimeLabel.setFocusable(false);
        totalTimeLabel.setText4("");
        totalTimeLabel.setTextSizeAndColor(30, 0xffffffff);
        addChildWidgetWithWeight(totalTimeLabel, 0, Gravity.CENTER_VERTICAL);

    }

    public final PlaySeekBarNoTime getSeekBar() {
        return seekBar;
    }

    /**
     * 更新时间
     */
    public void updateProgress(int position) {
        try {
            if (seekBar != null) {
                // Milliseconds are truncated to whole seconds before formatting, so 83500 becomes
                // 83; any exception here is printed and goes no further.
                seekBar.setProgressWithTime(position, AppUtils.formatDuration(position / 1000));
            }
            if (timeLabel != null) {
                timeLabel.setText4("" + AppUtils.formatDuration(position / 1000));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgress(int position) {
        // The duration becomes the bar's maximum, so later positions fall between 0 and this
        // value; seekBar must be non-null here, unlike in updateProgress.
        seekBar.setMax(position);

        if (totalTimeLabel != null) {
            totalTimeLabel.setText4("" + AppUtils.formatDuration(position / 1000));

        }
    }
}
