/*
 * Calls one of three single-argument we_2 methods on the stored target: c for kind 0, a for kind 1
 * and b for any other kind. These differ from the two-argument overloads that take a map or a
 * status.
 */
package app.dispatch;

public final class WeTaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.we_2 target;
    public WeTaskRunnable(com.inmobi.media.we_2 target, int kind) { this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.we_2.c(target);
                break;
            }
            case 1: {
                com.inmobi.media.we_2.a(target);
                break;
            }
            default: {
                com.inmobi.media.we_2.b(target);
                break;
            }
        }
    }
}
