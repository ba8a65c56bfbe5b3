package com.google.zxing.client.android.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

/**
 * Stand-in for the ZXing Barcode Scanner app's QR encoder (bundled by the app, not served on Maven
 * Central), built on com.google.zxing:core: draws the content's QR code as a square bitmap, or saves
 * that bitmap to the gallery.
 */
public final class QRCodeEncoder {

    public static Bitmap encodeAsBitmap(String content, int size) throws WriterException {
        HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /** Saves the content's QR code to the gallery; false when the gallery refuses it. */
    public static boolean saveToGallery(Context context, String content, int size) throws WriterException {
        Bitmap bitmap = encodeAsBitmap(content, size);
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, content, content) != null;
    }
}
