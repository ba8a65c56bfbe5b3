/*
 * Supplies one optional view that PullListPanel adds as a list header.
 */
package com.ralnenix.common.ui.list;

import android.view.View;

public interface HeaderViewProvider {
    View getHeaderView();
}
