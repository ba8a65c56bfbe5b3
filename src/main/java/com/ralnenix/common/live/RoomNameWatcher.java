package com.ralnenix.common.live;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the room settings as changed when the room name is edited.
 */
final class RoomNameWatcher implements TextWatcher {
	final RoomInfoFragment2 fragment;

	RoomNameWatcher(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.infoChanged = true;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
