/*
 * Defers a call on an ec target to run(), where kind 0 chooses ec.b, kind 1 chooses ec.c, and any
 * other value, including a negative one, chooses ec.a.
 */
package app.dispatch;

public final class EcTaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.ec target;
    public EcTaskRunnable(com.inmobi.media.ec target, int kind) { this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.ec.b(target);
                break;
            }
            case 1: {
                com.inmobi.media.ec.c(target);
                break;
            }
            default: {
                com.inmobi.media.ec.a(target);
                break;
            }
        }
    }
}
