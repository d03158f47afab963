/*
 * Runs one of five static methods of M1 on the stored target: kinds 0 to 3 map to c, g, d and f in
 * that order. Any other kind, for example 4, maps to e.
 */
package app.dispatch;

public final class M1TaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.M1 target;
    public M1TaskRunnable(com.inmobi.media.M1 target, int kind) { this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.M1.c(target);
                break;
            }
            case 1: {
                com.inmobi.media.M1.g(target);
                break;
            }
            case 2: {
                com.inmobi.media.M1.d(target);
                break;
            }
            case 3: {
                com.inmobi.media.M1.f(target);
                break;
            }
            default: {
                com.inmobi.media.M1.e(target);
                break;
            }
        }
    }
}
