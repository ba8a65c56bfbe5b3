/*
 * Returns a picked location to the caller once LocationActivity posts message 1. It dismisses the
 * activity's progress dialog and copies latitude, longitude, description and address into the
 * activity's own intent as extras. It then sets result code 10001 and finishes. Any other message
 * code is ignored.
 */
package com.ralnenix.common.group;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LocationResultHandler extends Handler {
	final LocationActivity activity;

    LocationResultHandler( final LocationActivity activity) {
    	super();
    	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.progressDialog.dismiss();
                final Intent intent = activity.getIntent();
                intent.putExtra("latitude", activity.latitude);
                intent.putExtra("longitude", activity.longitude);
                intent.putExtra("locationInfo", activity.description);
                intent.putExtra("simpleLocationKey", activity.address);
                activity.setResult(10001, intent);
                activity.finish();
                break;
        }
    }
}
