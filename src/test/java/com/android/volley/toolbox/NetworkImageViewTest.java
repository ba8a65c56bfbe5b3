package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkImageViewTest {

    /** The view fetches its image through the app's image loader at 0.8 of its size. */
    @Test
    public void loadsTheImageScaledToTheView() throws Exception {
        StandInServer server = StandInServer.startWithResource("server/legacy");
        try {
            NetworkImageView view = loadInto(new FrameLayout.LayoutParams(100, 100), server.baseUrl() + "/cover.png");
            Bitmap bitmap = view.getBitmap();
            assertNotNull(bitmap);
            assertEquals(80, bitmap.getWidth());
            assertEquals(1, server.requests("/cover.png").size());
        } finally {
            server.stop();
        }
    }

    /**
     * A full-size photo (a view without a fixed size, 2200x2200 at 2 bytes a pixel) is larger than the
     * whole 8 MB cache, so the cache drops it as it stores it; the view still gets it and must be able to
     * draw it.
     */
    @Test
    public void aPhotoLargerThanTheCacheStaysDrawable() throws Exception {
        StandInServer server = StandInServer.startWithResource("server/legacy");
        try {
            NetworkImageView view = loadInto(new FrameLayout.LayoutParams(-1, -1), server.baseUrl() + "/photo.png");
            assertEquals(2200, view.getBitmap().getWidth());
            assertFalse(view.getBitmap().isRecycled());
        } finally {
            server.stop();
        }
    }

    /** Shows a NetworkImageView of the given size on a screen and waits until its image arrives. */
    private static NetworkImageView loadInto(FrameLayout.LayoutParams size, String url) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        NetworkImageView view = new NetworkImageView(activity);
        root.addView(view, size);
        view.setImageUrl(url, AppUtils.getImageLoader(activity));
        for (int i = 0; i < 300 && view.getBitmap() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return view;
    }
}
