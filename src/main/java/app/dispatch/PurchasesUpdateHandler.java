/*
 * Implements the billing library's purchase update callback with an empty body, so delivered
 * results and purchases cause no action.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchasesUpdateHandler implements com.android.billingclient.api.PurchasesUpdatedListener {

    public PurchasesUpdateHandler() { super();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
