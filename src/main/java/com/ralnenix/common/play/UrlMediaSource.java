/*
 * Media source with a URL, which VideoPlayer hands to MediaPlayer as its data source.
 */
package com.ralnenix.common.play;

public class UrlMediaSource extends MediaSource {
    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
