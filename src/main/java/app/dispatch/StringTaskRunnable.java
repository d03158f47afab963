/*
 * Defers passing one string to a v6 target: kind 0 calls v6.a, kind 1 calls v6.b, and any other
 * kind calls v6.c. Each is a two-argument call with the target first.
 */
package app.dispatch;

public final class StringTaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.v6 target;
    public final String value;
    public StringTaskRunnable(com.inmobi.media.v6 target, String value, int kind) { this.kind = kind; this.target = target; this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.v6.a(target, value);
                break;
            }
            case 1: {
                com.inmobi.media.v6.b(target, value);
                break;
            }
            default: {
                com.inmobi.media.v6.c(target, value);
                break;
            }
        }
    }
}
