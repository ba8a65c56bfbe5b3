package com.ralnenix.libs;

import android.content.Context;

import java.security.MessageDigest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library Audiocnkaraoke behind {@link Karaoke}, for the Robolectric host.
 * isCheck is the program's licence check: it answers 0 (refused) unless a test's own call sets it.
 */
@Implements(Karaoke.class)
public class ShadowKaraoke {
    private static int check;

    /** Only a test's own call changes the licence answer. */
    public static void setCheck(int value) {
        check = value;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int isCheck(Context context) {
        return check;
    }

    @Implementation
    protected static void init(Context context, int x, int y) {
    }

    /** A plain signature of the input: the hex MD5 of its text. */
    @Implementation
    protected static String getKaraoke(String text, int a, int b, int c) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"))) {
            out.append(String.format("%02x", x & 0xff));
        }
        return out.toString();
    }
}
