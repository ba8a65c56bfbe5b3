package com.ralnenix.common.notification;

/**
 * The message hub that UserAuthenticator readies before signing in.
 */
public final class NotificationHub {

    public static final NotificationHub instance = new NotificationHub();

    public final void init() {
    }
}
