/*
 * Routes an S0 target to K0.a for kind 0, to K0.b for kind 1, and to S0's own method e for every
 * other kind. Two of the three branches therefore go through a class other than the target's.
 */
package app.dispatch;

public final class S0TaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.S0 target;
    public S0TaskRunnable(com.inmobi.media.S0 target, int kind) { this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.K0.a(target);
                break;
            }
            case 1: {
                com.inmobi.media.K0.b(target);
                break;
            }
            default: {
                com.inmobi.media.S0.e(target);
                break;
            }
        }
    }
}
