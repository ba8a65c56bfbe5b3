package com.ralnenix.karaoke.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.PropItem;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.Md5Utils;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Downloading the default emoji pack, as the input bar's download prompt starts it: the pack's
 * address comes from downEmoji.action, the zip is stored under its hashed name and unpacked.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPackDownloadTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        server = StandInServer.start(data.getRoot());
        HostProvider.baseUrl = server.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.buildRequestInfo(activity, 0);
        // A mounted card with room for the pack.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File(AppSettings.storageRoot).getPath(), 100000, 100000, 100000);
        // The app's folders on the card, which its start creates.
        new File(AppSettings.emojiDirPath).mkdirs();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    @Test
    public void packIsFetchedFromTheServersAddressAndUnpacked() throws Exception {
        File action = new File(data.getRoot(), "tlcysns/gift/downEmoji.action.json");
        action.getParentFile().mkdirs();
        Files.write(action.toPath(), ("{\"result\":1,\"url\":\"" + server.baseUrl() + "/packs/3.zip\"}").getBytes(StandardCharsets.UTF_8));
        File zip = new File(data.getRoot(), "packs/3.zip");
        zip.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("1.gif"));
        out.write("GIF89a".getBytes(StandardCharsets.US_ASCII));
        out.closeEntry();
        out.close();

        PropItem pack = new PropItem();
        pack.setId(3);
        File stored = new File(AppSettings.emojiDirPath + Md5Utils.md5Upper("3.zip"));
        File unpacked = new File(AppSettings.emojiDirPath + "3/" + Md5Utils.md5Upper("1.gif"));
        // The pack is not on the card yet.
        stored.delete();
        unpacked.delete();
        new EmojiManager(activity).startFetch(pack);
        // The task ends by telling the user how the download went.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(activity.getString(R.string.emojizdy_download_suc), toastText());
        assertTrue(EmojiManager.isZipDownloaded(3));
        assertEquals(zip.length(), stored.length());
        assertEquals("GIF89a", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.US_ASCII));
        assertTrue(server.requests("/tlcysns/gift/downEmoji.action").get(0).request.contains("\"id\":3"));
    }

    /** The app's toasts carry their text in a view of their own. */
    private static String toastText() {
        ViewGroup layout = (ViewGroup) ShadowToast.getLatestToast().getView();
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }
}
