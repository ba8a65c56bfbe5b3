/*
 * Runs the same check-and-search as SearchClickListener when Enter goes down in the search box.
 */
package com.ralnenix.common.activity.base;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class SearchKeyListener implements View.OnKeyListener {
    final BaseSearchActivity fragment;

    SearchKeyListener(BaseSearchActivity f) {
        fragment = f;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event counts, so one Enter press searches once, not twice.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.hideKeyboard(fragment.getActivity(), v);
            fragment.keyword = fragment.searchInput.getText().toString()
                    .trim();

            if (TextUtils.isEmpty(fragment.keyword)) {
                AppUtils.showToast(
                        fragment.getActivity(),
                        AppUtils.getString2(fragment.getActivity(),
                                R.string.ss_gjz));
            } else {
                fragment.search();
            }
        }
        // Returns false even after searching, so the key event is not marked consumed and other
        // handling still sees it.
        return false;
    }
}
