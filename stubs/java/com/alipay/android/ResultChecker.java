package com.alipay.android;

/**
 * Stand-in for Alipay's result signature check, which no registry serves. It checks the sign that
 * the stand-in payer (MobileSecurePayer) puts on a paid result: 2 when it matches the signed
 * content, 1 when it doesn't, 0 when the result carries no signed content.
 */
public final class ResultChecker {
    public static final int RESULT_INVALID_PARAM = 0;
    public static final int RESULT_CHECK_SIGN_FAILED = 1;
    public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

    private final String content;

    public ResultChecker(String content) {
        this.content = content;
    }

    public int checkSign() {
        int start = content.indexOf("result={");
        int end = content.lastIndexOf('}');
        if (start < 0 || end < start + 8) {
            return RESULT_INVALID_PARAM;
        }
        String result = content.substring(start + 8, end);
        int signTypeAt = result.indexOf("&sign_type=");
        int signAt = result.indexOf("&sign=\"");
        if (signTypeAt < 0 || signAt < 0 || !result.endsWith("\"")) {
            return RESULT_INVALID_PARAM;
        }
        String signed = result.substring(0, signTypeAt);
        String sign = result.substring(signAt + 7, result.length() - 1);
        return sign.equals(MobileSecurePayer.sign(signed)) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
    }
}
