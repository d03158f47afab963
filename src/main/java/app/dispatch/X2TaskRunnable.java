/*
 * Passes a string, a flag, a z5_2 target and a Z1 listener, in that order, to x2_2.a for kind 0 or
 * to x2_2.b for any other kind. The constructor takes the same order with kind last, and all five
 * values are final once the object is built.
 */
package app.dispatch;

public final class X2TaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final java.lang.String value;
    public final boolean flag;
    public final com.inmobi.media.z5_2 target;
    public final com.inmobi.media.Z1 listener;
    public X2TaskRunnable(java.lang.String value, boolean flag, com.inmobi.media.z5_2 target, com.inmobi.media.Z1 listener, int kind) { this.kind = kind; this.value = value; this.flag = flag; this.target = target; this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.x2_2.a(value, flag, target, listener);
                break;
            }
            default: {
                com.inmobi.media.x2_2.b(value, flag, target, listener);
                break;
            }
        }
    }
}
