package cn.sharesdk.framework.authorize;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.framework.authorize.AuthorizeAdapter, the hook into
 * the SDK's authorization page. The platforms are unavailable here (see Platform), so no
 * authorization page is ever opened; the adapter keeps the title layout that subclasses adjust.
 */
public class AuthorizeAdapter {
    private RelativeLayout titleLayout;
    private boolean popUpAnimation = true;

    public void setContext(Context context) {
        titleLayout = new RelativeLayout(context);
    }

    public void onCreate() {
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public void disablePopUpAnimation() {
        popUpAnimation = false;
    }

    public boolean isPopUpAnimationEnabled() {
        return popUpAnimation;
    }
}
