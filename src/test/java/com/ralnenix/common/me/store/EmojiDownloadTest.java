package com.ralnenix.common.me.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Downloading a bought emoji pack (store -> emoji pack -> StoreEmojiDetailActivity, "download"):
 * downEmoji.action names the pack's zip, which is fetched from that address and unpacked into the
 * emoji folder; the pack then counts as available and its button says so.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiDownloadTest {
    private StandInServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        AppSettings.login = true;
        // The server's data: the bought pack 9, and its zip of two pictures.
        data = Files.createTempDirectory("emoji-store").toFile();
        File gift = new File(data, "tlcysns/gift");
        gift.mkdirs();
        write(new File(gift, "getEmojis.action.json"),
                "{\"result\":1,\"id\":9,\"property_name\":\"Cats\",\"price\":6,\"num\":1,\"img\":\"\",\"imgs\":[{\"id\":1,\"img\":\"\"}]}");
        new File(data, "packs").mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "packs/9.zip")));
        for (String name : new String[]{"1.gif", "2.gif"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write("GIF89a".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
        zip.close();
        server = StandInServer.start(data);
        HostProvider.baseUrl = server.baseUrl();
        write(new File(gift, "downEmoji.action.json"), "{\"result\":1,\"url\":\"" + server.baseUrl() + "/packs/9.zip\"}");
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        AppSettings.login = false;
        server.stop();
    }

    @Test
    public void aBoughtPackIsDownloadedAndUnpacked() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StoreEmojiDetailActivity.start(caller, 9);
        StoreEmojiDetailActivity host = Robolectric.buildActivity(StoreEmojiDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        StoreEmojiDetailFragment fragment = (StoreEmojiDetailFragment) host.getSupportFragmentManager().getFragments().get(0);
        String download = host.getString(R.string.recordacc_down);
        for (int i = 0; i < 250 && !download.equals(fragment.buyPanel.actionButton.getText().toString()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(download, fragment.buyPanel.actionButton.getText().toString());
        assertFalse(EmojiManager.isEmojiAvailable(host, 9));

        fragment.buyPanel.actionButton.getView().performClick();
        for (int i = 0; i < 250 && !EmojiManager.isEmojiAvailable(host, 9); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests("/tlcysns/gift/downEmoji.action").get(0).request.replace(" ", "").contains("\"id\":9"));
        assertEquals(1, server.requests("/packs/9.zip").size());
        assertTrue(new File(EmojiManager.buildImagePath(9, 1)).exists() && new File(EmojiManager.buildImagePath(9, 2)).exists());
        assertTrue(EmojiManager.isEmojiAvailable(host, 9));
        assertEquals(host.getString(R.string.wo_yixiazai), fragment.buyPanel.actionButton.getText().toString());
    }
}
