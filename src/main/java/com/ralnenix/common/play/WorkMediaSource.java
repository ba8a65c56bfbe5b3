/*
 * URL source built from a WorkModel: binding stores the model as data, its path as the URL and its
 * title.
 */
package com.ralnenix.common.play;

import com.ralnenix.common.work.WorkModel;

public final class WorkMediaSource extends UrlMediaSource {
    public String title;

    public final void bindWorkModel(WorkModel workModel) {
        // Calls the base setData directly, because this class's setData would call back into this
        // method and recurse.
        super.setData(workModel);
        setUrl(workModel.path);
        this.title = workModel.title;
    }

    @Override // com.ralnenix.common.play.MediaSource
    public final void setData(Object workModel) {
        bindWorkModel((WorkModel) workModel);
    }
}
