package com.ralnenix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The README's start command (not part of the test suite: its name is not a test's):
 * {@code mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false}.
 * It starts the server stand-in on this machine with src/test/resources/server/start, points
 * HostProvider.baseUrl at it, builds the manifest's launcher activity as a user's tap does, runs
 * its looper (delayed messages too) and follows each activity it starts. Each screen it reaches
 * (with the dialog on top, if one shows) is printed and drawn at 1080x1920 into
 * target/screens/NN-Class.png. The licence check answers as it does for users.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class StartRunner {
    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;

    /** The activity whose intent filter holds MAIN and LAUNCHER in AndroidManifest.xml. */
    static String launcherActivity() throws Exception {
        String manifest = new String(Files.readAllBytes(new File("AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<activity\\s[^>]*android:name=\"([^\"]+)\"[^>]*>(.*?)</activity>", Pattern.DOTALL).matcher(manifest);
        while (m.find()) {
            if (m.group(2).contains("android.intent.action.MAIN") && m.group(2).contains("android.intent.category.LAUNCHER")) {
                return m.group(1);
            }
        }
        throw new IllegalStateException("no launcher activity in AndroidManifest.xml");
    }

    /** Runs the main looper, delayed messages too, while background work delivers to it. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    static void draw(View view, Canvas canvas) {
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
        view.draw(canvas);
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.startWithResource("server/start");
        HostProvider.baseUrl = server.baseUrl();
        File screens = new File("target/screens");
        screens.mkdirs();
        // A phone's data partition with free space (Robolectric's StatFs reports none unless told):
        // 262144 blocks of 4 KB, half of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 131072, 131072);
        try {
            String launcher = launcherActivity();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.ralnenix.kalaok", launcher);
            Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), intent).setup().get();
            for (int n = 1; n <= 12; n++) {
                settle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && !dialog.isShowing()) {
                    dialog = null;
                }
                Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                draw(activity.getWindow().getDecorView(), canvas);
                StringBuilder text = new StringBuilder();
                if (dialog != null) {
                    draw(dialog.getWindow().getDecorView(), canvas);
                    texts(dialog.getWindow().getDecorView(), text);
                }
                File png = new File(screens, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
                FileOutputStream out = new FileOutputStream(png);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                System.out.println(String.format("screen %02d: %s%s -> %s", n, activity.getClass().getName(),
                        dialog == null ? "" : " with dialog \"" + text + "\"", png.getPath()));

                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    System.out.println("the start stops here" + (activity.isFinishing() ? " (the screen finished)" : ""));
                    break;
                }
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            for (StandInServer.Request request : server.requests()) {
                System.out.println("server stand-in got " + request.method + " " + request.path);
            }
            server.stop();
        }
    }
}
