package com.ralnenix.common.widget;

/**
 * Marker interface with no methods; FlowerDialog holds one as sendRequest.
 */
public interface SelectionCallback {
}
