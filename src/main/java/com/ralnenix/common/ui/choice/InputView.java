/*
 * Builds a form of stacked text-input rows from parallel per-row arrays. configure stores the
 * arrays and then calls populate, inherited from OptionGroup, which calls getCount, getItemHeight
 * and getItem back to build each EditItem, so every field must be set before populate runs. Only
 * the last row gets a Done handler, which forwards to doneListener. The text accessors read the
 * built rows through items, so they need configure to have run first.
 */
package com.ralnenix.common.ui.choice;

import android.content.Context;
import android.widget.EditText;

import com.ralnenix.common.ui.EmojiEditTextView;
import com.ralnenix.common.ui.InputField;

public class InputView extends TitledGroup implements ItemProvider {

    /**
     * Parallel arrays indexed by row; labels and hints must be non-null because getItem reads
     * their length without a check.
     */
    String[] labels;
    String[] hints;
    int[] limits;
    boolean[] passwordFlags;
    boolean[] emojiFlags;

    int itemLeft;
    /**
     * Number of rows populate builds; it may exceed labels.length, which leaves the extra rows
     * unlabeled.
     */
    int count;
    /**
     * Read by EditorActionHandler when Done is pressed on the last row; while null, Done does
     * nothing.
     */
    InputListener doneListener;

    public InputView(Context context) {
        super(context);
    }

    @Override
    public final int getCount(OptionGroup group) {
        return this.count;
    }

    /**
     * Returns row 0's editor. items is null until configure runs and empty when count is 0, so
     * either case throws here.
     */
    public final EditText getFirstEditText() {
        return (EditText) ((EditItem) this.items[0]).inputView.getView();
    }

    /**
     * Rows past the end of labels or hints get no label or hint. limits, passwordFlags and
     * emojiFlags may be null or shorter than count (callers pass new int[0]) to turn that feature
     * off for the rows they do not reach.
     */
    @Override
    public final OptionItem getItem(OptionGroup group, int i) {
        EditItem item = new EditItem(getContext(), this.itemLeft);
        if (i < this.labels.length) {
            item.setText(this.labels[i]);
        }
        if (i < this.hints.length) {
            item.inputView.setEmojiTextCopy(this.hints[i]);
        }
        if (this.limits != null && i < this.limits.length && this.limits[i] > 0) {
            // Only a positive limit gets a ShowNoticeAction for that limit; zero or a negative
            // value adds no limit listener.
            item.inputView.setEmojiListener(this.limits[i], new ShowNoticeAction(item));
        }
        if (this.passwordFlags != null && i < this.passwordFlags.length && this.passwordFlags[i]) {
            item.inputView.setInputType2(129);
        }
        if (this.emojiFlags != null && i < this.emojiFlags.length && this.emojiFlags[i]) {
            InputField field = item.inputView;
            ShowTipAction tipAction = new ShowTipAction(item);
            EmojiEditTextView editText = (EmojiEditTextView) field.getView();
            editText.setChineseFilterListener(tipAction);
        }
        // Only the last row, index count - 1, gets the Done handler; with count 3 that is row 2.
        if (i == this.count - 1) {
            ((EmojiEditTextView) item.inputView.getView()).setOnEditorActionListener(new EditorActionHandler(this));
        }
        return item;
    }

    public final void configure(int itemLeft, int count, String[] labels, String[] hints, int[] limits, boolean[] pwdFlags, boolean[] emFlags) {
        this.itemLeft = itemLeft;
        this.count = count;
        this.labels = labels;
        this.hints = hints;
        this.limits = limits;
        this.passwordFlags = pwdFlags;
        this.emojiFlags = emFlags;
        populate(this);
    }

    public final void setOnDoneListener(InputListener listener) {
        this.doneListener = listener;
    }

    /**
     * index must be below count, and items must hold EditItem rows, as they do after configure.
     */
    public final void setItemText(String text, int index) {
        ((EditItem) this.items[index]).inputView.setText3(text);
    }

    @Override
    public final int getItemHeight(OptionGroup group) {
        return 130;
    }

    /**
     * Leading and trailing whitespace is removed, so "  ab " reads as "ab".
     */
    public final String getItemText(int index) {
        return ((EditItem) this.items[index]).inputView.getText3().toString().trim();
    }

    public final void setupFields(int itemLeft, int count, String[] labels, String[] hints, int[] limits, boolean[] pwdFlags, boolean[] emFlags) { configure(itemLeft, count, labels, hints, limits, pwdFlags, emFlags); }
    public final void init(int itemLeft, int count, String[] labels, String[] hints, int[] limits, boolean[] pwdFlags, boolean[] emFlags) { configure(itemLeft, count, labels, hints, limits, pwdFlags, emFlags); }
    public final void initFields(int itemLeft, int count, String[] labels, String[] hints, int[] limits, boolean[] pwdFlags, boolean[] emFlags) { configure(itemLeft, count, labels, hints, limits, pwdFlags, emFlags); }
    public final String getText(int index) { return getItemText(index); }
    public final String getInputText(int index) { return getItemText(index); }
    public final EditText getEditText() { return getFirstEditText(); }
    public final void setInputListener(InputListener listener) { setOnDoneListener(listener); }
}
