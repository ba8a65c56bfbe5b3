/*
 * Plain mutable holder for a room tag's label, status and sequence number, with no logic of its
 * own.
 */
package com.ralnenix.kroom.model;

public final class RoomTag {

	private String label;
	private int status;
	private int sequence;
	public final int getSequence() {
		return sequence;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public final int getStatus() {
		return status;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final String getLabel() {
		return label;
	}
	
	
}
