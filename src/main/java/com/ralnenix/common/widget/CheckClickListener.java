/*
 * Flips SubmitButton's checked flag on each click and swaps the check icon drawable to match the
 * new state.
 */
package com.ralnenix.common.widget;

import android.view.View;

import com.ralnenix.kalaok.R;

final class CheckClickListener implements View.OnClickListener {
    final SubmitButton owner;

    CheckClickListener(SubmitButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The drawable is chosen from the old state: unchecked becomes checked and shows
        // k30_kg_xz, the drawable SubmitButton starts with.
        if (!owner.checked) {
            owner.checkIcon.setBackgroundResource2(R.drawable.k30_kg_xz);
        } else {
            owner.checkIcon.setBackgroundResource2(R.drawable.k30_kg_wxz);
        }
        owner.checked = !owner.checked;
    }
}
