/*
 * One animated banner announcing a gift combo. A level background holds the sender name, a number,
 * the gift icon and the gift count; after it come a combo label, up to three digit images and a
 * flash overlay. bindModel fills these views from an IYYComboBcModel and picks backgrounds by
 * level and combo size, and playEnter then slides the banner in. ComboShowListener,
 * ComboHideListener and ComboNextRunnable continue the chain and read the flash view and owner
 * fields directly, which is why those fields are package-visible.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.view.animation.TranslateAnimation;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;

public final class ComboItemView extends ContainerView {
    /**
     * The queue view that created this banner; ComboNextRunnable uses it to take the next pending
     * combo after this banner hides.
     */
    final ComboQueueView owner;
    TranslateAnimation slideInAnimation;
    RowLayout container;
    ContainerView levelBackground;
    RowLayout infoPanel;
    LabelView2 nameText;
    LabelView2 numberText;
    ImageBox giftIcon;
    LabelView2 countText;
    ArrowIcon comboImage;
    ArrowIcon hundredDigit;
    ArrowIcon tenDigit;
    ArrowIcon unitDigit;
    ArrowIcon flashView;

    public ComboItemView(ComboQueueView comboQueueView, Context context) {
        super(context);

        this.owner = comboQueueView;
        this.container = new RowLayout(context);
        this.container.setId(1);
        this.container.setLayout(0, 0, -2, -2);
        // Id 1 lets the flash view be placed relative to the container, here and each time
        // bindModel re-adds the flash.
        addChild(this.container, 13);
        this.levelBackground = new ContainerView(context);
        this.levelBackground.setLayout(0, 0, 756, 140);
        this.levelBackground.setBackgroundResource(R.drawable.floatlv01);
        this.container.addChild((ListBindable) this.levelBackground);
        this.infoPanel = new RowLayout(context);
        this.infoPanel.setLayout(0, 20, -2, -2);
        this.levelBackground.addChild(this.infoPanel, 14);
        this.nameText = new LabelView2(context);
        this.nameText.setText("");
        this.nameText.setLayout(0, 0, 300, -2);
        this.nameText.setSingleLine();
        this.nameText.setBold();
        this.nameText.setTextStyle(5, 40, -10643878);
        this.infoPanel.addChild(this.nameText);
        this.numberText = new LabelView2(context);
        this.numberText.setText("");
        this.numberText.setLayout(5, 0, 50, -2);
        this.numberText.setTextStyle(17, 40, -16777216);
        this.infoPanel.addChild(this.numberText);
        this.giftIcon = new ImageBox(context);
        this.giftIcon.setLayout(5, 0, 80, 80);
        this.giftIcon.setImageResource(R.drawable.flower);
        this.infoPanel.addChild(this.giftIcon);
        this.countText = new LabelView2(context);
        this.countText.setLayout(5, 0, -2, -2);
        this.countText.setTextStyle(40, -1614866);
        this.infoPanel.addChild(this.countText);
        this.comboImage = new ArrowIcon(context);
        this.comboImage.setVisible(false);
        this.comboImage.setLayout(0, 0, 98, 90);
        this.comboImage.setImageResource(R.drawable.combotext);
        this.container.addChild(this.comboImage, 0, 16);
        // The three digit slots fill left to right with as many digits as the combo has, so
        // hundredDigit always holds the first digit shown.
        this.hundredDigit = new ArrowIcon(context);
        this.hundredDigit.setLayout(0, 0, 69, 63);
        this.hundredDigit.setImageResource(R.drawable.combo9);
        this.hundredDigit.setVisible(false);
        this.container.addChild(this.hundredDigit, 0, 16);
        this.tenDigit = new ArrowIcon(context);
        this.tenDigit.setLayout(0, 0, 69, 63);
        this.tenDigit.setImageResource(R.drawable.combo9);
        this.tenDigit.setVisible(false);
        this.container.addChild(this.tenDigit, 0, 16);
        this.unitDigit = new ArrowIcon(context);
        this.unitDigit.setLayout(0, 0, 69, 63);
        this.unitDigit.setImageResource(R.drawable.combo9);
        this.unitDigit.setVisible(false);
        this.container.addChild(this.unitDigit, 0, 16);
        // Hidden until ComboShowListener shows it after the slide-in; this 130 by 60 layout lasts
        // only until the first bindModel replaces it.
        this.flashView = new ArrowIcon(getContext());
        this.flashView.setLayout(0, 60, 130, 60);
        this.flashView.setVisible(false);
        this.flashView.setBackgroundResource(R.drawable.ent_giftpresend_flash);
        addChild(this.flashView, -1, 5, this.container.getId());
        // Both x values are relative to the banner's own width, so it starts one full width to the
        // right and ends at its laid-out place, with y unchanged.
        this.slideInAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
    }

    /**
     * Maps a single digit to its image; 0 and any value outside 1 to 9 give the zero image.
     */
    private static int getDigitDrawable(int count) {
        switch (count) {
            case 1:
                return R.drawable.combo1;
            case 2:
                return R.drawable.combo2;
            case 3:
                return R.drawable.combo3;
            case 4:
                return R.drawable.combo4;
            case 5:
                return R.drawable.combo5;
            case 6:
                return R.drawable.combo6;
            case 7:
                return R.drawable.combo7;
            case 8:
                return R.drawable.combo8;
            case 9:
                return R.drawable.combo9;
            default:
                return R.drawable.combo0;
        }
    }

    /**
     * Call after bindModel so the banner slides in with its new content; the 800 ms slide hands
     * over to ComboShowListener. The layout call puts the banner in the top row, which
     * ComboQueueView relies on when it moves the other slot to the second row.
     */
    public final void playEnter() {
        this.slideInAnimation.setDuration(800);
        this.slideInAnimation.setAnimationListener(new ComboShowListener(this));
        setLayout(0, 0, 1080, 150);
        setVisible(true);
        startAnimation(this.slideInAnimation);
    }

    public final void bindModel(IYYComboBcModel model) {

        nameText.setText(model.getName());

        int drawableId;
        // A null image URL keeps whatever icon was there before, initially the flower drawable.
        if (model.getGiftImage() != null) {
            giftIcon.setImageUrl(model.getGiftImage());
        }
        countText.setText("" + model.getGiftCount());

        int combo = model.getComboCount();
        int level = model.getLevel();
        // Combos above 2 use the floatlvcombo backgrounds and smaller ones the plain floatlv
        // backgrounds. Levels 1 to 5 get their own image, and every other level, including 0 or
        // negative, gets the 06 variant; combo 3 at level 2 gives floatlvcombo02.
        if (combo > 2) {
            switch (level) {
                case 1:
                    drawableId = R.drawable.floatlvcombo01;
                    break;
                case 2:
                    drawableId = R.drawable.floatlvcombo02;
                    break;
                case 3:
                    drawableId = R.drawable.floatlvcombo03;
                    break;
                case 4:
                    drawableId = R.drawable.floatlvcombo04;
                    break;
                case 5:
                    drawableId = R.drawable.floatlvcombo05;
                    break;
                default:
                    drawableId = R.drawable.floatlvcombo06;
                    break;
            }
        } else {
            switch (level) {
                case 1:
                    drawableId = R.drawable.floatlv01;
                    break;
                case 2:
                    drawableId = R.drawable.floatlv02;
                    break;
                case 3:
                    drawableId = R.drawable.floatlv03;
                    break;
                case 4:
                    drawableId = R.drawable.floatlv04;
                    break;
                case 5:
                    drawableId = R.drawable.floatlv05;
                    break;
                default:
                    drawableId = R.drawable.floatlv06;
                    break;
            }
        }

        levelBackground.setBackgroundResource(drawableId);

        // The flash is removed and re-added with its new size and image so its placement beside
        // the container applies again: a star at 106 by 120 for combos above 2, otherwise the
        // flash at 106 by 100.
        if (combo > 2) {
            removeChild(flashView);
            flashView.setLayout(0, 60, 106, 120);
            flashView.setBackgroundResource(R.drawable.giftstar);
            addChild(flashView, -1, 5, container.getId());
        } else {
            removeChild(flashView);
            flashView.setLayout(0, 60, 106, 100);
            flashView.setBackgroundResource(R.drawable.ent_giftpresend_flash);
            addChild(flashView, -1, 5, container.getId());
        }

        // Digits come from integer division: 253 gives 2, 5 and 3; 47 gives 0, 4 and 7 and shows 4
        // and 7 in the first two slots; 6 shows alone in the first slot. Only counts above 1 touch
        // the combo label and digit views.
        if (combo > 1) {
            int hundredsDigit = combo / 100;
            int tensDigit = (combo - hundredsDigit * 100) / 10;
            int unitsDigit = (combo - (hundredsDigit * 100)) - (tensDigit * 10);
            comboImage.setVisible(true);
            if (combo < 10) {
                hundredDigit.setVisible(true);
                hundredDigit.setImageResource(getDigitDrawable(combo));
                tenDigit.setVisible(false);
                unitDigit.setVisible(false);
            } else if (combo < 100) {
                hundredDigit.setVisible(true);
                hundredDigit.setImageResource(getDigitDrawable(tensDigit));
                tenDigit.setVisible(true);
                tenDigit.setImageResource(getDigitDrawable(unitsDigit));
                unitDigit.setVisible(false);
            } else {
                hundredDigit.setVisible(true);
                hundredDigit.setImageResource(getDigitDrawable(hundredsDigit));
                tenDigit.setVisible(true);
                tenDigit.setImageResource(getDigitDrawable(tensDigit));
                unitDigit.setVisible(true);
                unitDigit.setImageResource(getDigitDrawable(unitsDigit));
            }
        }
    }
}
