package com.ralnenix.kalaoke.impls.model.yy;

/**
 * A combo prop of the room's gift config (combo_prop): the prop id and the effect shown for its
 * combos.
 */
public final class ComboPropsModel {
	public String id;
	public String effectUrl;
}
