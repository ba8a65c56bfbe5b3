/*
 * Full-screen upload form: a title bar with close and confirm, an emoji editor capped at 120
 * characters with a live counter, and a tappable row that shows the chosen visibility scope.
 * Tapping the scope text opens a ChoiceDialog over options, and picks go through
 * ScopeSelectListener to setScope and the registered callbacks. Confirming from the title bar, or
 * a click on a view with id 81001, runs the submit callback. Callbacks arrive through
 * setCallbacks, and getInputText returns the editor's current text.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.titlebar.ActionCallback;
import com.ralnenix.common.titlebar.TitleBarDialog;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiEditText;

public final class VisibilityDialog
        extends BaseDialog
        implements View.OnClickListener, ActionCallback {
    /**
     * Assigned to the scope text view; onClick matches the literal 81000.
     */
    private final int scopeButtonId;
    private final int submitButtonId;
    private final int cancelButtonId;
    /**
     * screenWidth holds the getScreenHeight reading and screenHeight the getScreenWidth reading;
     * layout sizes are derived from screenHeight.
     */
    public int screenWidth;
    public int screenHeight;
    Activity activity;
    /**
     * Run by ScopeSelectListener for positions 0, 2 and 1 in turn; a null callback makes that pick
     * do nothing.
     */
    Callback publicCallback;
    Callback friendsCallback;
    Callback onlyMeCallback;
    private Callback submitCallback;
    /**
     * Always 0, 1 or 2, because setScope is the only writer and folds other values to 0.
     */
    private int selectedScope;
    /**
     * Scope names; setScope and the choice list both index it by scope, so it needs at least three
     * entries.
     */
    String[] options;
    private EmojiEditText inputEdit;
    LabelView2 countText;
    TextView scopeText;

    public VisibilityDialog(Activity activity) {
        super(activity);
        scopeButtonId = 81000;
        submitButtonId = 81001;
        cancelButtonId = 81002;
        screenWidth = AppUtils.getScreenHeight(activity);
        screenHeight = AppUtils.getScreenWidth(activity);
        // While the dialog has focus, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.activity = activity;
        Resources resources = this.activity.getResources();
        options = resources.getStringArray(R.array.wo_kejian_fanwei);
        // Uses the same 1080-unit scaling as UploadProgressDialog; at 1080 the title area is 145
        // px.
        int titleHeight = screenHeight * 145 / 1080;
        ContainerView root = new ContainerView(this.activity);
        int backgroundColor = this.activity.getResources()
                                  .getColor(R.color.content_bg);
        root.setBackgroundColor2(backgroundColor);
        root.setOnClickListener2(this);
        root.setSizeDp(-1, -1);
        setContentView(root.getView());
        // The title bar gets this dialog as its ActionCallback, whose onConfirm and onCancel2
        // below run the submit callback and dismiss.
        TitleBarDialog titleBar = new TitleBarDialog(this.activity, this);
        String title = AppUtils.getString2(this.activity, R.string.widget_scdwdzy);
        titleBar.setTitle(title);
        titleBar.addCloseButton();
        String confirmLabel = AppUtils.getString2(this.activity, R.string.widget_shangchuan);
        titleBar.addConfirmButton(confirmLabel);
        ListBindable titleWidget = (ListBindable) titleBar;
        root.addChildWidget(titleWidget);
        int gap = screenHeight * 16 / 1080;
        int padding = screenHeight * 25 / 1080;
        int inputHeight = screenHeight * 539 / 1080;
        inputEdit = new EmojiEditText(this.activity);
        String hint = AppUtils.getString2(this.activity, R.string.sdsmb);
        inputEdit.setEmojiHint(hint);
        int textColor = this.activity.getResources()
                                       .getColor(R.color.black);
        inputEdit.setTextColor(textColor);
        int inputBackground = this.activity.getResources()
                                            .getColor(R.color.white);
        inputEdit.setBackgroundColor(inputBackground);
        inputEdit.setPadding(padding, padding, padding, padding);
        inputEdit.setGravity(Gravity.LEFT | Gravity.TOP);
        float inputTextSize = (float) (screenHeight * 50 / 1080);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        MaxLengthCallback limitCallback = new MaxLengthCallback(this);
        // Reaching 120 characters runs MaxLengthCallback's toast, and each length change runs
        // CountWatcher, which keeps the counter in step.
        inputEdit.setLimit(120, limitCallback);
        CountWatcher countWatcher = new CountWatcher(this);
        inputEdit.setLengthListener(countWatcher);
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, inputHeight);
        // Sections are stacked by top margins alone: the editor starts after the title and gap,
        // the divider right after the editor, and the scope row a further rowGap down. At 1080
        // this puts the editor at 161, the divider at 700 and the row at 734 px.
        inputParams.topMargin = titleHeight + gap;
        EmojiEditText input = inputEdit;
        root.addChildView(input, inputParams);
        countText = new LabelView2(this.activity);
        countText.setMarginsDp(0, 630, 1055, -2);
        int countColor = AppUtils.getColor2(this.activity, R.color.black);
        countText.setTextStyle(5, 37, countColor);
        // Matches the text CountWatcher writes for length 0.
        countText.setText4("0 / 120");
        LabelView2 counter = countText;
        root.addChildWidget(counter);
        TextView divider = new TextView(this.activity);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 3 / 1080);
        // The divider is three units tall and starts where the editor ends.
        dividerParams.topMargin = titleHeight + gap + inputHeight;
        int dividerColor = this.activity.getResources()
                                       .getColor(R.color.title_line_color);
        divider.setBackgroundColor(dividerColor);
        root.addChildView(divider, dividerParams);
        int rowHeight = screenHeight * 150 / 1080;
        int rowGap = screenHeight * 34 / 1080;
        RelativeLayout row = new RelativeLayout(this.activity);
        int rowBackground = this.activity.getResources()
                                        .getColor(R.color.white);
        row.setBackgroundColor(rowBackground);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
        rowParams.topMargin = titleHeight + gap + rowGap + inputHeight;
        root.addChildView(row, rowParams);
        TextView label = new TextView(this.activity);
        label.setGravity(Gravity.CENTER);
        float labelSize = (float) (screenHeight * 57 / 1080);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        label.setSingleLine(true);
        String labelText = AppUtils.getString2(this.activity, R.string.widget_yssz);
        label.setText(labelText);
        int labelColor = this.activity.getResources()
                                      .getColor(R.color.main_btn_sel);
        label.setTextColor(labelColor);
        TextUtils.TruncateAt labelEllipsize = TextUtils.TruncateAt.END;
        label.setEllipsize(labelEllipsize);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rule 9 is ALIGN_PARENT_LEFT and rule 13 CENTER_IN_PARENT; with the left rule set, the
        // centering applies only vertically.
        byte alignLeftRule = 9;
        labelParams.addRule(alignLeftRule);
        byte centerRule = 13;
        labelParams.addRule(centerRule);
        labelParams.leftMargin = screenHeight * 20 / 1080;
        row.addView(label, labelParams);
        scopeText = new TextView(this.activity);
        scopeText.setGravity(Gravity.CENTER);
        float scopeSize = (float) (screenHeight * 47 / 1080);
        scopeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scopeSize);
        scopeText.setSingleLine(true);
        String scopeLabel = AppUtils.getString2(this.activity, R.string.widget_syrkj);
        // Placeholder text, replaced by options[0] when setScope(0) runs at the end of the
        // constructor.
        scopeText.setText(scopeLabel);
        int scopeColor = this.activity.getResources()
                                      .getColor(R.color.grey);
        scopeText.setTextColor(scopeColor);
        TextUtils.TruncateAt scopeEllipsize = TextUtils.TruncateAt.END;
        scopeText.setEllipsize(scopeEllipsize);
        TextView scopeView = scopeText;
        scopeView.setId(scopeButtonId);
        // Only this text view carries the scope id, so tapping the arrow or the label does not
        // open the choice list.
        scopeText.setOnClickListener(this);
        RelativeLayout.LayoutParams scopeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rule 11 is ALIGN_PARENT_RIGHT; the scope text ends 78 units from the right edge and the
        // arrow 30 units from it, so the arrow sits between them.
        byte alignRightRule = 11;
        scopeParams.addRule(alignRightRule);
        scopeParams.addRule(centerRule);
        scopeParams.rightMargin = screenHeight * 78 / 1080;
        row.addView(scopeText, scopeParams);
        TextView arrow = new TextView(this.activity);
        Drawable arrowDrawable = this.activity.getResources()
                                          .getDrawable(R.drawable.k30_w_grxx_jt);
        arrow.setBackgroundDrawable(arrowDrawable);
        int arrowHeight = screenHeight * 43 / 1080;
        // The arrow keeps a 28:43 width-to-height ratio, e.g. 28 × 43 px at 1080.
        int arrowWidth = arrowHeight * 28 / 43;
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
        arrowParams.addRule(alignRightRule);
        arrowParams.addRule(centerRule);
        arrowParams.rightMargin = screenHeight * 30 / 1080;
        row.addView(arrow, arrowParams);
        TextView bottomLine = new TextView(this.activity);
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 3 / 1080);
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int bottomLineColor = this.activity.getResources()
                                       .getColor(R.color.title_line_color);
        bottomLine.setBackgroundColor(bottomLineColor);
        row.addView(bottomLine, bottomLineParams);
        // Shows options[0] from the start, so selectedScope and the visible text agree before any
        // pick.
        setScope(0);
    }

    /**
     * Sets all four callbacks at once and returns this for chaining; any of them may be null,
     * which turns its action into a no-op.
     */
    public final VisibilityDialog setCallbacks(Callback publicCallback,
                                               Callback friendsCallback,
                                               Callback onlyMeCallback,
                                               Callback submitCallback) {
        this.publicCallback = publicCallback;
        this.friendsCallback = friendsCallback;
        this.onlyMeCallback = onlyMeCallback;
        this.submitCallback = submitCallback;
        return this;
    }

    /**
     * Out-of-range scopes fold to 0, e.g. 5 or −1 show options[0]; otherwise the text is the
     * option at the same index.
     */
    public final void setScope(int scope) {
        if (scope > 2 || scope < 0) {
            scope = 0;
        }
        selectedScope = scope;
        if (scope == 0) {
            scopeText.setText(options[0]);
        }
        if (scope == 2) {
            scopeText.setText(options[2]);
        }
        if (scope == 1) {
            scopeText.setText(options[1]);
        }
    }

    /**
     * Returns whatever the editor holds, including an empty string when nothing has been typed.
     */
    public final String getInputText() {
        return inputEdit.getText()
                              .toString();
    }

    /**
     * Selects scope 1 and its label.
     */
    public final void setDefaultScope() {
        setScope(1);
    }

    public final VisibilityDialog asDialog() {
        return this;
    }

    /**
     * Runs the same submit callback as id 81001 in onClick; the dialog stays open unless the
     * callback closes it.
     */
    @Override
    public final void onConfirm() {
        if (submitCallback != null) {
            submitCallback.onAction();
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Builds a new ChoiceDialog on every tap, listing options and routing picks to
            // ScopeSelectListener.
            case 81000:
                ChoiceDialog choiceDialog = new ChoiceDialog(activity);
                choiceDialog.setItems(options);
                ItemClickListener itemClickListener = new ScopeSelectListener(this);
                choiceDialog.setItemClickListener(itemClickListener);
                choiceDialog.show();
                break;
            case 81001:
                if (submitCallback != null) {
                    submitCallback.onAction();
                }
                break;
            // Closes without running any callback.
            case 81002:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Title-bar close dismisses the dialog without running any callback.
     */
    @Override
    public final void onCancel2() {
        dismiss();
    }
}
