/*
 * Empty marker type that ItemLayout implements, so its subclasses carry it too.
 */
package com.ralnenix.common.ui;

public interface ContainerMarker {

}
