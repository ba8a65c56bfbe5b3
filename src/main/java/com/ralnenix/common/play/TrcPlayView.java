/*
 * Karaoke lyric view. It loads a timed lyric file and, fed the playback position, shows two lines
 * at a time and widens a highlight copy of the line being sung to follow the words. loadLyrics
 * parses each line's timestamp, and outside plain-text mode its per-word durations, into LyricLine
 * objects. updateProgress finds the current line and alternates it between the top and bottom
 * rows, with the next line in the other row. It also drives a three-dot countdown before the first
 * line and sizes the highlight. reset shows the opening lines again, and loadPlainLyrics switches
 * to highlighting whole lines.
 */
package com.ralnenix.common.play;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

public class TrcPlayView extends LinearLayout {
    private int currentTime;
    /**
     * Added to each position passed to updateProgress before that position is compared with line
     * start times.
     */
    public int timeOffset;
    private Context context;
    private ArrayList lines;
    /**
     * The line after the current one, shown in the other row. It becomes null once the last line
     * is current, and reset sets it to the first line.
     */
    private LyricLine currentLine = null;
    /**
     * Stays -1 until the first line is reached. The line search starts from here, so it only moves
     * forward.
     */
    private int currentLineIndex = -1;
    /**
     * True when the current line sits in the top row, whose highlight view is then the one
     * resized.
     */
    private boolean topLineActive = true;
    boolean plainTextMode = false;
    public boolean finished = false;
    private TextView firstLineText;
    private TextView firstLineHighlight;
    private TextView secondLineText;
    private TextView secondLineHighlight;
    private LinearLayout countdownLayout;
    private ImageView countdownDot1;
    private ImageView countdownDot2;
    private ImageView countdownDot3;

    public TrcPlayView(Context context) {
        this(context, null);
    }

    public TrcPlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.trc_layout, this, true);
        // Scales text with screen width: 60 px on a screen 1080 pixels wide, 40 px on one 720
        // pixels wide.
        int textSize = (AppUtils.getScreenWidth(this.context) * 60) / 1080;
        this.firstLineText = (TextView) findViewById(R.id.text_b);
        // Each row pairs a base text view with a highlight view holding the same text; the
        // highlight's width is cut to show how much has been sung.
        this.firstLineHighlight = (TextView) findViewById(R.id.text_f);
        this.secondLineText = (TextView) findViewById(R.id.text_b_1);
        this.secondLineHighlight = (TextView) findViewById(R.id.text_f_1);
        this.countdownLayout = (LinearLayout) findViewById(R.id.ppp);
        this.countdownDot1 = (ImageView) findViewById(R.id.p1);
        this.countdownDot2 = (ImageView) findViewById(R.id.p2);
        this.countdownDot3 = (ImageView) findViewById(R.id.p3);
        this.firstLineText.setTextColor(-1);
        this.firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.firstLineHighlight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.secondLineText.setTextColor(-1);
        this.secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.secondLineHighlight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private static void setViewWidth(TextView textView, int width) {
        // Moves only the right edge by calling layout directly, so the width holds until the
        // parent lays the view out again.
        textView.layout(textView.getLeft(), textView.getTop(), textView.getLeft() + width, textView.getBottom());
    }

    private static void parseTimestamp(String str, LyricLine lineObj, int offset) {
        lineObj.timestamp = str;
        // The timestamp is split on ':' or '.'. For example, "01:23.45" gives the parts 01, 23 and
        // 45, and a start of 45 + 83 × 1000 = 83045 ms plus the offset; the third field is added
        // as written.
        String[] parts = str.replace(":", ".").replace(".", "@").split("@");
        int minutes = Integer.parseInt(parts[0]);
        int seconds = Integer.parseInt(parts[1]);
        lineObj.startTime = Integer.parseInt(parts[2]) + (minutes * 60 + seconds) * 1000 + offset;
    }

    private static void parseWordTimings(String displayText, String timingText, LyricLine lineObj) {
        lineObj.wordDurationsText = timingText;
        // Durations are comma-separated integers; a part that is not a number throws, and
        // loadLyrics then returns false.
        String[] durations = timingText.split(",");
        int total = 0;
        for (String str : durations) {
            total += Integer.valueOf(str).intValue();
        }
        lineObj.totalDuration = total;
        Vector vector = new Vector();
        int wordStart = 0;
        int wordCount = 0;
        for (int i = 0; i < displayText.length(); i++) {
            String substring = displayText.substring(i, i + 1);
            // a word ends at any character other than a letter, digit or apostrophe, or at the end of the text
            if (!substring.matches("[a-zA-Z0-9']") || i == displayText.length() - 1) {
                // A word keeps the character that ended it, so "Hi you" yields "Hi " and "you".
                // Each character outside the set, such as a CJK character, becomes a word of its
                // own.
                String word = displayText.substring(wordStart, i + 1);
                if (wordCount <= vector.size()) {
                    vector.add(word);
                    wordCount++;
                }
                wordStart = i + 1;
            }
        }
        lineObj.words = vector;
        float[] values = new float[vector.size()];
        lineObj.wordEndTimes = new int[vector.size()];
        lineObj.wordDurationsMs = new int[vector.size()];
        int time = lineObj.startTime;
        // End times chain on from the line start: a start of 12300 with durations 200,300 gives
        // end times 12500 and 12800.
        for (int i = 0; i < vector.size(); i++) {
            if (i < durations.length) {
                values[i] = Float.valueOf(durations[i]).floatValue();
                lineObj.wordDurationsMs[i] = (int) values[i];
                int[] endTimes = lineObj.wordEndTimes;
                endTimes[i] = endTimes[i] + time + lineObj.wordDurationsMs[i];
                time = lineObj.wordEndTimes[i];
            } else {
                // Words with no duration left get an end time of 0 and a duration of 0.
                values[i] = 0.0f;
                lineObj.wordEndTimes[i] = 0;
            }
        }
        lineObj.wordDurations = values;
    }

    public final void markFinished() {
        this.finished = true;
    }

    public final void updateProgress(int progress) {
        if (this.lines == null || this.lines.size() <= 0) {
            return;
        }
        // Four cases follow. Before the first line, no line is current. More than 10 s past the
        // last line's start, all rows are cleared. Before the last start, a forward search finds
        // the line whose span holds the time. Otherwise the last line is current.
        this.currentTime = this.timeOffset + progress;
        int lineIndex = -1;
        if (this.currentTime < ((LyricLine) this.lines.get(0)).startTime) {
            lineIndex = -1;
        } else if (this.currentTime - ((LyricLine) this.lines.get(this.lines.size() - 1)).startTime > 10000) {
            if (this.lines != null && this.lines.size() > 0) {
                // Puts the upcoming line back to the first line; the row update below needs it to
                // be non-null.
                this.currentLine = (LyricLine) this.lines.get(0);
            }
            this.firstLineText.setText("");
            this.firstLineHighlight.setText("");
            this.secondLineText.setText("");
            this.secondLineHighlight.setText("");
        } else if (this.currentTime < ((LyricLine) this.lines.get(this.lines.size() - 1)).startTime) {
            int size = this.lines.size() - 1;
            // The search starts at the current line. For example, at 15000 ms with starts of
            // 12000, 14000 and 17000 it stops at index 1, because 14000 ≤ 15000 < 17000. A
            // position earlier than the current line finds nothing.
            int index = this.currentLineIndex < 0 ? 0 : this.currentLineIndex;
            while (true) {
                if (index >= size) {
                    break;
                }
                int start = ((LyricLine) this.lines.get(index)).startTime;
                int nextStart = ((LyricLine) this.lines.get(index + 1)).startTime;
                if (this.currentTime >= start && this.currentTime < nextStart) {
                    lineIndex = index;
                    break;
                }
                lineIndex = -1;
                index++;
            }
        } else {
            lineIndex = this.lines.size() - 1;
        }
        if (lineIndex != -1 && this.currentLineIndex != lineIndex) {
            if (this.currentLineIndex % 2 == 0) {
                this.topLineActive = false;
            } else {
                this.topLineActive = true;
            }
            this.currentLineIndex = lineIndex;
            if (this.currentLine != null && this.lines != null && this.lines.size() > 0) {
                // The following line, if there is one, goes in the other row as a preview.
                if (this.currentLineIndex < this.lines.size() - 1) {
                    this.currentLine = (LyricLine) this.lines.get(this.currentLineIndex + 1);
                } else {
                    this.currentLine = null;
                }
                if (this.topLineActive) {
                    if (this.currentLine != null) {
                        this.secondLineText.setText(this.currentLine.text);
                        this.secondLineHighlight.setText(this.currentLine.text);
                    }
                    this.firstLineText.setText(((LyricLine) this.lines.get(this.currentLineIndex)).text);
                    this.firstLineHighlight.setText(((LyricLine) this.lines.get(this.currentLineIndex)).text);
                } else {
                    if (this.currentLine != null) {
                        this.firstLineText.setText(this.currentLine.text);
                        this.firstLineHighlight.setText(this.currentLine.text);
                    }
                    this.secondLineText.setText(((LyricLine) this.lines.get(this.currentLineIndex)).text);
                    this.secondLineHighlight.setText(((LyricLine) this.lines.get(this.currentLineIndex)).text);
                }
            }
        }
        // Before the first line, the gap to its start drives the countdown. At 5000 ms or more
        // nothing changes. Below that the row shows with all three dots red. Below 3500, 2500 and
        // 1500 the third, second and first dot turn blue, and below 500 the row hides.
        if (this.currentLineIndex < 0) {
            int time = this.currentTime;
            if (this.lines != null && this.lines.size() > 0) {
                if (((LyricLine) this.lines.get(0)).startTime - time < 500) {
                    this.countdownLayout.setVisibility(INVISIBLE);
                    return;
                }
                if (((LyricLine) this.lines.get(0)).startTime - time < 1500) {
                    this.countdownDot1.setBackgroundResource(R.drawable.blue_ponit);
                    return;
                }
                if (((LyricLine) this.lines.get(0)).startTime - time < 2500) {
                    this.countdownDot2.setBackgroundResource(R.drawable.blue_ponit);
                    return;
                }
                if (((LyricLine) this.lines.get(0)).startTime - time < 3500) {
                    this.countdownDot3.setBackgroundResource(R.drawable.blue_ponit);
                    return;
                } else if (((LyricLine) this.lines.get(0)).startTime - time >= 5000) {
                    return;
                } else {
                    this.countdownLayout.setVisibility(VISIBLE);
                    this.countdownDot1.setBackgroundResource(R.drawable.red_ponit);
                    this.countdownDot2.setBackgroundResource(R.drawable.red_ponit);
                    this.countdownDot3.setBackgroundResource(R.drawable.red_ponit);
                    return;
                }
            }
            return;
        }
        if (!this.plainTextMode) {
            if (this.lines != null && this.lines.size() > 0) {
                TextPaint paint = this.firstLineHighlight.getPaint();
                LyricLine lineObj = (LyricLine) this.lines.get(this.currentLineIndex);
                // Joins the words already finished. The scan stops at the first word whose end
                // time has not passed, or falls back to word 0 if every word is done.
                String str = "";
                int wordIndex = 0;
                while (true) {
                    if (wordIndex >= lineObj.wordEndTimes.length) {
                        wordIndex = 0;
                        break;
                    } else if (this.currentTime <= lineObj.wordEndTimes[wordIndex]) {
                        break;
                    } else {
                        str = str + ((String) lineObj.words.get(wordIndex));
                        wordIndex++;
                    }
                }
                // For example, with finished words 100 px wide and a current word 40 px wide,
                // lasting 300 ms and ending at 12800, a position of 12650 gives 100 + 40 − 40 ×
                // 150 / 300 = 120 px.
                float sungWidth = paint.measureText(str);
                float wordWidth = paint.measureText((String) lineObj.words.get(wordIndex));
                // highlight covers the finished words plus the elapsed share of the current word
                int measureText = (int) (sungWidth + wordWidth - wordWidth * (lineObj.wordEndTimes[wordIndex] - this.currentTime) / lineObj.wordDurationsMs[wordIndex]);
                if (paint != null) {
                    if (this.topLineActive) {
                        setViewWidth(this.firstLineHighlight, measureText);
                    } else {
                        setViewWidth(this.secondLineHighlight, measureText);
                    }
                }
            }
        } else if (this.lines != null && this.lines.size() > 0) {
            TextPaint paint2 = this.firstLineHighlight.getPaint();
            // Plain-text mode highlights the whole current line as soon as it starts.
            int measureText2 = (int) paint2.measureText(((LyricLine) this.lines.get(this.currentLineIndex)).text);
            if (paint2 != null) {
                if (this.topLineActive) {
                    setViewWidth(this.firstLineHighlight, measureText2);
                } else {
                    setViewWidth(this.secondLineHighlight, measureText2);
                }
            }
        }
    }

    public final boolean loadPlainLyrics(String path) {
        // The mode stays on for any later loadLyrics call on this view.
        this.plainTextMode = true;
        return loadLyrics(path);
    }

    /**
     * Shows the first two lines and restarts line tracking; a file with one line leaves the
     * second row empty.
     */
    public final void reset() {
        this.topLineActive = false;
        if (this.lines != null && this.lines.size() > 0) {
            this.currentLine = (LyricLine) this.lines.get(0);
            this.firstLineText.setText(((LyricLine) this.lines.get(0)).text);
            this.firstLineHighlight.setText(((LyricLine) this.lines.get(0)).text);
            if (this.lines.size() > 1) {
                this.secondLineText.setText(((LyricLine) this.lines.get(1)).text);
                this.secondLineHighlight.setText(((LyricLine) this.lines.get(1)).text);
            } else {
                this.secondLineText.setText("");
                this.secondLineHighlight.setText("");
            }
            this.currentLineIndex = -1;
        }
    }

    public final boolean loadLyrics(String path) {
        // Replaces any earlier lines; a failure partway through keeps the lines parsed before it.
        this.lines = new ArrayList();
        File file = new File(path);
        BufferedReader bufferedReader = null;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            int offset = 0;
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.indexOf("[offset:") != -1) {
                    int indexOf = readLine.indexOf(":");
                    offset = Integer.valueOf(readLine.substring(indexOf + 1, readLine.indexOf("]")));
                } else {
                    LyricLine lineObj = new LyricLine();
                    // Brackets become separators. "[00:12.300][200,300]Hi you" splits into the
                    // timestamp, the durations and the text, while a plain line such as
                    // "[00:12.300]Hi" gives only a timestamp and text.
                    String[] split = readLine.replace("[", "").replace("]", "@").split("@");
                    // A line with no closing bracket splits into one part and is skipped. Outside
                    // plain mode a line needs all three parts; fewer throw, and the load returns
                    // false.
                    if (!this.plainTextMode && split.length > 1) {
                        parseTimestamp(split[0], lineObj, offset);
                        lineObj.text = split[2];
                        parseWordTimings(split[2], split[1], lineObj);
                        this.lines.add(lineObj);
                    } else if (this.plainTextMode && split.length > 1) {
                        parseTimestamp(split[0], lineObj, offset);
                        lineObj.text = split[1];
                        this.lines.add(lineObj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // If opening failed the readers are still null. Each close sits in its own try, so one
            // failure does not skip the rest.
            try {
                bufferedReader.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                inputStreamReader.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                fileInputStream.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return true;
    }
}
