package com.ralnenix.kalaoke.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetUtils {
    public static boolean debugEnabled = false;

    /** The YY gateway's host and port: the one setting runs point at a gateway on this machine. */
    public static String serverHost = "gateway.example";
    public static int serverPort = 26101;

    /**
     * Blocking DNS lookup; keep it off the UI thread. Returns "" when the name does not resolve.
     */
    public static String getServerAddress() {
        String address = "";
        try {
            address = InetAddress.getByName(serverHost).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return address;
    }
}
