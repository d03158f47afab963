/*
 * Implements the billing library's purchase query callback with an empty body, so the result and
 * purchase list it receives cause no action.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchasesResponseHandler implements com.android.billingclient.api.PurchasesResponseListener {

    public PurchasesResponseHandler() { super();
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
    }
}
