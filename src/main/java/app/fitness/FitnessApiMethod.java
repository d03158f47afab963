/*
 * Abstract fitness API call base that only forwards the Api and client to
 * BaseImplementation.ApiMethodImpl; StatusResultMethod extends it.
 */
package app.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class FitnessApiMethod extends BaseImplementation.ApiMethodImpl {
    public FitnessApiMethod(Api api, GoogleApiClient client) {
        super(api, client);
    }
}
