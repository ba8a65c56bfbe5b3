/*
 * Declares no methods; LabelView2 keeps one in its listener field.
 */
package com.ralnenix.common.ui;

public interface Callback {

}
