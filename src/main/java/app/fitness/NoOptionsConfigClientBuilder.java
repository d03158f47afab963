/*
 * Factory for the fitness zzal client: b passes the context, looper, client settings and both
 * connection listeners to a new zzal.
 */
package app.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.fitness.zzal;

public final class NoOptionsConfigClientBuilder extends Api.AbstractClientBuilder {
    /**
     * signInOptions is ignored, so SignedInConfigClientBuilder builds the same zzal client.
     */
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object signInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new zzal(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
