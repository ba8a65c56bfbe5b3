/*
 * Empties the search box of its BaseSearchActivity when the clear button is clicked, without
 * searching.
 */
package com.ralnenix.common.activity.base;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
    final BaseSearchActivity fragment;

    ClearTextListener(final BaseSearchActivity base) {
        fragment = base;
    }

    @Override
    public final void onClick(View v) {
        fragment.searchInput.getText().clear();
    }
}
