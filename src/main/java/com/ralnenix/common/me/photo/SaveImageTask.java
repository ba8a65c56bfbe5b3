/*
 * Saves one image URL to the device gallery off the UI thread. onPreExecute shows a progress
 * dialog. doInBackground reuses the bitmap from AppUtils.bitmapCache, or downloads and decodes the
 * bytes, then inserts it through MediaStore. onPostExecute plays the owner's fade overlay on
 * success or shows a toast on failure, and closes the dialog in both cases.
 */
package com.ralnenix.common.me.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.BytesDownloader;

final class SaveImageTask extends AsyncTask
{
    final PhotoPagerActivity owner;
    private LoadingDialog progressDialog;

    public SaveImageTask(PhotoPagerActivity photoPagerActivity)
    {
        this.owner = photoPagerActivity;
        progressDialog = new LoadingDialog(photoPagerActivity.getActivity());
        progressDialog.setMessage(AppUtils.getString(photoPagerActivity.getActivity(), R.string.wo_xiazaizhong));
    }

    /**
     * Only urls[0] is used; the gallery title is "photoapp" followed by AppUtils.getNowTime(),
     * with an empty description, and any exception, such as a failed download, leaves saved false.
     */
    private Boolean saveToGallery(String... urls)
    {
        boolean saved = false;
        Bitmap cachedBitmap;
        Bitmap bitmap = null;

        try
        {
            cachedBitmap = AppUtils.bitmapCache.getBitmap(urls[0]);

            if (cachedBitmap == null)
            {
                byte[] imageBytes = BytesDownloader.downloadBytes(urls[0]);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                bitmap = decodedBitmap;
            }
            else
            {
                bitmap = cachedBitmap;
            }

            MediaStore.Images.Media.insertImage(owner.getActivity().getContentResolver(), bitmap, "photoapp" + AppUtils.getNowTime(), "");
            // Recycles the bitmap only when it was decoded here; a cached bitmap stays usable.
            if (cachedBitmap == null)
            {
                bitmap.recycle();
            }
            saved = true;
        }
        catch (Exception e)
        {
            // any failure is reported as an unsuccessful save
        }

        return saved;
    }

    /**
     * The cast works because PhotoPagerActivity calls execute with a String[], which the raw
     * varargs pass through unchanged; a plain Object[] would throw ClassCastException.
     */
    @Override
    protected final Object doInBackground(Object[] urls)
    {
        return saveToGallery((String[]) urls);
    }

    @Override
    protected final void onPostExecute(Object o)
    {
        Boolean result = (Boolean) o;
        super.onPostExecute(result);

        // Unboxing is fine here because saveToGallery always returns a non-null Boolean.
        if (result)
        {
            owner.saveOverlay.startAnimation(owner.fadeSet);
        }
        else
        {
            AppUtils.showToast(owner.getActivity(), AppUtils.getString(owner.getActivity(), R.string.wo_xzsbhwjycz));
        }

        progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.show();
    }
}
