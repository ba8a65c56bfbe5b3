/*
 * Parsed response whose payload is one string value.
 */
package com.ralnenix.kalaoke.interfaces.business;

public interface IStringResponse extends IBaseResponse {
    String getValue();
}
