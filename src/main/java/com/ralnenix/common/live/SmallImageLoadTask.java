/*
 * Uploads one local image off the main thread for RoomInfoFragment2 and shows the result as the
 * room cover. onPreExecute opens the fragment's loading dialog, and doInBackground uploads the
 * first path. onPostExecute then stores the reply's "smallimage" URL in coverUrl and loads it into
 * coverImageView when there is a reply.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.BackgroundTask;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.ResponseLoader;
import com.ralnenix.kalaok.R;

final class SmallImageLoadTask extends BackgroundTask {
            final RoomInfoFragment2 fragment;

            SmallImageLoadTask(RoomInfoFragment2 fragment) {
                this.fragment = fragment;
            }

            @Override
            protected final Object doInBackground(Object params[]) {
                // The task must be started with String arguments so this array really is a
                // String[]; only the first path is used.
                String paths[] = (String[]) params;
                return ResponseLoader.uploadSingleImage(fragment.getActivity(), paths[0]);
            }

            @Override
            protected final void onPreExecute() {
                super.onPreExecute();
                fragment.showLoadingDialog(AppUtils.getString2(fragment.getActivity(), R.string.zzcltp));
            }

            @Override
            protected final void onPostExecute(Object result) {
                JsonWrapper jsonWrapper = (JsonWrapper) result;
                super.onPostExecute(jsonWrapper);
                if (jsonWrapper != null) {
                    fragment.coverUrl = jsonWrapper.getString("smallimage");
                    fragment.coverImageView.setImageUrl(fragment.coverUrl);
                }
                // Runs whether or not the upload returned a reply.
                fragment.refreshCover();
            }
        }
