/*
 * Adds to ConfigSource a call that returns SDK information for a context.
 */
package com.sdk.core;

import android.content.Context;

public interface UpdateService extends ConfigSource {
	String getSdkInfo(Context context);

}
