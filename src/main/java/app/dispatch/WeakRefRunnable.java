/*
 * Hands an S0 target and a weak reference to P0.a for kind 0 or to P0.b otherwise. The referent
 * may already have been collected when run() executes, so the callee sees whatever the reference
 * holds at that moment.
 */
package app.dispatch;

public final class WeakRefRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.S0 target;
    public final java.lang.ref.WeakReference ref;
    public WeakRefRunnable(com.inmobi.media.S0 target, java.lang.ref.WeakReference ref, int kind) { this.kind = kind; this.target = target; this.ref = ref;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.P0.a(target, ref);
                break;
            }
            default: {
                com.inmobi.media.P0.b(target, ref);
                break;
            }
        }
    }
}
