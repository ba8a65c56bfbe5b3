/*
 * Binder interface for a callback that receives two strings and an optional Bundle.
 */
package com.app.download.ui;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceCallback
    extends IInterface{
	
	void onResult(String s, String s1, Bundle bundle)
        throws RemoteException;
}
