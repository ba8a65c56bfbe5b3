/*
 * Interface with no methods, so implementing it adds no callbacks.
 */
package com.ralnenix.common.widget;

public interface VolumeChangeListener {
}
