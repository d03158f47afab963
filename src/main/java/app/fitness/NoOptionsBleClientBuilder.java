/*
 * Factory for the fitness zzaq client: b passes the context, looper, client settings and both
 * connection listeners to a new zzaq.
 */
package app.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.fitness.zzaq;

public final class NoOptionsBleClientBuilder extends Api.AbstractClientBuilder {
    /**
     * signInOptions is ignored, so SignedInBleClientBuilder builds the same zzaq client.
     */
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object signInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new zzaq(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
