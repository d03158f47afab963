/*
 * Base for fitness calls whose result is just the Status: d hands the given Status back as the
 * Result after Preconditions.b is given !status.w().
 */
package app.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

public abstract class StatusResultMethod extends FitnessApiMethod {
    public StatusResultMethod(Api api, GoogleApiClient client) {
        super(api, client);
    }

    @Override
    public final Result d(Status status) {
        Preconditions.b(!status.w());
        return status;
    }
}
