/*
 * A base class carrying a public ActionMode, which the constructor sets to NOMOR.
 */
package com.ralnenix.karaoke.model;

public class ActionModel {
	public ActionMode mode;

	public ActionModel() {
		mode = ActionMode.NOMOR;
	}
}
