/*
 * Client side of the receiver service: sendBundle marshals a Bundle into a Parcel, runs it through
 * binder and returns the int the service replies with.
 */
package app.pellero;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy of IReceiverService: passes the calls on through the IBinder */
public final class ReceiverServiceProxy implements ReceiverService {

  /**
   * Must be set before sendBundle is called; ReceiverServiceStub.asInterface sets it.
   */
  public IBinder binder;

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /** Sends the Bundle to the service (transaction 1) */
  public final int sendBundle(Bundle bundle) throws RemoteException {

    Parcel request = Parcel.obtain();
    Parcel response = Parcel.obtain();
    try {

      request.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");

      // The 1 before the bundle is the AIDL marker for a non-null parcelable.
      request.writeInt(1);

      bundle.writeToParcel(request, 0);

      binder.transact(1, request, response, 0);
      response.readException();

      return response.readInt();
    }
    finally {
      response.recycle();
      request.recycle();
    }
  }

}
