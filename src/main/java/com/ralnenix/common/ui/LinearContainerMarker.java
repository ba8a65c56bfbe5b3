/*
 * Empty marker type that RowLayout implements and that LinearContainerView keeps a reference to.
 */
package com.ralnenix.common.ui;

public interface LinearContainerMarker {

}
