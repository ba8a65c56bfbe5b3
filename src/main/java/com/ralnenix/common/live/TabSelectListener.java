/*
 * Callback that TabBar invokes with the index of a newly selected tab; it is not called when the
 * tab already selected is tapped again.
 */
package com.ralnenix.common.live;

public abstract interface TabSelectListener
{
    public abstract void onTabSelected(int paramInt);
}
