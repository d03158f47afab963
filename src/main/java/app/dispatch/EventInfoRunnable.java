/*
 * Passes an E1 target and its ad meta info to E1.b when kind is 0 and to E1.a for any other kind;
 * both values are fixed at construction and reused on every run.
 */
package app.dispatch;

public final class EventInfoRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.E1 target;
    public final com.inmobi.ads.AdMetaInfo info;
    public EventInfoRunnable(com.inmobi.media.E1 target, com.inmobi.ads.AdMetaInfo info, int kind) { this.kind = kind; this.target = target; this.info = info;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.E1.b(target, info);
                break;
            }
            default: {
                com.inmobi.media.E1.a(target, info);
                break;
            }
        }
    }
}
