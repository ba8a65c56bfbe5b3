/*
 * PagedFragment calls refresh2 whenever this page is selected; empty by default.
 */
package com.ralnenix.common.activity.base;

public class RefreshableFragment extends BaseFragment {

    public void refresh2() {
    }
}
