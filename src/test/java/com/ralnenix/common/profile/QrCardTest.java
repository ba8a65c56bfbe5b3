package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "My QR card" (the QR row of my information): the card opens with my id as its content, my avatar
 * and my nickname in their places, and shows a QR code that reads back as my id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCardTest {
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
        AppSettings.login = true;
        AppSettings.settingsModel.fillFrom(new JsonWrapper("{\"userid\":1001,\"nickname\":\"Lin\","
                + "\"headImg\":\"http://img.example/lin.png\"}"), RuntimeEnvironment.getApplication());
        support.answer("/tian/user/userProfile.action", "{\"result\":1,\"nickname\":\"Lin\"}").start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void qrRowShowsMyIdAsAQrCode() throws Exception {
        MyInformationsActivity info = Robolectric.buildActivity(MyInformationsActivity.class).setup().get();
        ProfileFragment profile = (ProfileFragment) ProfileTestSupport.fragmentOf(info);
        profile.infoPanel.onClick(profile.infoPanel.rows[2].getView());

        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals("1001", open.getStringExtra("qrUrl"));
        assertEquals("http://img.example/lin.png", open.getStringExtra("qrHeader"));
        assertEquals("Lin", open.getStringExtra("qrName"));
        MyQRActivity cardScreen = Robolectric.buildActivity(MyQRActivity.class, open).setup().get();
        QrCardFragment card = (QrCardFragment) ProfileTestSupport.fragmentOf(cardScreen);

        Bitmap qr = ((BitmapDrawable) card.card.qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("1001", read);
    }
}
