package com.android.volley.toolbox;

import com.android.volley.VolleyError;

/**
 * Delivers a loaded bitmap to its NetworkImageView; on an error the view keeps its placeholder.
 */
final class NetworkImageListener implements ImageLoader.ImageListener {

    private final NetworkImageView view;

    NetworkImageListener(NetworkImageView view) {
        this.view = view;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
        } else {
            view.setDefaultImageOrNull();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.setDefaultImageOrNull();
    }
}
