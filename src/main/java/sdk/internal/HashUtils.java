package sdk.internal;

import com.ralnenix.karaoke.utils.Md5Utils;

/**
 * MD5 摘要（小写十六进制）
 */
public final class HashUtils {

    public static String hash(String text) {
        return Md5Utils.md5Hex(text);
    }
}
