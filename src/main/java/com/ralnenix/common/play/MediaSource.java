/*
 * Base item to play, holding any payload object; subclasses add a URL.
 */
package com.ralnenix.common.play;

public class MediaSource {
    public Object data;

    public void setData(Object obj) {
        this.data = obj;
    }
}
