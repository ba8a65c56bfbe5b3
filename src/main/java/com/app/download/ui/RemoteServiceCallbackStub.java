/*
 * Receiving side of the callback interface: a Binder that unpacks incoming transactions and passes
 * them to the subclass's onResult. asInterface turns any IBinder into a RemoteServiceCallback. It
 * returns the object registered under the descriptor when queryLocalInterface finds it in this
 * process, and otherwise a RemoteServiceCallbackProxy built on the binder. For a null binder it
 * returns null.
 */
package com.app.download.ui;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder implements RemoteServiceCallback {

    public static RemoteServiceCallback asInterface(IBinder ibinder) {
        if (ibinder == null) {
            return null;
        }
        IInterface iinterface;
        iinterface = ibinder.queryLocalInterface("com.tenpay.android.service.IRemoteServiceCallback");
        if (iinterface != null && (iinterface instanceof RemoteServiceCallback)) {
            return (RemoteServiceCallback) iinterface;
        } else {
            return new RemoteServiceCallbackProxy(ibinder);
        }

    }

    public RemoteServiceCallbackStub() {
        // Registering this object under the descriptor is what lets queryLocalInterface return it
        // directly to callers in the same process.
        attachInterface(this, "com.tenpay.android.service.IRemoteServiceCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                parcel.enforceInterface("com.tenpay.android.service.IRemoteServiceCallback");
                // Fields are read in order: two strings, then an int flag where 0 means a null
                // Bundle and any other value is followed by the parcelled Bundle.
                onResult(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel));
                reply.writeNoException();
                return true;

            // interface descriptor query
            case 1598968902:
                reply.writeString("com.tenpay.android.service.IRemoteServiceCallback");
                return true;
 
        }
        // Codes not handled above go to Binder's default handling.
        return super.onTransact(code, parcel, reply, flags);
    }

}
