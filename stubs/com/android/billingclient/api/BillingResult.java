// Stand-in for Play Billing's BillingResult (billing is not served here; the app never reads it).
package com.android.billingclient.api;

public final class BillingResult {
}
