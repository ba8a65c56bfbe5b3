/*
 * Transforms the response text RequestTask fetched before it reaches the ResultListener.
 */
package com.ralnenix.karaoke.net;

public interface UrlResolver {

  public String resolve(String url);
}
