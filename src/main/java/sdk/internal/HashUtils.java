package sdk.internal;

import java.security.MessageDigest;

/**
 * MD5 摘要（小写十六进制）
 */
public final class HashUtils {

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes)
                builder.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
