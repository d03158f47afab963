/*
 * Runs a target-only action on a v6 object through v6.a for kind 0, v6.b for kind 1 and v6.c for
 * any other kind. These are the one-argument overloads of those names.
 */
package app.dispatch;

public final class V6TaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.v6 target;
    public V6TaskRunnable(com.inmobi.media.v6 target, int kind) { this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.v6.a(target);
                break;
            }
            case 1: {
                com.inmobi.media.v6.b(target);
                break;
            }
            default: {
                com.inmobi.media.v6.c(target);
                break;
            }
        }
    }
}
