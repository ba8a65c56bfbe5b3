/*
 * Builds a comment entry bar in code on an ItemLayout, with an emoji toggle button, a text field
 * and a send button. The send button (in onClick) and the keyboard action (in EditorActionHandler)
 * take the same steps: they require login, read and clear the field, then pass the text to the
 * CommentSender. The emoji button shows or hides a separately supplied EmojiPanel, and state
 * records which. Before opening, it checks login, network and downloaded emoji data. When data is
 * missing it shows a confirm dialog whose buttons run DownloadConfirmAction or
 * DismissEmojiTipAction.
 */
package com.ralnenix.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.EmojiEditTextView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.EditFocusListener;
import com.ralnenix.emoji.activity.ConfirmDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.views.EmojiEditText;

public class CommentInputBar extends ItemLayout implements View.OnClickListener, EditFocusListener {

    /**
     * DownloadConfirmAction starts its downloads through this manager. The cast, like those in
     * onClick, means the bar must be built with an Activity context.
     */
    EmojiManager emojiManager = new EmojiManager((Activity) this.getContext());
    int width;
    int height;
    int defaultWidth;
    /**
     * 0 while the emoji panel is hidden, 1 after onClick has shown it; collapse sets it back to 0,
     * and the emoji button reads it to choose between opening and closing.
     */
    int state;
    protected ImageButton emojiButton;
    protected ContainerView inputRow;
    protected InputField inputField;
    protected ContainerView sendArea;
    protected ImageButton sendButton;
    protected ImageButton extraButton;
    protected EmojiPanel emojiPanel;
    protected CommentSender sender;
    protected DialogManager dialogManager;

    public CommentInputBar(Context context, int width, int height, CommentSender onSendListener) {
        super(context, width, height);
        this.dialogManager = new DialogManager(context);
        this.setBackgroundColor2(-460552);
        this.sender = onSendListener;
        this.width = width;
        this.height = height;
        this.state = 0;
        this.emojiButton = new ImageButton(context);
        this.emojiButton.setMarginsDp(35, 27, 80, 80);
        this.addChildWidget(this.emojiButton);
        this.emojiButton.setBackgroundResource2(R.drawable.k30_w_sx_bq);
        this.emojiButton.setOnClickListener2(this);
        this.inputRow = new ContainerView(context);
        this.inputRow.setMarginsDp(150, 18, 790, 96);
        this.addChildWidget((ListBindable) this.inputRow);
        this.inputField = new InputField(context);
        ((EmojiEditTextView) this.inputField.getView()).setImeOptions(4);
        ((EmojiEditTextView) this.inputField.getView()).setLimit(300, new CommentLimitListener(this));
        this.inputField.setBackgroundResource2(R.drawable.k30_w_sx_srk1);
        this.inputField.setMarginsDp(0, 0, -1, -1);
        this.inputField.setPadding(10, 0, 0, 0);
        InputField inputField = this.inputField;
        ((EmojiEditTextView) inputField.getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(inputField.getContext(), 47));
        this.inputField.setEmojiText(AppUtils.getString2(this.getContext(), R.string.comment_input_hint));
        int textColor = getResources2().getColor(R.drawable.tv_black_low);
        this.inputField.setTextColor3(textColor);
        this.inputRow.addChildWidget(this.inputField);
        ((EmojiEditTextView) this.inputField.getView()).setFocusListener(this);
        this.inputField.setOnClickListener2(this);
        ((EmojiEditTextView) this.inputField.getView()).setOnEditorActionListener(new EditorActionHandler(this));
        this.sendArea = new ContainerView(context);
        this.sendArea.setMarginsDp(940, 0, -1, -1);
        this.addChildWidget((ListBindable) this.sendArea);
        this.sendButton = new ImageButton(context);
        this.sendButton.setMarginsDp(0, 20, 135, 100);
        this.sendButton.setText(AppUtils.getString2(this.getContext(), R.string.send_fs));
        this.sendButton.setOnClickListener2(this);
        this.sendButton.setGravity(17);
        this.sendButton.setTextSizeDp(47);
        this.sendButton.setTextColor(AppUtils.getColor2(this.getContext(), R.color.general_blue));
        this.sendArea.addChildWidget(this.sendButton);
        this.extraButton = new ImageButton(context);
        this.extraButton.setOnClickListener2(this);
        this.extraButton.setBackgroundColor2(-460552);
    }

    /**
     * emojiPanel must already be set through setEmojiPanel, since it is used here without a null
     * check.
     */
    private void collapse() {
        this.emojiPanel.setVisible(false);
        this.state = 0;
    }

    /**
     * Confirm runs DownloadConfirmAction, which fetches the group 3 zip. Cancel runs
     * DismissEmojiTipAction, which turns the tip setting off, so onClick stops prompting once some
     * emoji data exists.
     */
    private void showEmojiPrompt() {
        String msg = this.getContext().getString(R.string.leavewordlist_down_emoji);
        String ok = this.getContext().getString(R.string.recordacc_down);
        String cancel = this.getContext().getString(R.string.quxiao);
        DownloadConfirmAction action = new DownloadConfirmAction(this);
        DismissEmojiTipAction cancelAction = new DismissEmojiTipAction(this);
        ConfirmDialog dialog = new ConfirmDialog((Activity) this.getContext());
        dialog.setMessage(msg);
        dialog.showMessageWithButtons(ok, cancel, action, cancelAction);
        dialog.show();
    }

    /**
     * Must be called before the emoji button is pressed or the field gains focus, because collapse
     * and onClick use the panel directly.
     */
    public final void setEmojiPanel(EmojiPanel emojiPanel) {
        this.emojiPanel = emojiPanel;
    }

    /**
     * Turns typing and sending on or off.
     */
    public final void setInputEnabled(boolean enabled) {
        this.inputField.getView().setEnabled(enabled);
        this.sendButton.getView().setEnabled(enabled);
    }

    public final void setHint(String hint) {
        this.inputField.setEmojiText(hint);
        int hintColor = this.getResources2().getColor(R.drawable.tv_gray_low);
        this.inputField.setHintTextColor2(hintColor);
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            this.collapse();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.emojiButton.getView()) {
            // The keyboard is hidden on every emoji-button press, whether the panel then opens or
            // closes; with no focused view there is nothing to hide.
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = ((Activity) getContext()).getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (this.state == 0) {
                // If the bar was built with height 0, a press copies the base class's width and
                // height fields into defaultWidth and height. Later presses skip this unless the
                // copied height is also 0.
                if (this.height == 0) {
                    this.defaultWidth = super.width;
                    this.height = super.height;
                }

                if (!LoginActivity.startIfLoggedOut((Activity) this.getContext())) {
                    if (!AppUtils.isNetworkAvailable(this.getContext())) {
                        AppUtils.showToast(this.getContext(), AppUtils.getString2(this.getContext(), R.string.network_eror));
                    } else {
                        if (!EmojiManager.hasEmojiFiles()) {
                            this.showEmojiPrompt();
                        } else {
                            new EmojiManager((Activity) this.getContext());
                            boolean hasEmojiData = EmojiManager.hasEmojiData(this.getContext());
                            this.getContext();
                            boolean isDownload = EmojiManager.isZipDownloaded(3);
                            // Example: group 3's zip is missing, other emoji data is present and
                            // the tip setting is on. Icons are built, the prompt is shown and
                            // state stays 0. Once the user cancels, DismissEmojiTipAction clears
                            // the setting, so the next press opens the panel and sets state to 1.
                            if (isDownload || hasEmojiData) {

                                this.emojiPanel.buildIcons();
                                this.getContext();
                                isDownload = EmojiManager.isZipDownloaded(3);
                                if (!isDownload && AppSettings.isEmojiTip(this.getContext())) {
                                    this.showEmojiPrompt();
                                } else {
                                    this.emojiPanel.setVisible(true);
                                    this.state = 1;
                                }
                            } else {
                                this.showEmojiPrompt();
                            }
                        }

                    }
                }
            } else {
                // Closing from the emoji button also asks the parent view for a new layout pass,
                // which the focus and field-tap paths to collapse do not do.
                this.collapse();
                this.getView().getParent().requestLayout();
            }

        } else if (this.inputField.getView() == view) {
            // A tap on an already focused field brings no focus change, so the tap closes the
            // panel itself.
            this.collapse();
        } else if (this.sendButton.getView() == view) {
            // When login is started, the typed text stays in the field.
            if (LoginActivity.startIfLoggedOut((Activity) this.getContext())) {
                return;
            }

            // The field is cleared before the sender runs. An empty field still sends an empty
            // string, and with no sender the text is dropped.
            String text = ((EmojiEditText) this.inputField.getView()).getText().toString();
            ((EmojiEditText) this.inputField.getView()).setText("");
            if (this.sender != null) {
                this.sender.onSend(text);
            }
        }

    }
}
