/*
 * Defers a call that needs a target plus a long value. Kind 0 casts the target to O4, kind 1 casts
 * it to hm, and any other kind casts it to a_2, and each passes the same time to the matching
 * static method. A target of the wrong type fails only when run() executes.
 */
package app.dispatch;

public final class LongTaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final Object target;
    public final long time;
    public LongTaskRunnable(Object target, long time, int kind) { this.kind = kind; this.target = target; this.time = time;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.O4.a((com.inmobi.media.O4) target, time);
                break;
            }
            case 1: {
                com.ironsource.hm.t((com.ironsource.hm) target, time);
                break;
            }
            default: {
                com.yandex.mobile.ads.impl.jh.a_2.e((com.yandex.mobile.ads.impl.jh.a_2) target, time);
                break;
            }
        }
    }
}
