/*
 * Confirm handler for the ticket price input dialog. It parses the dialog text and treats any
 * nonzero multiple of ten as valid: it stores it as the fragment's ticketPrice, shows it through
 * the live_kb format and sets hasTicket to 1. Any other value gets one of two error toasts, and
 * the dialog is dismissed in every case.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.widget.InputDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class KbAmountConfirm implements ConfirmAction {
    final TicketPriceDialogListener parent;
    final InputDialog dialog;

    KbAmountConfirm(TicketPriceDialogListener parent, InputDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        int amount;
        try {
            amount = Integer.parseInt(dialog.getText());
        } catch (Exception ignored) {
            amount = 0;
        }
        if (amount == 0) {
            AppUtils.showToast(parent.fragment.getActivity(),
                    AppUtils.getString2(parent.fragment.getActivity(), R.string.live_mpbnwl));
        } else if (amount % 10 == 0) {
            parent.fragment.ticketPrice = amount;
            parent.fragment.ticketPriceView.setText(AppUtils.formatString(parent.fragment.getActivity(), R.string.live_kb, new Object[]{Integer.valueOf(parent.fragment.ticketPrice)}));
            parent.fragment.hasTicket = 1;
        } else {
            AppUtils.showToast(parent.fragment.getActivity(),
                    AppUtils.getString2(parent.fragment.getActivity(), R.string.live_mpbs));
        }
        dialog.dismiss();
    }
}
