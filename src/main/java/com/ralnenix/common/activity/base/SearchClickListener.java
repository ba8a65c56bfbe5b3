/*
 * Handles a click on the search label: hides the keyboard and stores the trimmed input in keyword.
 * It then shows the ss_gjz toast when keyword is empty, or calls search otherwise.
 */
package com.ralnenix.common.activity.base;

import android.text.TextUtils;
import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class SearchClickListener implements View.OnClickListener {
    final BaseSearchActivity fragment;

    SearchClickListener(final BaseSearchActivity f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.hideKeyboard(fragment.getActivity(), v);
        fragment.keyword = fragment.searchInput.getText().toString().trim();
        // Input of only spaces trims to empty and gets the toast.
        if (TextUtils.isEmpty(fragment.keyword)) {
            AppUtils.showToast(fragment.getActivity(), AppUtils.getString2(fragment.getActivity(), R.string.ss_gjz));
        } else {
            fragment.search();
        }
    }
}
