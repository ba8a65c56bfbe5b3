package com.app.download.ui;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程回调接口的客户端代理
 */
final class RemoteServiceCallbackProxy implements RemoteServiceCallback {

	private IBinder binder;

	RemoteServiceCallbackProxy(IBinder remote) {
		binder = remote;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}

	@Override
	public final void onResult(String packageName, String returnClass, Bundle params) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.tenpay.android.service.IRemoteServiceCallback");
			parcel.writeString(packageName);
			parcel.writeString(returnClass);
			if (params != null) {
				parcel.writeInt(1);
				params.writeToParcel(parcel, 0);
			} else {
				parcel.writeInt(0);
			}
			binder.transact(1, parcel, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			parcel.recycle();
		}
	}
}
