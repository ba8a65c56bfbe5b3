/*
 * Single-method callback that runs an action with no arguments or result.
 */
package com.ralnenix.kalaoke.interfaces.business;

public interface IAction {
    void run();
}
