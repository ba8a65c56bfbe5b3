/*
 * Hosts a PreviewFragment for one ProgramModel passed in the intent under "model". start packs the
 * model and launches the activity with the shared transition animation. createFragment unpacks the
 * model and gives the fragment a one-entry playlist, built from the model's id and sourceId,
 * starting at index 0.
 */
package com.ralnenix.common.mvlib.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public class PreviewActivity extends BaseFragmentActivity {

    public static void start(final Activity activity, final ProgramModel data) {
        final Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("model", data);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        final Intent intent = getIntent();
        final PreviewFragment f = new PreviewFragment();
        f.program = (ProgramModel) intent.getParcelableExtra("model");
        final ArrayList<JsonWrapper> data = new ArrayList<JsonWrapper>();
        // These keys match what PreviewFragment.createSource reads back: "id" becomes the song id
        // and "primeId" the prime id.
        JsonWrapper w = new JsonWrapper((byte) 0);
        w.putObject("id", f.program.id);
        w.putObject("primeId", f.program.sourceId);
        data.add(w);
        f.setPlaylist(data, 0);
        return f;
    }
}
