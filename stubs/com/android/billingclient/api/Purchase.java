// Stand-in for Play Billing's Purchase (billing is not served here; the app never reads it).
package com.android.billingclient.api;

public final class Purchase {
}
