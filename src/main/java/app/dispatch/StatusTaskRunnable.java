/*
 * Defers reporting an ad request status to a we_2 target: kind 0 calls we_2.a and any other kind
 * calls we_2.b. These are two-argument overloads taking a status, distinct from the map-taking
 * ones of the same names.
 */
package app.dispatch;

public final class StatusTaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.we_2 target;
    public final com.inmobi.ads.InMobiAdRequestStatus status;
    public StatusTaskRunnable(com.inmobi.media.we_2 target, com.inmobi.ads.InMobiAdRequestStatus status, int kind) { this.kind = kind; this.target = target; this.status = status;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.we_2.a(target, status);
                break;
            }
            default: {
                com.inmobi.media.we_2.b(target, status);
                break;
            }
        }
    }
}
