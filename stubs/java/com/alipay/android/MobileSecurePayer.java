package com.alipay.android;

import android.content.Context;
import android.os.Handler;

import java.security.MessageDigest;

/**
 * Stand-in for Alipay's secure-pay service client, which no registry serves: a billing service
 * that answers every order "not paid" (resultStatus 4000, the order's payment failed) unless a
 * test's own call setPaid(true) makes it answer paid (9000). The answer reaches the caller's
 * handler as message `what` with the result text, as the real service's callback does:
 * resultStatus={code};memo={text};result={order&success="true"&sign_type="MD5"&sign="..."}.
 */
public final class MobileSecurePayer {
    private static boolean paid;

    /** For tests only: whether the stand-in service pays the orders it is given. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public boolean pay(String orderInfo, Handler handler, int what, Context context) {
        String result;
        if (paid) {
            String content = orderInfo + "&success=\"true\"";
            result = "resultStatus={9000};memo={};result={" + content + "&sign_type=\"MD5\"&sign=\""
                    + sign(content) + "\"}";
        } else {
            result = "resultStatus={4000};memo={not paid};result={}";
        }
        handler.sendMessage(handler.obtainMessage(what, result));
        return true;
    }

    static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
