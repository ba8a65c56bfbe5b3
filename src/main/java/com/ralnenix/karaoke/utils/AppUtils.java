/*
 * Static helpers shared across the karaoke app: avatar and constellation lookup, date and size
 * formatting, shared preferences, dialogs and toasts, fragment transactions, storage and file
 * checks, device and network queries, and screen scaling. Most layout sizes go through scaleWidth,
 * which maps a 1080-pixel-wide design onto the portrait width that getScreenWidth caches on first
 * use. Network images use one Volley RequestQueue and one ImageLoader, both created lazily and
 * backed by the public bitmapCache, which getCachedBitmap and cacheBitmap also read and write.
 * Other static caches (the current toast, device and SIM ids, the AudioManager, the
 * ActivityManager, the browser launch intent, the debounce counters) are filled on first use and
 * then shared by every caller.
 */
package com.ralnenix.karaoke.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ralnenix.common.live.LiveChoiceDialog;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.karaoke.pivot.BitmapMemoryCache;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * 常用函数
 */
public final class AppUtils {
    /**
     * Maps an avatar number to a drawable: gender 1 picks the male set and any other value the
     * female set. Numbers 1 to 12 map to the numbered drawables in a fixed, non-sequential order
     * (for example 1 to the "3" image, 2 to the "1" image); -1 and any unlisted number fall back
     * to the unnumbered default. setAvatarBackground keeps the same table, so a change here must
     * be made there too.
     */
    public static int getAvatarResId(int avatarId, int gender) {
        boolean isMale = (gender == 1);
        switch (avatarId) {
            case 1:
                return isMale ? R.drawable.k30_xz_nan3 : R.drawable.k30_xz_nv3;
            case 2:
                return isMale ? R.drawable.k30_xz_nan1 : R.drawable.k30_xz_nv1;
            case 3:
                return isMale ? R.drawable.k30_xz_nan7 : R.drawable.k30_xz_nv7;
            case 4:
                return isMale ? R.drawable.k30_xz_nan2 : R.drawable.k30_xz_nv2;
            case 5:
                return isMale ? R.drawable.k30_xz_nan10 : R.drawable.k30_xz_nv10;
            case 6:
                return isMale ? R.drawable.k30_xz_nan4 : R.drawable.k30_xz_nv4;
            case 7:
                return isMale ? R.drawable.k30_xz_nan12 : R.drawable.k30_xz_nv12;
            case 8:
                return isMale ? R.drawable.k30_xz_nan5 : R.drawable.k30_xz_nv5;
            case 9:
                return isMale ? R.drawable.k30_xz_nan11 : R.drawable.k30_xz_nv11;
            case 10:
                return isMale ? R.drawable.k30_xz_nan6 : R.drawable.k30_xz_nv6;
            case 11:
                return isMale ? R.drawable.k30_xz_nan9 : R.drawable.k30_xz_nv9;
            case 12:
                return isMale ? R.drawable.k30_xz_nan8 : R.drawable.k30_xz_nv8;
            case -1:
            default:
                return isMale ? R.drawable.k30_xz_nan : R.drawable.k30_xz_nv;
        }
    }

    /**
     * Works out one output side of a bitmap so that it fits the requested box and keeps its aspect
     * ratio. decodeScaledBitmap calls it once per axis with the arguments in the order (requested
     * size on this axis, requested size on the other axis, bitmap size on this axis, bitmap size
     * on the other axis). A requested size of 0 means free. For a 2000x1000 bitmap and a 500x0
     * request, the width stays 500 and the height becomes 500 / 2000 * 1000 = 250.
     */
    private static int computeScaledSize(int param, int defaultWidth, int realPixels, int realDpi) {
        // Neither side was requested, so the bitmap keeps its own size on this axis.
        if (param == 0 && defaultWidth == 0) {
            param = realPixels;
        } else if (param == 0) {
            param = (int) ((((double) defaultWidth) / realDpi) * realPixels);
        } else if (defaultWidth != 0) {
            double scale = realDpi * 1.0 / realPixels;
            if (param * scale > defaultWidth) {
                param = (int) (defaultWidth / scale);
            }
        }
        return param;
    }

    /**
     * The most recent toast from showToast, kept so the next call can cancel it before showing its
     * own.
     */
    private static Toast toast;
    /**
     * Cached by getDeviceId2 and only looked up again while it is null or empty.
     */
    private static String deviceId = null;
    /**
     * Cached by getSimSerial and only looked up again while it is null or empty.
     */
    private static String simSerial = null;
    /**
     * Memory cache that backs the shared ImageLoader; getCachedBitmap and cacheBitmap use it
     * directly.
     */
    public static BitmapMemoryCache bitmapCache = new BitmapMemoryCache();
    /**
     * Taken from the first Activity passed to any of the volume methods and reused after that.
     */
    static AudioManager audioManager;

    /**
     * Filled by getScreenWidth and getScreenHeight on first call; 0 means not yet measured. The
     * values are never refreshed afterwards.
     */
    private static int screenWidthCache = 0;
    private static int screenHeightCache = 0;

    /**
     * Shared formatter that writes byte counts as megabytes with exactly two decimals.
     */
    public static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    /**
     * Shared formatter for the one-decimal size strings.
     */
    public static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    /**
     *
     * 返回机型是否是指定的vivo机型
     *
     * @return
     */
    public static boolean isVivoX5() {
        String model = getDeviceModel().toLowerCase();
        if (TextUtils.isEmpty(model))
            return false;
        return model.contains("vivox5") && !model.contains("") ? true : false;
    }

    public static boolean isBbkDevice() {
        try {
            String model = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "ro.product.model.bbk", "unknown");
            if (!"".equals(model) && !"".equals(model)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    /**
     *
     * 返回机型是否指定的机型
     *
     * @return
     */
    public static boolean isModelMatch() {
        String model = AppUtils.getDeviceModel().toLowerCase();
        if (model == null) {
            return false;
        } else {
            return model.contains("") ? true : false;
        }
    }

    public static boolean isOtherModel() {
        String model = AppUtils.getDeviceModel().toLowerCase();
        if (TextUtils.isEmpty(model))
            return false;
        return model.contains("") ? true : false;
    }

    /**
     * Returns null for a null path instead of throwing.
     */
    public static File toFile(String filePath) {
        if (filePath == null)
            return null;
        return new File(filePath);
    }

    public static String getModelOrEmpty() {
        String model = AppUtils.getDeviceModel().toLowerCase();
        return model.contains("") ? "" : model;
    }

    public static boolean matchesPattern(String value) {
        return Pattern.compile("").matcher(value).matches();
    }

    /**
     * Absolute path of the primary external storage directory. It does not check whether that
     * storage is mounted; isSdcardMounted does.
     */
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Returns {amount, unit}: unit 0 means days, 1 hours, 2 minutes, and it stays 3 (with amount
     * 0) when the gap is under a minute, negative, or the inputs fail to parse. Each input goes
     * through formatDate first, so it may be epoch milliseconds or a "yyyy-MM-dd HH:mm:ss" string.
     * Any remainder rounds the amount up: 1 day 2 hours gives {2, 0}, exactly 3 hours gives {3,
     * 1}, and 5 minutes 40 seconds gives {6, 2} because more than 30 leftover seconds round up.
     */
    public static long[] getTimeDiffParts(String fromDateTime, String toDateTime) {
        long[] parts = new long[] {
                0, 3
        };
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date fromDate = myFmt2.parse(formatDate("yyyy-MM-dd HH:mm:ss", fromDateTime));
            Date toDate = myFmt2.parse(formatDate("yyyy-MM-dd HH:mm:ss", toDateTime));
            // Whole seconds between the two moments; the fields below split it into days, the
            // hours left over, the minutes left over and the seconds left over.
            long diffSeconds = (toDate.getTime() - fromDate.getTime()) / 1000;
            long diffDays = diffSeconds / (24 * 3600);
            long diffHours = diffSeconds % (24 * 3600) / 3600;
            long diffMins = diffSeconds % 3600 / 60;
            long diffSecs = diffSeconds % 60;
            if (diffDays > 0) {
                parts[1] = 0;
                if (diffHours > 0) {
                    parts[0] = diffDays + 1;
                } else
                    parts[0] = diffDays;
            } else if (diffHours > 0) {
                parts[1] = 1;
                if (diffMins > 0) {
                    parts[0] = diffHours + 1;
                } else
                    parts[0] = diffHours;
            } else if (diffMins > 0) {
                parts[1] = 2;
                if (diffSecs > 30) {
                    parts[0] = diffMins + 1;
                } else
                    parts[0] = diffMins;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parts;
    }

    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    /**
     * Turns the input into "yyyy-MM-dd HH:mm:ss" text with formatDate and then parses that text
     * with the caller's format. For a correct result the format must therefore match that layout.
     * Any failure returns the current time instead of throwing.
     */
    public static long parseDateToMillis(String format, String dateText) {
        long time;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date fDate = sdf.parse(formatDate("yyyy-MM-dd HH:mm:ss", dateText));
            time = fDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            time = System.currentTimeMillis();
        }
        return time;
    }

    /**
     * Synchronized so concurrent first calls create only one queue. It is built on the application
     * context, so it does not keep the calling Activity alive.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Makes sure the shared queue exists and then builds a single ImageLoader over it and
     * bitmapCache. A batched delay of 0 delivers each image response as soon as it arrives instead
     * of grouping them.
     */
    public static ImageLoader getImageLoader(Context context) {
        if (requestQueue == null) {
            getRequestQueue(context);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, bitmapCache);
            imageLoader.setBatchedResponseDelay(0);
        }
        return imageLoader;
    }

    /**
     * Shows the "fromText" nickname and the "fromUrl" avatar from the JSON when both keys are
     * present and the URL is not empty. Otherwise it hides both views.
     */
    public static void bindTextAndAvatar(JsonWrapper data, ImageBox imageView,
            LabelView2 textView) {
        if (data != null && data.hasKey("fromText") && data.hasKey("fromUrl")) {
            String nickName = data.getString("fromText");
            String avatarUrl = data.getString("fromUrl");
            if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(avatarUrl)) {
                imageView.setVisibility2(View.GONE);
                textView.setVisibility2(View.GONE);
            } else if (imageView != null && textView != null) {
                // k30_cf_defult is shown until the URL has loaded.
                imageView.setImageUrlWithDefault(avatarUrl, R.drawable.k30_cf_defult);
                textView.setText4(nickName);
            }
        } else {
            imageView.setVisibility2(View.GONE);
            textView.setVisibility2(View.GONE);
        }
    }

    /**
     * One-button message dialog; the given action is attached as the dialog's cancel listener.
     */
    public static void showMessageDialog(Context context, String message, ConfirmAction posListener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage(message);
        dialog.setCancelListener(posListener);
        dialog.show();

    }

    /**
     * Formats with the app's standard "yyyy-MM-dd HH:mm:ss" pattern.
     */
    public static String formatDate(Object dateValue) {
        return formatDate("yyyy-MM-dd HH:mm:ss", dateValue);
    }

    /**
     * Accepts either a number of epoch milliseconds or text already in dateFormat, detected by
     * whether the text parses as a long. Output is always rendered in GMT+8 whatever the device
     * time zone is, so "0" gives "1970-01-01 08:00:00".
     */
    public static String formatDate(String dateFormat, Object dateValue) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String value = dateValue.toString();
        Date tDate = null;

        try {
            long vTime = Long.parseLong(value);
            tDate = new Date(vTime);
        } catch (Exception e) {
            try {

                tDate = sdf.parse(value);
            } catch (ParseException e1) {
                e.printStackTrace();
            }
        }
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(tDate.getTime());

    }

    /**
     * Returns the first of items, in argument order, that the collection contains. It returns null
     * when the collection is null or holds none of them, as with the focus-mode list from
     * Camera.Parameters.
     */
    private static String findFirstContained(Collection<String> collection, String... items) {
        if (collection != null) {
            for (String item : items) {
                if (collection.contains(item)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Same id-to-drawable table as getAvatarResId, applied as the view's background instead of
     * returned.
     */
    public static void setAvatarBackground(int id, int gender, ImageView imageView) {
        int res;
        switch (id) {
            case 1:
                res = (gender == 1) ? R.drawable.k30_xz_nan3 : R.drawable.k30_xz_nv3;
                break;
            case 2:
                res = (gender == 1) ? R.drawable.k30_xz_nan1 : R.drawable.k30_xz_nv1;
                break;
            case 3:
                res = (gender == 1) ? R.drawable.k30_xz_nan7 : R.drawable.k30_xz_nv7;
                break;
            case 4:
                res = (gender == 1) ? R.drawable.k30_xz_nan2 : R.drawable.k30_xz_nv2;
                break;
            case 5:
                res = (gender == 1) ? R.drawable.k30_xz_nan10 : R.drawable.k30_xz_nv10;
                break;
            case 6:
                res = (gender == 1) ? R.drawable.k30_xz_nan4 : R.drawable.k30_xz_nv4;
                break;
            case 7:
                res = (gender == 1) ? R.drawable.k30_xz_nan12 : R.drawable.k30_xz_nv12;
                break;
            case 8:
                res = (gender == 1) ? R.drawable.k30_xz_nan5 : R.drawable.k30_xz_nv5;
                break;
            case 9:
                res = (gender == 1) ? R.drawable.k30_xz_nan11 : R.drawable.k30_xz_nv11;
                break;
            case 10:
                res = (gender == 1) ? R.drawable.k30_xz_nan6 : R.drawable.k30_xz_nv6;

                break;
            case 11:
                res = (gender == 1) ? R.drawable.k30_xz_nan9 : R.drawable.k30_xz_nv9;
                break;
            case 12:
                res = (gender == 1) ? R.drawable.k30_xz_nan8 : R.drawable.k30_xz_nv8;
                break;
            case -1:
            default:
                res = (gender == 1) ? R.drawable.k30_xz_nan : R.drawable.k30_xz_nv;
                break;
        }
        imageView.setBackgroundResource(res);
    }

    /**
     * Picks the label from the wo_xingzuo_arr string array, offset by three: ids 1 to 3 use
     * entries 9 to 11 and ids 4 to 12 use entries 0 to 8, so id 4 shows entry 0. -1 clears the
     * label, and any other id leaves its current text unchanged.
     */
    public static void setConstellation(Context context, int id, LabelView labelView) {
        String[] res = context.getResources().getStringArray(R.array.wo_xingzuo_arr);
        switch (id) {
            case 1:
                labelView.setText2(res[9]);
                break;
            case 2:
                labelView.setText2(res[10]);
                break;
            case 3:
                labelView.setText2(res[11]);
                break;
            case 4:
                labelView.setText2(res[0]);
                break;
            case 5:
                labelView.setText2(res[1]);
                break;
            case 6:
                labelView.setText2(res[2]);
                break;
            case 7:
                labelView.setText2(res[3]);
                break;
            case 8:
                labelView.setText2(res[4]);
                break;
            case 9:
                labelView.setText2(res[5]);
                break;
            case 10:
                labelView.setText2(res[6]);
                break;
            case 11:
                labelView.setText2(res[7]);
                break;
            case 12:
                labelView.setText2(res[8]);
                break;
            case -1:
                labelView.setText2("");
                break;
        }
    }


    /**
     * All three volume methods work on the music stream.
     */
    public static int getMaxVolume(Activity activity) {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getVolume(Activity activity) {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Clamps the requested level to the range 0 to the stream maximum before setting it. For
     * example, 20 on a stream whose maximum is 15 sets 15. FLAG_REMOVE_SOUND_AND_VIBRATE stops the
     * change from playing the feedback sound or vibration.
     */
    public static void setVolume(Activity activity, int volume) {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }

        if (volume > getMaxVolume(activity)) {
            volume = getMaxVolume(activity);
        }
        if (volume < 0) {
            volume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }



    /**
     * A null context is ignored, but the view must be non-null because its window token is read.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * All the preference helpers read and write the same private "data" file.
     */
    public static int getPrefInt(Context context, String key, int defVal) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getInt(key, defVal);
    }

    public static void setPrefInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the value is on disk when this returns.
        editor.commit();
    }

    public static String getPrefString(Context context, String key, String defVal) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getString(key, defVal);
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads false when the key has never been set.
     */
    public static boolean getPrefBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Debounce state shared by every caller of allowAction: the time of the last call and a count
     * of calls that landed late in the window.
     */
    static long lastActionTime = 0;
    static int actionCount = 0;

    public static boolean allowDefaultAction() {
        return allowAction(500);
    }

    /**
     * Debounce gate. A call more than millism after the previous call returns true and resets the
     * count. A quicker call returns false and moves the window forward. With millism 500, taps 400
     * ms apart each land in the last third of the window (over 333 ms), so each one increments the
     * count. The fourth such tap returns true and resets, so steady tapping gets one action
     * through every few taps.
     */
    public static boolean allowAction(long millism) {
        long now = System.currentTimeMillis();
        if (now - lastActionTime < millism) {
            if (now - lastActionTime > millism * 2 / 3) {
                actionCount++;
            }
            lastActionTime = System.currentTimeMillis();
            if (actionCount >= 4) {
                actionCount = 0;
                lastActionTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }
        actionCount = 0;
        lastActionTime = System.currentTimeMillis();
        return true;

    }

    /**
     * Reconnects and locks the camera before reading its parameters. It then chooses the largest
     * supported preview size with a 4:3 ratio and applies continuous-video focus when the device
     * lists it. The 4:3 test uses integer arithmetic: 640x480 passes because 640 * 3 / 4 = 480,
     * while 1280x720 fails because 960 is not 720.
     */
    public static void setupCameraPreview(Camera camera) throws IOException {
        camera.reconnect();
        camera.lock();
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        int previewHeight = 0;
        int previewWidth = 0;
        for (int i = 0; i < previewSizes.size(); i++) {
            Camera.Size size = previewSizes.get(i);
            AppLogger.log("" + size.width + "" + size.height);
            // largest 4:3 preview size
            if (size.width * 3 / 4 == size.height && size.width * size.height > previewWidth * previewHeight
                    && size.width > previewWidth) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
        }
        parameters.setAntibanding("");
        parameters.setPreviewSize(previewWidth, previewHeight);
        String focusMode = findFirstContained(parameters.getSupportedFocusModes(), new String[] {
                "continuous-video"
        });
        if (focusMode != null) {
            parameters.setFocusMode(focusMode);
        }
        camera.setParameters(parameters);
    }

    /**
     * Converts the string resource through getString2 and shows it with the text version.
     */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, getString2(context, resId));
        }
    }

    /**
     * Shows nothing for a null context or an Activity that is finishing. Cancelling the previous
     * toast means rapid calls show only the latest message instead of queueing. The toast is
     * custom-built: white emoji-capable text centered on a rounded translucent dark background.
     * All sizes go through scaleWidth, and it sits near the bottom of the screen.
     */
    public static void showToast(Context context, String message) {
        if (context == null || (context instanceof Activity)
                && ((Activity) context).isFinishing()) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);

        EmojiTextView textView = new EmojiTextView(context);
        textView.setText(message);
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins(scaleWidth(context, 75), scaleWidth(context, 55), scaleWidth(context, 75),
                scaleWidth(context, 75));

        layout.setBackgroundDrawable(DrawableUtils.createRoundRect(0xbf000000, scaleWidth(context, 20)));
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 45));
        layout.addView(textView, params);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, scaleWidth(context, 200));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the noSDCARDmem message when external storage is mounted and the noSDCARD message when
     * it is not.
     */
    public static void showStorageToast(Context context) {
        showToast(context, context.getResources().getString(
                isSdcardMounted() ? R.string.noSDCARDmem : R.string.noSDCARD));
    }

    /**
     * Two-button ConfirmDialog2 with separate confirm and cancel actions.
     */
    public static void showChoiceDialog(Context context, String message, ConfirmAction action,
            ConfirmAction cancel) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage(message);
        dialog.showConfirm(action, cancel);

        dialog.show();
    }

    /**
     * Uses LiveChoiceDialog instead of ConfirmDialog2 and passes both actions to it; no message is
     * set.
     */
    public static void showConfirmDialog(Context context, ConfirmAction action, ConfirmAction cancel) {
        LiveChoiceDialog dialog = new LiveChoiceDialog(context);
        dialog.setOptionListeners(action, cancel);
        dialog.show();
    }

    public static void loadGif(WebView webView, String gifUrl, int width, int height) {
        loadGifWithUrl(webView, "", gifUrl, width, height);
    }

    /**
     * Shows an animated image in a WebView. The gagUrl image is shown first, and a script preloads
     * gifUrl and swaps it in once it has loaded. Pixel sizes are turned into CSS pixels by
     * dividing by screen density and taking 10 off, so 300 px at density 3 becomes 90.
     */
    public static void loadGifWithUrl(WebView webView, String gagUrl, final String gifUrl,
            int width, int height) {
        DisplayMetrics metrics = webView.getContext().getResources().getDisplayMetrics();
        int realWidth = (int) (width / metrics.density - 10);
        int realHeight = (int) (height / metrics.density - 10);
        // escape the urls for the script string and the attribute value
        String scriptUrl = String.valueOf(gifUrl).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("<", "\\x3c");
        // The placeholder URL goes into an HTML attribute, so it is HTML-encoded, unlike the
        // script URL above it.
        String srcUrl = TextUtils.htmlEncode(String.valueOf(gagUrl));
        String htmlData1 = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"/>"
                + " <style>html,body{background:transparent;margin:0;padding:0;} </style>"
                + "<script type=\"text/javascript\">var imgUrl = \""
                + scriptUrl
                + "\";"
                + "var objImage = new Image();function gifOnLoad() {"
                + "objImage.onload = function() {" + "document.gagImg.style.width='"
                + realWidth
                + "px';"
                + "document.gagImg.style.height='"
                + realHeight
                + "px';"
                + "document.gagImg.src = imgUrl;" + "};objImage.src = imgUrl;};</script>"
                + "</head><body onload=\"gifOnLoad();\">"
                + "<table style=\"width: 100%; height:100%;\"><tr style=\"width: 100%;\">"
                + "<td valign=\"middle\" align=\"center\" style=\"width: 100%;\">"
                + "<img name=\"gagImg\" width="
                + realWidth
                + "height="
                + realHeight
                + " src=\""
                + srcUrl
                + "\" /></td></tr></table></body></html>";

        String html = htmlData1;

        // about:blank as base URL gives the page no origin of its own; the images load from their
        // absolute URLs.
        webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", "");
    }

    /**
     * Decodes the whole file at full size and then downscales it to fit the requested box using
     * computeScaledSize. It never enlarges. With both sizes 0 it returns the full decode, which is
     * null when the file cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(String imagePath, int width, int height) {
        Bitmap mBitmap = BitmapFactory.decodeFile(imagePath);
        if (height != 0 || width != 0) {
            if (mBitmap == null) {
                return null;
            }
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();
            int newWidth = computeScaledSize(width, height, bitmapWidth, bitmapHeight);
            int newHeight = computeScaledSize(height, width, bitmapHeight, bitmapWidth);
            // Create bitmap with predicted size if needed.
            if (mBitmap != null &&
                    (bitmapWidth > newWidth || bitmapHeight > newHeight)) {
                // The full-size original is recycled once the scaled copy exists, so the caller
                // only ever holds one of them.
                Bitmap scaled = Bitmap.createScaledBitmap(mBitmap, newWidth, newHeight, true);
                mBitmap.recycle();
                mBitmap = scaled;
            }
        }
        return mBitmap;
    }

    public static Bitmap getCachedBitmap(String url) {
        return bitmapCache.getBitmap(url);
    }

    public static void cacheBitmap(String url, Bitmap bitmap) {
        bitmapCache.putBitmap(url, bitmap);
    }

    public static void popBackStack2(FragmentActivity act) {
        act.getSupportFragmentManager().popBackStack();
    }

    /**
     * Formats seconds as MM:SS, or as HH:MM:SS from one hour up, padding each field to two digits:
     * 125 gives "02:05" and 3725 gives "01:02:05". Hours past 99 keep all their digits.
     */
    public static String formatDuration(int duration) {
        String result = "";

        try {
            if (duration >= 60 * 60) { // 大于1小时
                String hour = String.valueOf(duration / 60 / 60);
                result += (hour.length() > 1 ? hour : "0" + hour) + ":";

                String minute = String.valueOf((duration % (60 * 60)) / 60);
                result += (minute.length() > 1 ? minute : "0" + minute) + ":";

                String second = String.valueOf(duration % 60);
                result += (second.length() > 1 ? second : "0" + second);
            } else {
                String minute = String.valueOf(duration / 60);
                result += (minute.length() > 1 ? minute : "0" + minute) + ":";

                String second = String.valueOf(duration % 60);
                result += (second.length() > 1 ? second : "0" + second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Adds with the slide animations.
     */
    public static void addFragment(FragmentActivity activity, Fragment fragment) {
        addFragmentWithAnim(activity, true, fragment);
    }

    /**
     * Adds the fragment to the content container only if it is not already added, but always
     * pushes the transaction onto the back stack so Back reverses it. The four animations are
     * enter, exit, pop-enter and pop-exit.
     */
    public static void addFragmentWithAnim(FragmentActivity activity, boolean crtAnim,
            Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction crtTransaction = activity.getSupportFragmentManager().beginTransaction();
        if (crtAnim) {
            crtTransaction.setCustomAnimations(R.anim.slideinright,
                    R.anim.slideoutleft, R.anim.slideinleft, R.anim.slideoutright);
        }
        if (!fragment.isAdded()) {
            // id of the content container
            crtTransaction.add(251658257, fragment);
        }
        crtTransaction.addToBackStack(null);
        try {
            crtTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        try {
            crtTransaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Makes the fragment the only visible one: it adds the fragment if needed, shows it and hides
     * every other fragment the manager holds. It does nothing when the fragment is null or already
     * visible. executePendingTransactions applies the change before the method returns, so callers
     * can rely on the new state at once.
     */
    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        if (fragment != null && !fragment.isVisible()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(251658257, fragment);
            }
            List<Fragment> list = fragmentManager.getFragments();
            transaction.show(fragment);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Fragment temp = list.get(i);
                    if (temp != fragment) {
                        transaction.hide(temp);
                    }
                }
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Finishes the Activity without a transition and then sends the app's base broadcast with
     * "what" = 0 for its receivers.
     */
    public static void sendLoginBroadcast(Activity activity) {
        ActivityTransition.finishWithoutAnimation(activity);
        Intent broadCast = new Intent("com.ralnenix.karaoke.basebroadcast");
        broadCast.putExtra("what", 0);
        activity.sendBroadcast(broadCast);
    }

    /** Real density-independent pixels, not the 1080-wide design units. */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A device whose heap limit is under 64 MB. */
    public static boolean isLowEndDevice() {
        return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
    }

    /**
     * Despite its name, this scales by the 1080-wide design, not by density; dipToPx does density.
     */
    public static int scaleDp(Context context, int width) {
        return scaleWidth(context, width);
    }

    private static PackageInfo getPackageInfo2(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
        }
        return pi;
    }

    /**
     * Returns true on first launch (no stored version reads as -1) and after any upgrade, and
     * stores the current versionCode so later calls return false until the next upgrade.
     */
    public static boolean checkVersionUpgrade(Context context) {
        PackageInfo info = getPackageInfo2(context, context.getPackageName());

        int appVersion = info.versionCode;
        int lastAppVersion = getPrefInt(context, "version", -1);
        if (appVersion > lastAppVersion) {
            setPrefInt(context, "version", appVersion);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the decade digit of a four-digit year, the third character, so "1985" gives "8". A
     * digit of "6" selects the wo_age_70q text, and any other digit is passed into the wo_age_0h
     * format. Input that is empty or shorter than four characters is returned unchanged.
     */
    public static String formatAgeGroup(Context context, String birthYear) {
        if (!TextUtils.isEmpty(birthYear) && birthYear.length() >= 4) {
            String decade = birthYear.substring(2, 3);
            if ("6".equals(decade)) {
                birthYear = getString2(context, R.string.wo_age_70q);
            } else {
                birthYear = String.format(getString2(context, R.string.wo_age_0h), decade);
            }
        }
        return birthYear;
    }

    /**
     * Substitutes the network_eror resource text when the value is null or empty.
     */
    public static String getNonEmptyString(Context context, String value) {
        return TextUtils.isEmpty(value) ? getString2(context, R.string.network_eror) : value;
    }

    /**
     * Returns an empty string instead of failing when the context is null.
     */
    public static String getString2(Context context, int resId) {
        if (context != null)
            return context.getResources().getString(resId);
        else
            return "";
    }

    /**
     * Unlike getString2, this has no null check on the context.
     */
    public static int getColor2(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * 显示提示对话框
     * 
     * @param context
     * @param message
     */
    public static void showMessageDialog(Context context, String message) {
        if (context != null) {
            ConfirmDialog2 dialog = new ConfirmDialog2(context);
            dialog.setMessage(message);
            dialog.setPositiveText(getString2(context, R.string.queding));
            dialog.show();
        }
    }

    /**
     * 显示自定义对话框
     * 
     * @param context
     * @param message
     * @param posText 确定文字
     * @param negText 取消文字
     * @param posListener 确认按钮监听器
     */
    public static void showCustomDialog(Context context, String message, String posText,
            String negText,
            ConfirmAction posListener) {
        // No negative listener is passed, so only the confirm button runs an action.
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage(message);
        dialog.showConfirmDialog(posText, negText, posListener, null);
        dialog.show();
    }

    /**
     * Keeps the screen on only while this Activity's window is showing.
     */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Shows a list dialog with the given entry index passed as the selected one. The dialog is
     * returned so the caller can dismiss it.
     */
    public static ChoiceDialog showListDialogAt(Context context,
            String[] items,
            int at,
            ItemClickListener listener) {
        ChoiceDialog dialog = new ChoiceDialog(context);
        dialog.setItems(items, at);
        dialog.setItemClickListener(listener);
        dialog.show();
        return dialog;
    }

    public static ChoiceDialog showListDialog(Context context,
            String[] items,
            ItemClickListener listener) {
        // Passes -1 as the selected index.
        return showListDialogAt(context, items, -1, listener);
    }

    public static AttributeSet getDefaultEditTextAttrs(Context context) {
        return getEditTextAttrs(context, R.layout.edittext);
    }

    /**
     * Walks the layout XML to the first EditText start tag and returns its attributes, which lets
     * code build an EditText in code with the layout's styling. It returns null if the document
     * has no EditText tag.
     */
    public static AttributeSet getEditTextAttrs(Context context, int layoutResId) {
        XmlPullParser xpp = context.getResources().getXml(layoutResId);
        AttributeSet attrs = null;
        int next = 0;
        do {
            try {
                next = xpp.next();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (next == XmlPullParser.START_TAG && xpp.getName().equals("EditText")) {
                attrs = Xml.asAttributeSet(xpp);
                break;
            }
        } while (next != XmlPullParser.END_DOCUMENT);

        return attrs;
    }

    /**
     * A plain file sitting at the path is deleted first, so mkdirs can create a directory there
     * along with any missing parents.
     */
    public static void ensureDirectory(String dir) {
        File directory = new File(dir);
        if (!directory.isDirectory()) {
            if (directory.exists()) {
                directory.delete();
            }
            directory.mkdirs();
        }
    }

    public static boolean fileExists(String fileName) {
        return fileName == null ? false : new File(fileName).exists();
    }

    /**
     * Returns 0 for a null path or a missing file.
     */
    public static long getFileSize(String fileName) {
        long size = 0;
        if (fileName != null) {
            File file = new File(fileName);
            if (file.exists()) {
                size = file.length();
            }
        }

        return size;
    }

    /**
     * True only when external storage is mounted and the AppSettings.storageRoot volume has more
     * than 50 MB free. Block size is a long, so the free-space product does not overflow int.
     */
    public static boolean isCacheSpaceAvailable() {
        if (isSdcardMounted()) {
            File file = new File(AppSettings.storageRoot);
            StatFs fs = new StatFs(file.getPath());
            long blockSize = fs.getBlockSize();
            long availableSpare = fs.getAvailableBlocks();
            long sizespare = blockSize * availableSpare;
            return sizespare > 50 * 1024 * 1024;// 50m
        }

        return false;
    }

    public static boolean isSdcardMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * True when the internal data partition has at least 1 MiB (1048576 bytes) free.
     */
    public static boolean hasEnoughStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) >= 1048576;
    }

    /**
     * 1572864 bytes gives "1.50".
     */
    public static String formatMegabytes(long bytes) {
        return twoDecimalFormat.format((float) bytes / 1024 / 1024) + "";
    }

    public static String formatMegabytesOneDecimal(long bytes) {
        return oneDecimalFormat.format((float) bytes / 1024 / 1024) + "";
    }

    /**
     * 1536 bytes gives "1.5".
     */
    public static String formatKilobytes(long bytes) {
        return oneDecimalFormat.format(((float) bytes) / 1024) + "";
    }

    /**
     * Input is already in kilobytes, so 2048 gives "2.0".
     */
    public static String formatKbAsMb(double kb) {
        return oneDecimalFormat.format(kb / 1024.0) + "";
    }

    /**
     * A missing file or a null path is ignored; an exception is printed, and also logged when
     * debug logging is on.
     */
    public static void deleteFile(String fileName) {
        if (fileName != null) {
            try {
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (AppSettings.debugLog) {
                    AppLogger.logFormat(e.getMessage());
                }
            }
        }
    }

    /**
     * Values under 10000 are shown as they are. Larger values are shown in units of 10000 with one
     * rounded decimal plus the other_wan suffix: 12345 has remainder 2345 and tenth 2, giving
     * "1.2". 19960 rounds its tenth to 10, which carries into the integer part and gives "2.0".
     * Exact multiples such as 30000 give a whole number, "3".
     */
    public static String formatCount(Context context, int value) {
        String result = "";
        if (value < 10000) {
            result = String.valueOf(value);
        } else {
            int f = value % 10000;
            int i = value / 10000;

            if (f == 0) {
                result = (f < 5000 ? i : i + 1)
                        + getString2(context, R.string.other_wan);
            } else {
                int tenth = f / 1000 + (f % 1000 < 500 ? 0 : 1);
                // rounding up to a whole unit carries into the integer part
                if (tenth >= 10) {
                    i++;
                    tenth = 0;
                }
                result = i + "." + tenth
                        + getString2(context, R.string.other_wan);
            }
        }

        return result;
    }

    /**
     * Fills the string resource's format placeholders with the given parameters.
     */
    public static String formatString(Context context, int resId, Object... parameter) {
        String str = getString2(context, resId);

        return String.format(str, parameter);
    }

    /**
     * Describes how long ago fromDateTime was compared with toDateTime, using the unit strings
     * from resources. Months count as 30 days and years as twelve such months. A negative gap
     * returns null, and a gap under a minute, or inputs that fail to parse, returns an empty
     * string. For example, 90000 seconds is 25 hours, which gives 1 day.
     */
    public static String formatRelativeTime(Context context,
            String fromDateTime,
            String toDateTime) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diffSeconds = 0;
        String diffTime = "";
        try {
            Date fromDate = myFmt2.parse(formatDate("yyyy-MM-dd HH:mm:ss", fromDateTime));
            Date toDate = myFmt2.parse(formatDate("yyyy-MM-dd HH:mm:ss", toDateTime));
            diffSeconds = (toDate.getTime() - fromDate.getTime()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (diffSeconds < 0) {
            diffTime = null;
        } else if (diffSeconds < 60) {
            diffTime = "";
        } else if (diffSeconds / 60 < 60) {
            diffTime = diffSeconds / 60 + getString2(context, R.string.other_fz);
        } else if (diffSeconds / 60 / 60 < 24) {
            diffTime = diffSeconds / 60 / 60 + getString2(context, R.string.other_xs);
        } else if (diffSeconds / 60 / 60 / 24 < 30) {
            diffTime = diffSeconds / 60 / 60 / 24 + getString2(context, R.string.other_tian);
        } else if (diffSeconds / 60 / 60 / 24 / 30 < 12) {
            diffTime = diffSeconds / 60 / 60 / 24 / 30
                    + getString2(context, R.string.other_yue);
        } else {
            diffTime = diffSeconds / 60 / 60 / 24 / 30 / 12
                    + getString2(context, R.string.other_nian);
        }

        return diffTime;
    }

    /**
     * Runs chmod as a separate process and returns without waiting for it to finish or checking
     * its result.
     */
    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns the portrait width, the shorter edge: in landscape it uses heightPixels
     * instead. The value is measured once and cached for the life of the process.
     */
    public static int getScreenWidth(Context context) {
        if (screenWidthCache == 0) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenWidthCache = outMetrics.widthPixels;
            } else {
                screenWidthCache = outMetrics.heightPixels;
            }
        }
        return screenWidthCache;
    }

    /**
     * Counterpart of getScreenWidth that always returns the portrait height.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeightCache == 0) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenHeightCache = outMetrics.heightPixels;
            } else {
                screenHeightCache = outMetrics.widthPixels;
            }
        }
        return screenHeightCache;
    }

    /**
     * Maps a size from the 1080-pixel-wide design onto this screen: on a 720-wide screen, 45
     * becomes 30. A non-zero input never comes out as 0 and is raised to at least 1, so thin lines
     * and small margins stay visible.
     */
    public static int scaleWidth(Context context, int width) {
        int result = getScreenWidth(context) * width / 1080;
        if (width != 0 && result == 0) {
            result = 1;
        }
        return result;
    }

    /**
     * Height counterpart against a 1920-tall design; unlike scaleWidth it can round down to 0.
     */
    public static int scaleHeight(Context context, int height) {
        return getScreenHeight(context) * height / 1920;
    }

    public static String getFileExtension(String fileName) {
        String fileExt = null;
        if (fileName != null) {
            try {
                if (fileName.split("\\.").length > 0) {
                    fileExt = fileName.split("\\.")[fileName.split("\\.").length - 1];
                    String lowerExt = fileExt.toLowerCase();
                    if (!"".equals(lowerExt) && !"jpg".equals(lowerExt) && !"".equals(lowerExt)
                            && !"".equals(lowerExt) && !"".equals(lowerExt)) {
                        fileExt = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileExt;
    }

    /**
     * Copies the stream into the file in 1 KB chunks and closes both streams on success. It
     * returns false on any IOException, including a failure to create the file.
     */
    public static boolean writeStreamToFile(InputStream inputStream, String fileName) {
        try {
            File file = new File(fileName);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);

            byte[] buf = new byte[1024];
            int ii;
            while ((ii = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, ii);
            }

            fos.close();
            inputStream.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static int getLanguageCode() {
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        return "".equalsIgnoreCase(language) ? ("".equalsIgnoreCase(country) ? 1 : 2)
                : ("".equalsIgnoreCase(language) ? 3 : 13);
    }

    /**
     * Loads the k30_sq_tck3 drawable through the Activity's resources.
     */
    public static Drawable getCheckDrawable(Activity ctx) {
        return ctx.getResources().getDrawable(R.drawable.k30_sq_tck3);
    }

    /**
     * 判断是否通历定位服务
     * 
     * @param context
     * @return
     */
    public static boolean isLocationEnabled(Context context) {
        // True when either the GPS provider or the network provider is enabled.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps || network;
    }

    /**
     * Queried only while no serial is cached. A null context returns whatever is cached, and a
     * lookup failure is printed and leaves the cache as it was.
     */
    public static String getSimSerial(Context context) {
        if (simSerial == null || simSerial.equals("")) {
            try {
                if (context == null) {
                    return simSerial;
                } else {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    simSerial = tm.getSimSerialNumber();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return simSerial;
    }

    /**
     * Tries the telephony device id first, then a vendor-specific lookup by reflection. It falls
     * back to ANDROID_ID when the result is null, reads "unknown" in any case, or contains a space
     * after its first character. The result is cached and only looked up again while it is null or
     * empty.
     */
    public static String getDeviceId2(Context context) {
        if (deviceId == null || deviceId.equals("")) {
            try {
                if (context == null) {
                    return deviceId;
                }
                deviceId = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
                if (deviceId == null) {
                    try {
                        // vendor-specific IMEI lookup
                        Class<?> util = Class
                                .forName("com.yulong.android.server.systeminterface.util.SystemUtil");
                        Method method = util.getMethod("getIMEI",
                                new Class[] {
                                        Class
                                                .forName("android.content.Context")
                                });
                        deviceId = (String) (method.invoke(null, new Object[] {
                                context
                        }));
                    } catch (Exception e) {
                    }
                }
                if (deviceId == null || "unknown".equals(deviceId.toLowerCase())
                        || deviceId.indexOf(" ") > 0) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deviceId;
    }

    /** 获取手机机型 **/
    public static String getDeviceModel() {
        // Build.MODEL with every space removed; the model checks above compare against this form.
        return Build.MODEL.replaceAll(" ", "");
    }

    /**
     * The first call scans installed launchable packages and picks the first whose package name
     * passes the browser checks. It opens the URL through that package's launch intent, rewritten
     * to ACTION_VIEW, and caches the intent under "browser" for later calls. When no package
     * matches, or anything throws, it falls back to a plain ACTION_VIEW intent and leaves the
     * choice to the system. In that case nothing is cached, so the next call scans again.
     */
    public static void openUrlInBrowser(Context context, String url) {
        try {
            if (browserIntents == null) {
                PackageManager packageManager = context.getPackageManager();

                List<PackageInfo> pakageList = packageManager.getInstalledPackages(0);
                boolean hasSysBrowser = false;
                for (int i = 0; i < pakageList.size(); i++) {
                    PackageInfo pi = pakageList.get(i);
                    String pName = pi.packageName;

                    Intent launchIntent = packageManager.getLaunchIntentForPackage(pName);
                    if (launchIntent == null) {
                        continue;
                    }

                    boolean isBrower = pName.indexOf("browser") != -1 &&
                            !pName.equals("com.baidu.browser.apps") &&
                            !pName.equals("");
                    isBrower = isBrower || pName.indexOf("com.ucmobile") != -1;
                    isBrower = isBrower || pName.indexOf("") != -1;

                    if (isBrower) {
                        try {
                            Uri uri = Uri.parse(url);
                            launchIntent.setAction(Intent.ACTION_VIEW);
                            launchIntent.setData(uri);
                            context.startActivity(launchIntent);

                            browserIntents = new HashMap<String, Intent>();
                            browserIntents.put("browser", launchIntent);
                            hasSysBrowser = true;
                            break;
                        } catch (Exception e) {

                        }
                    }
                }

                if (!hasSysBrowser) {
                    Intent it = new Intent();
                    Uri uri = Uri.parse(url);
                    it.setAction(Intent.ACTION_VIEW);
                    it.setData(uri);
                    context.startActivity(it);
                }
            } else {
                Intent launchIntent = browserIntents.get("browser");
                Uri uri = Uri.parse(url);
                launchIntent.setAction(Intent.ACTION_VIEW);
                launchIntent.setData(uri);
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * Holds at most the one browser launch intent cached by openUrlInBrowser.
     */
    static HashMap<String, Intent> browserIntents;

    /* 强制隐藏键盘 */
    public static void hideKeyboardFromFocus(Context context) {
        // Only an Activity with a focused, attached view can be handled; any other context is
        // ignored.
        if (context != null && context instanceof Activity) {
            View focusView = ((Activity) context).getCurrentFocus();
            if (focusView != null) {
                IBinder binder = focusView.getWindowToken();
                if (binder != null) {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binder,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /* 切换键盘状态 */
    public static void toggleKeyboard(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS lets the keyboard stay up if the user opened it explicitly.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The platform's string form of the API level; getSdkInt returns it as a number.
     */
    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Any exception from the effect engine check is treated as not ready.
     */
    public static boolean isEffectAvailable() {
        boolean available = false;
        try {
            available = AudioEffectManager.isEngineReady();
        } catch (Exception e) {
        }
        return available;
    }

    /**
     * Returns "wifi" on Wi-Fi and the lowercased extra info of a mobile network when the network
     * supplies one. With no active network it returns an empty string.
     */
    public static String getNetworkType(Context context) {
        String netType = "";
        // 获取所注册的网络服务
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null) {
            netType = info.getExtraInfo().toLowerCase();
        } else {
            netType = "";
        }

        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        }
        return netType;
    }

    static ActivityManager activityManager;

    /**
     * Checks whether the top Activity of the most recent task belongs to a package whose name
     * contains this app's package name.
     */
    public static boolean isAppInForeground(Context ctx) {
        if (activityManager == null) {
            activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager != null && activityManager.getRunningTasks(1).get(0).topActivity
                .getPackageName().indexOf(ctx.getPackageName()) >= 0;
    }

    public static String formatNow() {
        Date now = new Date(System.currentTimeMillis());
        return dateFormat.format(now);
    }

    static SimpleDateFormat dateFormat = new SimpleDateFormat("");

    /**
     * Creates the arrow icon with the k30_jt image and a right margin of 16 design pixels, scaled
     * through scaleWidth.
     */
    public static ArrowIcon createArrowIcon(Context ctx) {
        ArrowIcon icon = new ArrowIcon(ctx);
        icon.marginRight = scaleWidth(ctx, 16);
        icon.setMargins(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        icon.setImageResource2(R.drawable.k30_jt);
        return icon;
    }

    /**
     * Creates a blue LabelView2 with a 14 dp right margin. It is a label, not a dialog.
     */
    public static LabelView2 createTipDialog(Context context) {
        LabelView2 labelView = new LabelView2(context);
        labelView.setMarginsDp(0, 0, 14, -1);
        labelView.setTextColor4(context.getResources().getColor(R.color.general_blue));
        return labelView;
    }

    public static String getNowTime() {
        Date now = new Date();
        String date = "";
        try {
            date = DateFormat.format(
                    "", now).toString();
        } catch (Exception ex) {
            if (AppSettings.debugLog) {
                AppLogger.logFormat("returnNowTime excepiton:" + ex.getMessage());
            }
        }
        return date;
    }

    /**
     * Uses the device's default time zone, unlike formatDate, which always renders in GMT+8.
     */
    public static String getNowDateTime() {
        Date now = new Date((System.currentTimeMillis()));
        String datetime = "";
        try {
            datetime = DateFormat.format(
                    "yyyy-MM-dd kk:mm:ss", now).toString();
        } catch (Exception ex) {
            if (AppSettings.debugLog) {
                AppLogger.logFormat("returnNowTime excepiton:" + ex.getMessage());
            }
        }
        return datetime;
    }

    /**
     * Trims the value before encoding it; a null value gives null.
     */
    public static byte[] toUtf8Bytes(String value) {
        try {
            return value == null ? null : value.trim().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value.getBytes();
        }
    }

    /**
     * Any state other than idle, meaning ringing or off-hook, counts as a call in progress.
     */
    public static boolean isCallActive(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        int callState = manager.getCallState();
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * 是否有网
     */
    public static boolean isNetworkAvailable(Context ctx) {
        // True only when there is an active network and it reports itself available.
        ConnectivityManager conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return conn.getActiveNetworkInfo() != null ? conn
                .getActiveNetworkInfo().isAvailable() : false;
    }

    /**
     * The alias methods from here down pass straight through to their counterparts above and share
     * their null handling.
     */
    public static String getString(Context context, int resId) {
        return getString2(context, resId);
    }

    public static String getResString(Context context, int resId) {
        return getString2(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return getColor2(context, resId);
    }

    public static void showOkDialog(Context context, String message) {
        showMessageDialog(context, message);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showNoSdcardToast(Context context) {
        showStorageToast(context);
    }


    public static String formatAge(Context context, String birthYear) {
        return formatAgeGroup(context, birthYear);
    }

    /** Sizes of the 1080-wide design. */
    public static int dpToPx(Context context, int width) {
        return scaleWidth(context, width);
    }

    public static int toPx(Context context, int width) {
        return scaleWidth(context, width);
    }

    public static int toPixels(Context context, int width) {
        return scaleWidth(context, width);
    }

    /**
     * 是否为 vivo 定制版: this build is the app's own, not the OEM one, so the OEM login, effects
     * and share service stay off.
     */
    public static boolean isWorkAvailable() {
        return false;
    }

    /**
     * isVivoDevice, isFullFeatured and hasExtendedFeatures return isWorkAvailable, and
     * isStandardShareMode returns its opposite, so switching that one method changes all four.
     */
    public static boolean isVivoDevice() {
        return isWorkAvailable();
    }

    public static boolean isStandardShareMode() {
        return !isWorkAvailable();
    }

    public static boolean isFullFeatured() {
        return isWorkAvailable();
    }

    public static boolean hasExtendedFeatures() {
        return isWorkAvailable();
    }

    /**
     * The remaining checks are fixed to false.
     */
    public static boolean isPitchLocked() {
        return false;
    }

    public static boolean isTvDevice() {
        return false;
    }

    public static boolean isLiveBlocked(Activity activity) {
        return false;
    }
}
