/*
 * Callback reporting a result as a string, an integer and another string.
 */
package com.ralnenix.kalaoke.interfaces.business;

public interface IResultCallback {
    void onResult(String arg1, int arg2, String arg3);
}
