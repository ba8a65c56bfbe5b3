package com.ralnenix.common.widget;

import android.view.View;

/** Resets the dialog's amount options and shows the custom amount view when focused. */
final class FocusRevealListener implements android.view.View.OnFocusChangeListener {

    final FlowerDialog owner;

    FocusRevealListener(FlowerDialog owner) { this.owner = owner; }

    @Override
    public final void onFocusChange(android.view.View v, boolean hasFocus) {
        if (hasFocus) {
            owner.clearFirstAmountOption();
            owner.clearSecondAmountOption();
            owner.clearThirdAmountOption();
            owner.clearFourthAmountOption();
            owner.clearFifthAmountOption();
            owner.clearSixthAmountOption();
            owner.selectAmountViews(new View[]{});
            owner.customAmountView.setVisibility(View.VISIBLE);
        }
    }
}
