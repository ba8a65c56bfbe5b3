package com.ralnenix.common.activity.base;

import android.app.Activity;
import android.view.View;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;

/**
 * Bottom bar of equal buttons, each an icon over its text; a tap reports the button's index.
 * init builds the buttons from the icons and texts given to the constructor.
 */
public final class BottomBar extends ItemLayout implements View.OnClickListener {
    BottomBarListener listener;
    int[] icons;
    String[] texts;
    ItemLayout[] buttons;
    LabelView[] labels;

    public BottomBar(Activity activity, int width, int height, BottomBarListener listener, int[] icons, String[] texts) {
        super(activity, width, height);
        this.listener = listener;
        this.icons = icons;
        this.texts = texts;
    }

    public void init() {
        setBackgroundColor(0xfff8f8f8);
        int count = icons.length;
        int cellWidth = 1080 / count;
        buttons = new ItemLayout[count];
        labels = new LabelView[count];
        for (int i = 0; i < count; i++) {
            ItemLayout button = new ItemLayout(getContext());
            button.setLayout(i * cellWidth, 0, cellWidth, 165);
            button.setOnClickListener(this);
            addView(button);

            ArrowIcon icon = new ArrowIcon(getContext());
            icon.setLayout((cellWidth - 80) / 2, 15, 80, 80);
            icon.setImageResource(icons[i]);
            button.addView(icon);

            LabelView label = new LabelView(getContext());
            label.setLayout(0, 100, cellWidth, 55);
            label.setGravity(17);
            label.setSingleLine();
            label.setTextSize(36);
            label.setTextColor(getResources().getColor(R.drawable.tv_black_low));
            label.setText(i < texts.length ? texts[i] : "");
            button.addView(label);

            buttons[i] = button;
            labels[i] = label;
        }
    }

    /**
     * Shows the text on the last button, whose action depends on the item shown.
     */
    public void showTip(String text) {
        if (labels != null && labels.length > 0) {
            labels[labels.length - 1].setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getView() == view) {
                listener.onMenuItemSelected(i);
                return;
            }
        }
    }
}
