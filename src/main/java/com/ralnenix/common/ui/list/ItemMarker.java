/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.ralnenix.common.ui.list;

public interface ItemMarker {
}
