/*
 * Maps a URL and key to the sender that will carry one request.
 */
package com.calmeto.android.request;

public interface RequestFactory {

	RequestSender createRequest(String url, String appKey);

}
