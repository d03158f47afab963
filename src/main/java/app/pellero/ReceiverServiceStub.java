/*
 * Service-side binder base. Its asInterface returns null for a null binder, the local
 * ReceiverService when the binder lives in this process, and otherwise a ReceiverServiceProxy
 * around the binder.
 */
package app.pellero;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The service side of IReceiverService */
public abstract class ReceiverServiceStub extends Binder implements ReceiverService {

  public static ReceiverService asInterface(IBinder binder) {

    if (binder == null)
        return null;

    IInterface iInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");

    if (iInterface != null && (iInterface instanceof ReceiverService)) {
        return (ReceiverService) iInterface;
    }

    ReceiverServiceProxy proxy = new ReceiverServiceProxy();
    proxy.binder = binder;
    return proxy;
  }

}
