package app.pellero;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** IReceiverService: the service takes a Bundle and answers an int */
public interface ReceiverService extends IInterface {
    int sendBundle(Bundle bundle) throws RemoteException;
}
