/*
 * When the custom amount field gains focus, clears every preset amount flag on the FlowerDialog
 * and shows its hidden touch area.
 */
package com.ralnenix.common.widget;

import android.view.View;

/** Resets the dialog's amount options and shows the custom amount view when focused. */
final class FocusRevealListener implements android.view.View.OnFocusChangeListener {

    final FlowerDialog owner;

    FocusRevealListener(FlowerDialog owner) { this.owner = owner; }

    @Override
    public final void onFocusChange(android.view.View v, boolean hasFocus) {
        // Only gaining focus acts; losing focus leaves the flags and the touch area as they are.
        if (hasFocus) {
            owner.selectedOne = false;
            owner.selectedTen = false;
            owner.selectedFiftyOne = false;
            owner.selectedHundred = false;
            owner.selectedThreeSixtyFive = false;
            owner.selectedNineNineNine = false;
            // Called with an empty array, so no view is passed along.
            owner.resetBackgrounds(new View[]{});
            owner.hiddenTouchArea.setVisibility(View.VISIBLE);
        }
    }
}
