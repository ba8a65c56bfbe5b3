/*
 * Client side of the service interface: it wraps a remote IBinder and turns each method into a
 * synchronous transaction. Both methods write the interface token, the map and the callback's
 * binder (or null) into a pooled Parcel. They transact with code 1 for sendRequest and code 2 for
 * sendQuery, rethrow any exception reported by the other side and return its string. Both parcels
 * are recycled in finally, even when the call throws.
 */
package com.app.download.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

final class TenpayServiceProxy  implements TenpayService {

	private IBinder           binder;

	TenpayServiceProxy(IBinder remote) {
		binder = remote;
	}
	
	
	 @Override
	 public final String sendRequest(Map map, RemoteServiceCallback remoteservicecallback)
		        throws RemoteException
		    {
		        Parcel parcel = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        try {
		            parcel.writeInterfaceToken("com.tenpay.android.service.ITenpayService");
		            parcel.writeMap(map);
		            parcel.writeStrongBinder(remoteservicecallback == null ? null : remoteservicecallback.asBinder());
		            // Flags 0 makes this a blocking call, so the reply parcel is filled before
		            // readException runs.
		            binder.transact(1, parcel, reply, 0);
		            reply.readException();
		            return reply.readString();
		        } finally {
		            reply.recycle();
		            parcel.recycle();
		        }
		    }

		    @Override
		    public final IBinder asBinder()
		    {
		        return binder;
		    }

		    @Override
		    public final String sendQuery(Map map, RemoteServiceCallback remoteservicecallback)
		        throws RemoteException
		    {
		        Parcel parcel = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        try {
		            parcel.writeInterfaceToken("com.tenpay.android.service.ITenpayService");
		            parcel.writeMap(map);
		            parcel.writeStrongBinder(remoteservicecallback == null ? null : remoteservicecallback.asBinder());
		            binder.transact(2, parcel, reply, 0);
		            reply.readException();
		            return reply.readString();
		        } finally {
		            reply.recycle();
		            parcel.recycle();
		        }
		    }
	
}
