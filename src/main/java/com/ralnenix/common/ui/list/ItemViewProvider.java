/*
 * Supplies a view that, when it is non-null, PullListAdapter returns for every row.
 */
package com.ralnenix.common.ui.list;

import android.view.View;

public interface ItemViewProvider {
    View getCustomView();
}
