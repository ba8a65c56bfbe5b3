/*
 * The interaction modes for ActionModel, whose constructor starts every instance at NOMOR.
 */
package com.ralnenix.karaoke.model;

public enum ActionMode {
    NOMOR, ANIM, DRAG, SHOW, BACK, DELETE
}
