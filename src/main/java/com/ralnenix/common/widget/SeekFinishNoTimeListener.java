/*
 * Declares no methods, so it serves only as a type.
 */
package com.ralnenix.common.widget;

public interface SeekFinishNoTimeListener {

}
