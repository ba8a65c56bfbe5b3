package com.ralnenix.karaoke.utils;

/**
 * 服务器地址：each action path ("/tlcysns/...", "/tian/...") is requested from one API host.
 */
public final class HostProvider {

    /**
     * The API base URL, without a trailing slash (paths start with "/"). This is the one setting
     * that a run points at the server it talks to.
     */
    public static String baseUrl = "http://social.example";

    public static String getHost(String path) {
        return baseUrl;
    }
}
