/*
 * Factory for the fitness zzab client: b passes the context, looper, client settings and both
 * connection listeners to a new zzab.
 */
package app.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.fitness.zzab;

public final class NoOptionsHistoryClientBuilder extends Api.AbstractClientBuilder {
    /**
     * signInOptions is ignored, so SignedInHistoryClientBuilder builds the same zzab client.
     */
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object signInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new zzab(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
