/*
 * Runs one of two static methods of E6 on a stored target: kind 0 calls E6.b and every other kind
 * calls E6.a.
 */
package app.dispatch;

public final class E6TaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.E6 target;
    public E6TaskRunnable(com.inmobi.media.E6 target, int kind) { this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.E6.b(target);
                break;
            }
            default: {
                com.inmobi.media.E6.a(target);
                break;
            }
        }
    }
}
