/*
 * Receiving side of the service interface: onTransact decodes calls and dispatches them to the
 * subclass's sendRequest (code 1) or sendQuery (code 2). Each call checks the interface token,
 * reads a HashMap using this class's loader, and wraps the callback binder through
 * RemoteServiceCallbackStub.asInterface, which yields null for a null binder. The string result is
 * written after the no-exception marker. asInterface returns an object found by
 * queryLocalInterface under the descriptor, and otherwise a TenpayServiceProxy.
 */
package com.app.download.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TenpayServiceStub extends Binder 
  implements TenpayService{

	public static TenpayService asInterface(IBinder ibinder)
    {
        if(ibinder == null)
        {
            return null;
        }
        IInterface iinterface = ibinder.queryLocalInterface("com.tenpay.android.service.ITenpayService");
        if(iinterface != null && (iinterface instanceof TenpayService))
        {
            return (TenpayService)iinterface;
        } else
        {
            return new TenpayServiceProxy(ibinder);
        }
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags)
        throws RemoteException
    {
        switch(code)
        {
        case 1: // '\001'
            parcel.enforceInterface("com.tenpay.android.service.ITenpayService");
            // The read order must mirror what TenpayServiceProxy writes: token, map, then the
            // callback binder.
            String s = sendRequest(parcel.readHashMap(getClass().getClassLoader()), RemoteServiceCallbackStub.asInterface(parcel.readStrongBinder()));
            reply.writeNoException();
            reply.writeString(s);
            return true;

        case 2: // '\002'
            parcel.enforceInterface("com.tenpay.android.service.ITenpayService");
            String s1 = sendQuery(parcel.readHashMap(getClass().getClassLoader()), RemoteServiceCallbackStub.asInterface(parcel.readStrongBinder()));
            reply.writeNoException();
            reply.writeString(s1);
            return true;

        // interface descriptor query
        case 1598968902: 
            reply.writeString("com.tenpay.android.service.ITenpayService");
            return true;
        // Unknown codes go to Binder's default handling.
        default:
            return super.onTransact(code, parcel, reply, flags);
        }
    }
}
