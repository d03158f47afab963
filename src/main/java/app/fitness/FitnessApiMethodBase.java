/*
 * Abstract base that passes the Api and GoogleApiClient straight to
 * BaseImplementation.ApiMethodImpl and adds nothing; DataReadOperation extends it.
 */
package app.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class FitnessApiMethodBase extends BaseImplementation.ApiMethodImpl {
    public FitnessApiMethodBase(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }
}
