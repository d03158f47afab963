// Stand-in for Play services' composite GoogleApiClient (shrunk common.api.internal.a_2).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class a_2 {
    public interface Callbacks {
        void onConnectionSuspended(int cause);
    }

    public final Lock n = new ReentrantLock();
    /** Last result reported by the sub-client. */
    public ConnectionResult l;
    /** A suspension was passed on and is not yet followed by a second one. */
    public boolean m;
    public final Callbacks e;
    public boolean connected;
    public int disconnectCause = -1;

    public a_2(Callbacks e) {
        this.e = e;
    }

    /** Settles the connection from the reported result. */
    public static void l(a_2 c) {
        c.connected = c.l != null && c.l.getErrorCode() == 0;
    }

    /** A second suspension in a row drops the connection. */
    public static void k(a_2 c, int cause) {
        c.connected = false;
        c.disconnectCause = cause;
    }
}
