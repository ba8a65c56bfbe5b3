/*
 * Declares no methods; implementing it only marks a type.
 */
package com.calmeto.android.common.view;

public interface ViewCallback {
}
