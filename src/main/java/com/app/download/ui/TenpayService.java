/*
 * Binder interface with two calls; each sends a Map and an optional callback and returns a String.
 */
package com.app.download.ui;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface TenpayService extends IInterface
{
 
    String sendQuery(Map map, RemoteServiceCallback remoteservicecallback) throws RemoteException;
    
    String sendRequest(Map map, RemoteServiceCallback remoteservicecallback)
        throws RemoteException;
}
