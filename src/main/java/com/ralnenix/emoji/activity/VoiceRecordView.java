/*
 * Drives a hold-to-record button. onTouch starts the AudioRecorder on a press below and right of
 * the button's corner. A release above the button discards the file; a hold under 2 whole seconds
 * is rejected as too short; otherwise the length in seconds goes to the listener and recording is
 * locked until resetStage. While recording, a handler loop updates the level meter and countdown.
 * Helper Runnables in this package read and write its package-private fields.
 */
package com.ralnenix.emoji.activity;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;

import java.io.File;

public final class VoiceRecordView {
    IndexListener listener;
    TextView recordButton;
    /**
     * Set when recording starts; read by ProgressUpdateTask for the countdown and by onTouch to
     * measure the take.
     */
    long startTime;
    private long stopTime;
    /**
     * Most recent event given to onTouch. ProgressUpdateTask sets its action to release and
     * dispatches it again at the 60 s limit.
     */
    MotionEvent lastEvent;
    /**
     * True while the too-short warning is on screen; it stops ShowRecordingHintTask from replacing
     * it.
     */
    boolean tooShort = false;
    /**
     * 1 accepts recording. 0 after a successful take, when presses reach only the final branch of
     * onTouch until resetStage.
     */
    private int stage = 1;
    /**
     * 1 idle, 2 recording. A press starts recording only when idle, and a release stops it only
     * while recording.
     */
    private int recordState = 1;
    Handler handler = new Handler();
    private boolean showText = true;
    private Runnable stopTask = new StopTimersTask(this);
    Runnable progressTask = new ProgressUpdateTask(this);
    private Runnable loadingTask = new NoOpRunnable(this);
    View container;
    Context context;
    RecordProgressBar progressBar;
    TextView tipText;
    TextView timeText;
    RelativeLayout recordingHint;
    LinearLayout loadingHint;
    LinearLayout tooShortHint;
    private ImageView cancelIcon;
    AudioRecorder signalMeter;

    public VoiceRecordView(Context context, View container) {
        this.container = container;
        this.context = context;
        this.progressBar = (RecordProgressBar)container.findViewById(R.id.pro);
        this.tipText = (TextView)container.findViewById(R.id.tip_text);
        this.timeText = (TextView)container.findViewById(R.id.time_text);
        this.recordingHint = (RelativeLayout)container.findViewById(R.id.voice_rcd_hint_rcding);
        this.loadingHint = (LinearLayout)container.findViewById(R.id.voice_rcd_hint_loading);
        this.tooShortHint = (LinearLayout)container.findViewById(R.id.voice_rcd_hint_tooshort);
        this.cancelIcon = (ImageView)container.findViewById(R.id.cancel);
        this.signalMeter = new AudioRecorder();
    }

    /**
     * Removes pending runs of the three task fields. The one-shot ShowRecordingHintTask and
     * HideTooShortTask posts are not removed here.
     */
    final void stopTimers() {
        this.handler.removeCallbacks(this.loadingTask);
        this.handler.removeCallbacks(this.stopTask);
        this.handler.removeCallbacks(this.progressTask);
        this.signalMeter.stop();
    }

    /**
     * Once cleared, onTouch leaves the button's label unchanged.
     */
    public final void disableShowText() {
        this.showText = false;
    }

    public final void setRecordButton(TextView recordButton) {
        this.recordButton = recordButton;
    }

    public final void setListener(IndexListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true, consuming every event. filaPath is handed to the recorder and is the
     * file deleted on cancel. Positions compare raw event coordinates with the button's location
     * in its window.
     */
    public final boolean onTouch(MotionEvent event, String filaPath) {
        this.lastEvent = event;
        if (this.stage == 1) {
            int[] locations = new int[2];
            this.recordButton.getLocationInWindow(locations);
            int startX = locations[0];
            int startY = locations[1];
            // Action 0 is MotionEvent.ACTION_DOWN. Recording starts only when the press lies below
            // and right of the button's top-left corner.
            if (event.getAction() == 0 && this.recordState == 1) {
                this.recordButton.setBackgroundResource(R.drawable.k30_w_sx_srk4);
                if (event.getRawY() > ((float) startY) && event.getRawX() > ((float) startX)) {
                    this.container.setVisibility(View.VISIBLE);
                    this.loadingHint.setVisibility(View.VISIBLE);
                    this.recordingHint.setVisibility(View.GONE);
                    this.tooShortHint.setVisibility(View.GONE);
                    // The loading hint shows for 200 ms before ShowRecordingHintTask switches to
                    // the recording hint.
                    this.handler.postDelayed(new ShowRecordingHintTask(this), 200);
                    this.signalMeter.start(filaPath);
                    this.timeText.setText("60''");
                    this.handler.postDelayed(this.progressTask, 100);
                    // Set before the first progress tick 100 ms later, so the countdown starts
                    // from 60.
                    this.startTime = System.currentTimeMillis();
                    this.recordState = 2;
                }
            } else if (event.getAction() == 1 && this.recordState == 2) {
                this.recordButton.setBackgroundResource(R.drawable.k30_w_sx_srk2);
                // Releasing above the button cancels the recording
                if (event.getRawY() < ((float) startY)) {
                    this.container.setVisibility(View.GONE);
                    if (this.showText) {
                        this.recordButton.setText(this.context.getString(R.string.general_record));
                    }
                    this.stopTimers();
                    this.recordState = 1;
                    // A cancelled take deletes the partial file if it exists.
                    File file = new File(filaPath);
                    if (file.exists()) {
                        file.delete();
                        if (this.listener != null) {
                            IndexListener listener = this.listener;
                        }
                    }
                }else{
                    this.recordingHint.setVisibility(View.GONE);
                    this.stopTimers();
                    this.stopTime = System.currentTimeMillis();
                    this.recordState = 1;
                    // Whole seconds, cut down: a 1,900 ms hold gives 1 and counts as too short,
                    // while 2,000 ms gives 2 and is accepted.
                    int i = (int) ((this.stopTime - this.startTime) / 1000);
                    if (i < 2) {
                        if (this.showText) {
                            this.recordButton.setText(this.context.getString(R.string.general_record));
                        }
                        this.tooShort = true;
                        this.loadingHint.setVisibility(View.GONE);
                        this.recordingHint.setVisibility(View.GONE);
                        // Holds over 600 ms show the too-short warning for 300 ms. Shorter taps
                        // hide everything at once and clear tooShort straight away.
                        if (Math.abs(this.stopTime - this.startTime) > 600) {
                            this.tooShortHint.setVisibility(View.VISIBLE);
                            this.container.setVisibility(View.VISIBLE);
                            this.handler.postDelayed(new HideTooShortTask(this), 300);
                        } else {
                            this.tooShortHint.setVisibility(View.GONE);
                            this.container.setVisibility(View.GONE);
                            this.tooShort = false;
                        }
                        if (this.listener != null) {
                            IndexListener listener = this.listener;
                        }
                    } else {
                        // Blocks new recordings until resetStage. The listener gets the length in
                        // seconds, e.g. 7 for a 7,400 ms hold.
                        this.stage = 0;
                        if (showText) {
                            recordButton.setText(context.getString(R.string.general_record_again));
                        }
                        if (listener != null) {
                            listener.onIndexSelected(i);
                        }
                        container.setVisibility(View.GONE);
                    }
                }
            }
            // Runs for every event while recording, moves included. Dragging above the button
            // shows the cancel icon and tip text, and dragging back shows the meter again.
            if (this.recordState == 2) {
                if (event.getRawY() < ((float) startY)) {
                    this.progressBar.setVisibility(View.GONE);
                    this.cancelIcon.setVisibility(View.VISIBLE);
                    this.tipText.setText(this.context.getString(R.string.recordamr_songkai));
                } else {
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.cancelIcon.setVisibility(View.GONE);
                    this.tipText.setText("");
                }
            }
        } else if (event.getAction() == 0) {
            if (this.listener != null) {
                IndexListener listener = this.listener;
                int stage = this.stage;
            }
        }
        return true;
    }

    /**
     * Must be called after a take is handled, or onTouch will never record again.
     */
    public final void resetStage() {
        this.stage = 1;
    }

    public final int getStage() {
        return this.stage;
    }

    public final int getRecordState() {
        return this.recordState;
    }

}
