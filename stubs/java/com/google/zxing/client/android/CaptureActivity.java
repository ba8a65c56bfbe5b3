package com.google.zxing.client.android;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the ZXing Barcode Scanner app's camera capture screen (com.google.zxing.client.android,
 * bundled by the app, not served on Maven Central). There is no camera scanner here: start reports
 * the scanner unavailable and opens nothing.
 */
public class CaptureActivity extends Activity {

    public static void start(Activity activity, String title) {
        Toast.makeText(activity, title + ": camera scanner unavailable", Toast.LENGTH_SHORT).show();
    }
}
