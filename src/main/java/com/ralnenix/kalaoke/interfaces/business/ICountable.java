/*
 * Anything that reports a single integer count.
 */
package com.ralnenix.kalaoke.interfaces.business;

public interface ICountable {
    int getCount();
}
