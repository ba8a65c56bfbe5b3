/*
 * Offers play and download choices for a ProgramModel and acts on the picked item.
 * showDownloadDialog chooses an item list from isMusic and isMv, or downloads at once when
 * playState is 1 or 3. A click reaches onItemClick, which sets program.mode and either launches
 * KaraokePlayActivity or calls the callback's onDownloadPause and starts the download.
 * showPlayDialog picks its list from isMv and isLocalPending and hands clicks to
 * PlayDownloadListener instead; clicks change the mode of the model passed in, not of a copy.
 */
package com.ralnenix.karaoke.utils;

import android.app.Activity;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.kalaok.R;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.ItemClickListener;

public final class ProgramActionHandler implements ItemClickListener {

    Activity activity;
    ProgramModel program;
    ActionCallback listener;

    public ProgramActionHandler(Activity activity, ProgramModel program, ActionCallback listener) {
        this.activity = activity;
        this.program = program;
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 sets mode from isMusic (1 stays 1, anything else becomes 0) and then
        // downloads.
        if (position == 0) {
            if (program.isMusic == 1) {
                program.mode = 1;
            } else {
                program.mode = 0;
            }
        } else if (position == 1) {


            // Position 1 downloads only when isMv is 1; otherwise it opens the player and
            // returns before the callback and the download.
            if (program.isMv == 1) {
                program.mode = 0;
            } else {
                program.mode = 1;
                KaraokePlayActivity.launch(activity,
                        program, false, true);

                return;
            }
        } else if (position == 2) {
            program.mode = 1;
            KaraokePlayActivity.launch(activity,
                    program, false, true);

            return;
        }

        // Reached for position 0, position 1 with isMv 1, and any other position; those other
        // positions download without changing mode.
        if (listener != null)
            listener.onDownloadPause();
        DownloadController.getInstance(activity).download(program);
    }

    public static void showPlayDialog(Activity activity, ProgramModel model,
            ActionCallback callback) {
        int itemsResId = !model.isLocalPending() && model.isMv == 1 ? R.array.play_mv_dig_str
                : R.array.play_mv_dig_str2;
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setItemsResource(itemsResId);
        dialog.setItemClickListener(new PlayDownloadListener(activity, model, callback));
        dialog.show();
    }

    public static void showDownloadDialog(Activity activity, ProgramModel model,
            ActionCallback callback) {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        if (model.playState != 1 && model.playState != 3) {
            // When AppUtils.isEffectAvailable() is true, the down_mv_online list replaces
            // down_mv_dig_str2.
            if (model.isMusic == 1 && model.isMv == 1) {
                String[] items = activity.getResources().getStringArray(R.array.down_mv_dig_str2);
                dialog.setItems(AppUtils.isEffectAvailable()
                        ? activity.getResources().getStringArray(R.array.down_mv_online) : items);
            } else if (model.isMusic == 1 && model.isMv == 0) {
                // The single item shows at position 0, and since isMusic is 1, onItemClick sets
                // mode 1 and downloads.
                dialog.setItems(new String[] {
                        activity.getResources().getStringArray(R.array.down_mv_dig_str2)[1]
                });
            } else {
                // Only isMv 1 with isMusic 0 goes on; any other pair, such as both 0, returns with
                // no dialog.
                if (model.isMv != 1 || model.isMusic != 0) {
                    return;
                }
                String[] items = activity.getResources().getStringArray(R.array.down_mv_dig_str2);
                // Items 0 and 2 appear at positions 0 and 1; both lead onItemClick to mode 0 and a
                // download, since isMusic is 0 and isMv is 1.
                dialog.setItems(new String[] {
                        items[0], items[2]
                });
            }
            dialog.setItemClickListener(new ProgramActionHandler(activity, model, callback));
            dialog.show();
        } else {
            // isMv == 0 alone decides the first two tests, so mode is 1 only for isMv 0 with
            // resourcesId "2", else 0.
            if (model.isMv != 1 && model.isMv == 0 && model.resourcesId.equals("2")) {
                model.mode = 1;
            } else {
                model.mode = 0;
            }
            // Here the download starts before onDownloadPause, the reverse of onItemClick's order.
            DownloadController.getInstance(activity).download(model);
            if (callback != null) {
                callback.onDownloadPause();
            }
        }
    }

    public static void showPlayMvDialog(Activity activity, ProgramModel model, ActionCallback callback) {
        showPlayDialog(activity, model, callback);
    }
}
