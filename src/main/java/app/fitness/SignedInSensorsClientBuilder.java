/*
 * Factory for the zzy client that DataReadOperation reads through: b passes the context, looper,
 * settings and both connection listeners to a new zzy.
 */
package app.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.fitness.zzy;

public final class SignedInSensorsClientBuilder extends Api.AbstractClientBuilder {
    /**
     * signInOptions is ignored, so NoOptionsSensorsClientBuilder builds the same zzy client.
     */
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object signInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new zzy(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
