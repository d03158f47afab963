/*
 * Factory for the zzag client that SubscribeOperation sends to: b passes the context, looper,
 * settings and both connection listeners to a new zzag.
 */
package app.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.fitness.zzag;

public final class SignedInSessionsClientBuilder extends Api.AbstractClientBuilder {
    /**
     * signInOptions is ignored, so NoOptionsRecordingClientBuilder builds the same zzag client.
     */
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object signInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new zzag(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
