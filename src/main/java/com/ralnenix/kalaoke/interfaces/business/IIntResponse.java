/*
 * Parsed response whose payload is a single integer value.
 */
package com.ralnenix.kalaoke.interfaces.business;

public interface IIntResponse extends IBaseResponse {
    int getIntValue();
}
