/*
 * Sends a subscription request to the zzag client and completes with the returned Status, which
 * StatusResultMethod.d uses as the result.
 */
package app.fitness;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.fitness.request.zzay;
import com.google.android.gms.internal.fitness.zza;
import com.google.android.gms.internal.fitness.zzag;
import com.google.android.gms.internal.fitness.zzbl;
import com.google.android.gms.internal.fitness.zzc;
import com.google.android.gms.internal.fitness.zzdg;
import com.google.android.gms.internal.fitness.zzdw;

public final class SubscribeOperation extends StatusResultMethod {
    public final Subscription subscription;

    /**
     * Binds the call to zzag.J and the client; the callbacks argument is not kept.
     */
    public SubscribeOperation(zzdg callbacks, GoogleApiClient client, Subscription subscription) {
        super(zzag.J, client);
        this.subscription = subscription;
    }

    /**
     * Follows the same send path as DataReadOperation.k. A zzdw bound to this is packed with the
     * subscription into a zzay, the interface token and request go into a Parcel, and B sends it.
     */
    @Override
    public final void k(Api.AnyClient anyClient) throws RemoteException {
        zzag recordingClient = (zzag) anyClient;
        zzdw statusCallback = new zzdw(this);
        zza service = (zzbl) recordingClient.getService();
        zzay subscribeRequest = new zzay(this.subscription, statusCallback);
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(service.c);
        zzc.b(obtain, subscribeRequest);
        service.B(obtain);
    }
}
