/*
 * Service-side binder base for IToShare. A concrete subclass supplies the six operations, and
 * onTransact unpacks each request, calls the matching method and writes the reply in the layout
 * ToShareProxy reads. asInterface is the client entry point that turns a binder into an IToShare,
 * using a local object from queryLocalInterface before falling back to a proxy.
 */
package com.ralnenix.common.share;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ToShareStub extends Binder implements IToShare {
    /**
     * Returns null for a null binder; otherwise a local IToShare found by queryLocalInterface is
     * used directly, and when none is found the binder is wrapped in a ToShareProxy that marshals
     * each call.
     */
    public static IToShare asInterface(IBinder paramIBinder) {
        Object localObject;
        if (paramIBinder == null) {
            localObject = null;
        } else {
            IInterface iInterface = paramIBinder
                    .queryLocalInterface("com.ralnenix.common.share.ToShare");
            if ((iInterface != null)
                    && ((iInterface instanceof IToShare))) {
                localObject = (IToShare) iInterface;
            } else {
                localObject = new ToShareProxy(paramIBinder);
            }
        }
        return (IToShare) localObject;
    }

    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1,
                              Parcel paramParcel2, int paramInt2) throws RemoteException {
        boolean bool2 = true;
        Object localObject1 = null;
        switch (paramInt1) {
            // This code is answered with the interface descriptor string and no exception status.
            case 1598968902:
                paramParcel2.writeString("com.ralnenix.common.share.ToShare");
                bool2 = true;
                break;

            case 1:
                // enforceInterface throws SecurityException if the proxy's token does not match,
                // so each request is checked before any argument is read.
                paramParcel1.enforceInterface("com.ralnenix.common.share.ToShare");
                // A 0 flag means the proxy sent a null Bundle, so share receives null.
                if (paramParcel1.readInt() != 0) {
                    localObject1 = Bundle.CREATOR
                            .createFromParcel(paramParcel1);
                }
                share((Bundle) localObject1, paramParcel1.readString());
                paramParcel2.writeNoException();
                bool2 = true;
                break;

            case 2:
                paramParcel1.enforceInterface("com.ralnenix.common.share.ToShare");
                boolean bool3 = isPlatformInstalled(paramParcel1.readString());
                paramParcel2.writeNoException();
                // The boolean travels as int 1 or 0, which ToShareProxy reads back with != 0.
                paramParcel2.writeInt(bool3 ? 1 : 0);
                bool2 = true;
                break;

            case 6:
                paramParcel1.enforceInterface("com.ralnenix.common.share.ToShare");
                localObject1 = getSharedPlatforms();
                paramParcel2.writeNoException();;
                paramParcel2.writeStringArray((String[]) localObject1);
                bool2 = true;
                break;

            case 3:
                paramParcel1.enforceInterface("com.ralnenix.common.share.ToShare");
                removeAuthorization(paramParcel1.readString());
                paramParcel2.writeNoException();
                bool2 = true;
                break;

            case 4:
                paramParcel1.enforceInterface("com.ralnenix.common.share.ToShare");
                loginWithPlatform(paramParcel1.readString());
                paramParcel2.writeNoException();
                bool2 = true;
                break;

            case 5:
                paramParcel1.enforceInterface("com.ralnenix.common.share.ToShare");
                logout(paramParcel1.readString());
                paramParcel2.writeNoException();
                bool2 = true;
                break;
            default:
                // Unknown codes go to Binder's default handling, which decides the return value.
                bool2 = super.onTransact(paramInt1, paramParcel1, paramParcel2,
                        paramInt2);
        }
        return bool2;
    }
}
