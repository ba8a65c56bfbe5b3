/*
 * Client-side binder proxy for IToShare. Each method writes the interface token and its arguments
 * into a request parcel, sends a synchronous transaction with a fixed code, rethrows any remote
 * exception from the reply and then reads the result. Codes and argument order must match
 * ToShareStub.onTransact: 1 share, 2 isPlatformInstalled, 3 removeAuthorization, 4
 * loginWithPlatform, 5 logout, 6 getSharedPlatforms. Both parcels come from the pool and are
 * recycled in finally, so they are released even when transact or readException throws.
 */
package com.ralnenix.common.share;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ToShareProxy implements IToShare
{

    /**
     * Every transaction goes through this binder; asBinder returns it unchanged.
     */
    private IBinder binder;

    ToShareProxy(IBinder ibinder)
    {
        binder = ibinder;
    }

    /* (non-Javadoc)
     * @see com.ralnenix.common.share.IToShare#share(android.os.Bundle, java.lang.String)
     */
    public final void share(Bundle rationale,String platform) throws RemoteException
    {
        android.os.Parcel parcel = Parcel.obtain();
        android.os.Parcel parcel1 = Parcel.obtain();
        try
        {
            // The token lets the stub's enforceInterface reject parcels meant for another
            // interface.
            parcel.writeInterfaceToken("com.ralnenix.common.share.ToShare");
            // A leading int says whether a Bundle follows: 1 followed by the Bundle's contents, or
            // 0 for null, which the stub reads back as a null Bundle.
            if (rationale != null)
            {
                parcel.writeInt(1);
                rationale.writeToParcel(parcel, 0);
            } else
            {
                parcel.writeInt(0);
            }
            parcel.writeString(platform);
            // Flag 0 makes the call wait for the reply instead of being one-way.
            binder.transact(1, parcel, parcel1, 0);
            // Throws here if the service side reported an exception, before any reply data is
            // read.
            parcel1.readException();
        }
        finally
        {
            // The reply is recycled first, then the request; neither may be touched after this.
            parcel1.recycle();
            parcel.recycle();
        }
    }

    /* (non-Javadoc)
     * @see com.ralnenix.common.share.IToShare#isPlatformInstalled(java.lang.String)
     */
    public final boolean isPlatformInstalled(String platform) throws RemoteException
    {
        boolean flag = false;
        android.os.Parcel parcel = Parcel.obtain();
        android.os.Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.ralnenix.common.share.ToShare");
            parcel.writeString(platform);
            binder.transact(2, parcel, parcel1, 0);
            parcel1.readException();
            // The stub writes the boolean as 1 or 0, and any non-zero value reads as true.
            flag = parcel1.readInt() != 0;
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
        return flag;
    }

    /* (non-Javadoc)
     * @see com.ralnenix.common.share.IToShare#getSharedPlatforms()
     */
    public final String[] getSharedPlatforms() throws RemoteException
    {
        String[] strings = null;
        android.os.Parcel parcel = Parcel.obtain();
        android.os.Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.ralnenix.common.share.ToShare");
            binder.transact(6, parcel, parcel1, 0);
            parcel1.readException();;
            // Reads the array written by writeStringArray; a null array on the service side comes
            // back as null.
            strings = parcel1.createStringArray();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
        return strings;
    }

    /* (non-Javadoc)
     * @see android.os.IInterface#asBinder()
     */
    @Override
    public final IBinder asBinder()
    {
        return binder;
    }

    /* (non-Javadoc)
     * @see com.ralnenix.common.share.IToShare#removeAuthorization(java.lang.String)
     */
    public final void removeAuthorization(String platform) throws RemoteException
    {
        android.os.Parcel parcel = Parcel.obtain();
        android.os.Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.ralnenix.common.share.ToShare");
            parcel.writeString(platform);
            // Code 3; the reply carries nothing beyond the exception status.
            binder.transact(3, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    /* (non-Javadoc)
     * @see com.ralnenix.common.share.IToShare#loginWithPlatform(java.lang.String)
     */
    public final void loginWithPlatform(String platform) throws RemoteException
    {
        android.os.Parcel parcel = Parcel.obtain();
        android.os.Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.ralnenix.common.share.ToShare");
            parcel.writeString(platform);
            binder.transact(4, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    /* (non-Javadoc)
     * @see com.ralnenix.common.share.IToShare#logout(java.lang.String)
     */
    public final void logout(String platform) throws RemoteException
    {
        android.os.Parcel parcel = Parcel.obtain();
        android.os.Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.ralnenix.common.share.ToShare");
            parcel.writeString(platform);
            binder.transact(5, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
