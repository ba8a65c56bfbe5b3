package cn.sharesdk.framework.authorize;

import android.os.Bundle;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.framework.authorize.AuthorizeListener (no registry
 * serves ShareSDK): the outcome of a platform's authorization page.
 */
public interface AuthorizeListener {
    void onComplete(Bundle values);

    void onError(Throwable t);

    void onCancel();
}
