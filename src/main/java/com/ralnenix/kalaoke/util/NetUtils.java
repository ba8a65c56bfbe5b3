package com.ralnenix.kalaoke.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetUtils {
    public static boolean debugEnabled = false;

    /**
     * Blocking DNS lookup; keep it off the UI thread. Returns "" when the name does not resolve.
     */
    public static String getServerAddress() {
        String address = "";
        try {
            address = InetAddress.getByName("gateway.example").getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return address;
    }
}
