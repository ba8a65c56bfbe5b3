/*
 * Builds the badge broadcast for this launcher. The app's launcher component goes in as a
 * flattened short name, and the count goes in as text, capped at 99 and cleared when there is
 * nothing to show.
 */
package com.ralnenix.common.notification.badge;

import android.content.ComponentName;
import android.content.Intent;

public final class MiuiBadge extends Badge {

    @Override
    public final String getId() {
        return "com.miui.home";
    }

    @Override
    protected final void applyCount(int count) {
        // flattenToShortString gives "package/.Class" when the class lies under the package, and
        // the full class name otherwise.
        ComponentName name = new ComponentName(getAppPackage(), getLauncherClass());
        Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        intent.putExtra("android.intent.extra.update_application_component_name", name.flattenToShortString());
        // For example, 0 or -3 gives "", 5 gives "5" and 150 gives "99".
        intent.putExtra("android.intent.extra.update_application_message_text", 
                count > 0 ? count > 99 ? "99" : String.valueOf(count) : "");
        sendIntent(intent);
    }

}
