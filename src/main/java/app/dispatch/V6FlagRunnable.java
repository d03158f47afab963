/*
 * Bundles an ec target, a flag, a v6 object and a string, and passes all four in that order to
 * v6.b for kind 0 or to v6.a for any other kind. Unlike the other v6 runnables, these calls take
 * an ec object first.
 */
package app.dispatch;

public final class V6FlagRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.ec target;
    public final boolean flag;
    public final com.inmobi.media.v6 view;
    public final java.lang.String value;
    public V6FlagRunnable(com.inmobi.media.ec target, boolean flag, com.inmobi.media.v6 view, java.lang.String value, int kind) { this.kind = kind; this.target = target; this.flag = flag; this.view = view; this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.v6.b(target, flag, view, value);
                break;
            }
            default: {
                com.inmobi.media.v6.a(target, flag, view, value);
                break;
            }
        }
    }
}
