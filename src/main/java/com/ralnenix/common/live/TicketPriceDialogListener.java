package com.ralnenix.common.live;

import com.ralnenix.common.widget.InputDialog;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

/**
 * Ticket choice: item 0 makes the room free, item 1 asks for a price in an input dialog that
 * KbAmountConfirm checks.
 */
final class TicketPriceDialogListener implements ItemClickListener {
	final RoomInfoFragment2 fragment;

	TicketPriceDialogListener(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int item) {
		fragment.infoChanged = true;
		if (item == 0) {
			fragment.hasTicket = 0;
			fragment.ticketPrice = 0;
			fragment.ticketPriceView.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_mianfei));
		} else {
			InputDialog dialog = new InputDialog(fragment.getActivity());
			dialog.setInputText(AppUtils.getString2(fragment.getActivity(), R.string.live_szmpjg));
			dialog.setNumberInput();
			dialog.setButtonListeners(new KbAmountConfirm(this, dialog), new NoOpAction(this));
			dialog.show();
		}
	}
}
