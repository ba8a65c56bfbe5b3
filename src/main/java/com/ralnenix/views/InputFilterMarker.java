/*
 * Marker with no methods; EmojiEditText only checks whether one is set.
 */
package com.ralnenix.views;

public interface InputFilterMarker {
}
