/*
 * Supplies several header views, which are added in array order above the rows.
 */
package com.ralnenix.common.ui.list;

import android.view.View;

public interface HeaderViewsProvider {
    View[] getHeaderViews();
}
