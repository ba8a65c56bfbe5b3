/*
 * Flips the FlowerDialog's pending flag on each click and swaps the picker icon's background to
 * match, so the icon and the flag always change together.
 */
package com.ralnenix.common.widget;

import com.ralnenix.kalaok.R;

/** Toggles the public/private checkbox. */
final class CheckToggleListener implements android.view.View.OnClickListener {

    final FlowerDialog owner;

    CheckToggleListener(FlowerDialog owner) { this.owner = owner; }

    @Override
    public final void onClick(android.view.View v) {
        // PublishResultCallback reads this flag: when it is true, the request sends isPublic as 0.
        if (owner.pending) {
            owner.pickerIcon.setBackgroundResource(R.drawable.k30_kg_wxz);
            owner.pending = false;
        } else {
            owner.pickerIcon.setBackgroundResource(R.drawable.k30_kg_xz);
            owner.pending = true;
        }
    }
}
