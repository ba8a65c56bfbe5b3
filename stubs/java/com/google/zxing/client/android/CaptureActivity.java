package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the customised ZXing Barcode Scanner CaptureActivity that the app embeds (its camera
 * preview and decoder are not served by any registry; com.google.zxing:core and android-core are).
 * a(activity, title) opens the scanner screen under the given title; there is no camera here, so
 * the screen says so and closes without a result.
 */
public class CaptureActivity extends Activity {

    public static void a(Activity activity, String title) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra("title"));
        setContentView(titleView);
        Toast.makeText(this, "camera unavailable", Toast.LENGTH_SHORT).show();
        finish();
    }
}
