/*
 * Response adding nothing beyond success, message and JSON parsing.
 */
package com.ralnenix.kalaoke.interfaces.business;

public interface IEmptyResponse extends IBaseResponse {
}
