/*
 * Binder that carries a reference to its UpdateService; no accessor exposes it.
 */
package com.ralnenix.common.download;

import android.os.Binder;

/**
 * UpdateService的bind
 */
public final class UpdateBinder extends Binder {
	final UpdateService service;

	public UpdateBinder(UpdateService service) {
		this.service = service;
	}
}
