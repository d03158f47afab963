/*
 * Queues a call on an l9_2 target: kind 0 runs l9_2.c, 1 runs l9_2.b and 2 runs l9_2.a. Any other
 * value, such as 3 or -1, runs l9_2.e.
 */
package app.dispatch;

public final class L9TaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.l9_2 target;
    public L9TaskRunnable(com.inmobi.media.l9_2 target, int kind) { this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.l9_2.c(target);
                break;
            }
            case 1: {
                com.inmobi.media.l9_2.b(target);
                break;
            }
            case 2: {
                com.inmobi.media.l9_2.a(target);
                break;
            }
            default: {
                com.inmobi.media.l9_2.e(target);
                break;
            }
        }
    }
}
