/*
 * Declares the cross-process share contract: share a Bundle to a named platform, ask whether a
 * platform is installed, list shared platforms, and log in, log out or drop authorization for one
 * platform.
 */
package com.ralnenix.common.share;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IToShare extends IInterface {
    public void share(Bundle shareRationale, String platform)
            throws RemoteException;

    public boolean isPlatformInstalled(String platform)
            throws RemoteException;

    public String[] getSharedPlatforms() throws RemoteException;

    public void removeAuthorization(String platform)
            throws RemoteException;

    public void loginWithPlatform(String platform)
            throws RemoteException;

    public void logout(String platform) throws RemoteException;
}
