package com.ralnenix.common.play.ugc;

import com.ralnenix.common.play.UrlMediaSource;

/**
 * A URL media source carrying a numeric id and text; the id is posted as objid when commenting.
 */
public final class UgcInfo extends UrlMediaSource {
    private String text;
    private int id;

    public final String getText() {
        return text;
    }

    public final void setText(String text2) {
        text = text2;
    }

    public final void setId(int id2) {
        id = id2;
    }

    public final int getId() {
        return id;
    }

}
