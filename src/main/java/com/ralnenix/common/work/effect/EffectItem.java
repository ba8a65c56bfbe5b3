/*
 * Plain holder of an effect's index, label and selected flag.
 */
package com.ralnenix.common.work.effect;

public final class EffectItem {

	public int index;
	public String label;
	public boolean selected;

	public EffectItem() {

	}

	public EffectItem(int idx, String name) {
		index = idx;
		label = name;
		selected = false;
	}
}
