/*
 * Joins AdapterView.OnItemClickListener and ImageSwitcherListener so one object serves wherever
 * either type is asked for.
 */
package com.ralnenix.common.ui;

import android.widget.AdapterView;

import com.ralnenix.common.widget.ImageSwitcherListener;

public interface ItemClickListener extends AdapterView.OnItemClickListener,
        ImageSwitcherListener {

}
