/*
 * A tag that also carries the server label id used to delete it.
 */
package com.ralnenix.common.group;

public final class GroupLabel extends GroupLabelTag {
	int labelId;
	final GroupLabelFragment fragment;
	
	public GroupLabel(GroupLabelFragment fragment) {
		this.fragment = fragment;
	}
}
