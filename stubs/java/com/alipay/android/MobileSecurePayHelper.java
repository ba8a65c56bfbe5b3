package com.alipay.android;

import android.content.Context;

/**
 * Stand-in for Alipay's secure-pay helper, which no registry serves. The real helper checks that
 * Alipay's payment service is installed (offering to install it otherwise); here the stand-in
 * payer (MobileSecurePayer) is that service, so it is always present.
 */
public final class MobileSecurePayHelper {
    private final Context context;

    public MobileSecurePayHelper(Context context, Object listener) {
        this.context = context;
    }

    public boolean detectMobile_sp() {
        return context != null;
    }
}
