/*
 * Builds a title bar container: a TitleBarView with a centred EmojiTitleView, and optionally a
 * close button and a text confirm button. Clicks on those buttons are routed to an ActionCallback.
 * The dialog is itself the click listener for each button it adds. onClick compares the clicked
 * view with each button's view, and sends cancel-type buttons to onCancel2 and confirm-type
 * buttons to onConfirm.
 */
package com.ralnenix.common.titlebar;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.utils.AppUtils;

public final class TitleBarDialog extends ContainerView implements View.OnClickListener {
	/**
	 * 145 is the same value TitleBarView uses for itself, and here it sizes the whole container.
	 */
	protected int barHeight = 145;
    public ContainerView titleBar;
    protected SubtitleView secondaryButton;
    protected TitleButton titleLabel;
    protected BackButtonView closeButton;
    public TitleButton extraConfirmButton;
    public SubtitleView confirmButton;
    protected EmojiTitleView titleText;
    protected ActionCallback listener;
    int screenWidth;

    public TitleBarDialog(Context context, ActionCallback listener) {
        super(context);
        this.listener = listener;
        this.setSizeDp(-1, barHeight);
        screenWidth = AppUtils.getScreenWidth(context);

        // title bar
        titleBar = new TitleBarView(this.getContext());
        this.addChildWidget((ListBindable) titleBar);

        // title text
        titleText = new EmojiTitleView(this.getContext());
        titleBar.addChildWidget(titleText);
    }

    /**
     * titleBar must already exist, so this works only after construction; the button calls back
     * into onClick.
     */
    public final void addCloseButton() {
        closeButton = new BackButtonView(this.getContext());
        closeButton.setOnClickListener2(this);
        titleBar.addChildWidget(closeButton);
    }

    public final void setTitle(String text) {
    	titleText.setText2(text);
    }

    /**
     * A second call adds another button, but only the latest one's clicks reach the listener,
     * because onClick compares against the field.
     */
    public final void addConfirmButton(String text) {
        confirmButton = new SubtitleView(this.getContext());
        confirmButton.setOnClickListener2(this);
        confirmButton.setText2(text);
        titleBar.addChildWithRules(confirmButton, 11, 15);
    }

    @Override
    public final void onClick(View v) {
        // A null listener makes every click a no-op, and null button fields are skipped, so
        // buttons that were never added never match.
        if (listener != null) {
            if (closeButton != null && v == closeButton.getView()) {
            	listener.onCancel2();
            }
            if (secondaryButton != null && v == secondaryButton.getView()) {
            	listener.onCancel2();
            }
            if (titleLabel != null && v == titleLabel.getView()) {
            	listener.onCancel2();
            }
            if (confirmButton != null && v == confirmButton.getView()) {
            	listener.onConfirm();
            }
            if (extraConfirmButton != null && v == extraConfirmButton.getView()) {
            	listener.onConfirm();
            }
        }
    }
}
