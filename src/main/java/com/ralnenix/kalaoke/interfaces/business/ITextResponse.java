/*
 * Parsed response carrying one piece of text.
 */
package com.ralnenix.kalaoke.interfaces.business;

public interface ITextResponse extends IBaseResponse {
    String getText();
}
