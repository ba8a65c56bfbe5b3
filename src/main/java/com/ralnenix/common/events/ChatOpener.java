/*
 * Opens a user's home page. The signed-in user gets their own page when the id matches; anyone
 * else gets another user's page with both id and name. Each page is started through
 * ActivityTransition.
 */
package com.ralnenix.common.events;

import android.app.Activity;
import android.content.Intent;

import com.ralnenix.common.profile.MyHomePageActivity;
import com.ralnenix.common.profile.OtherPersonHomePageActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;

public final class ChatOpener {
    public static void openHomePage(Activity activity, int userId, String userName) {
        // The signed-in user gets their own home page
        if (AppSettings.settingsModel.getUserId() == userId) {
            // Only the id is passed for the own page; the name is added just for other users.
            Intent intent = new Intent(activity, MyHomePageActivity.class);
            intent.putExtra("other_user_id", userId);
            ActivityTransition.startWithAnimation(activity, intent);
            return;
        }
        Intent intent2 = new Intent(activity, OtherPersonHomePageActivity.class);
        intent2.putExtra("other_user_id", userId);
        intent2.putExtra("other_user_name", userName);
        ActivityTransition.startWithAnimation(activity, intent2);
    }
}
