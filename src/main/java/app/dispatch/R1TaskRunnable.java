/*
 * Delivers ad meta info to an R1 target on a later run: kind 0 calls R1.y and any other kind calls
 * R1.z. Each call receives the same target and info pair fixed at construction.
 */
package app.dispatch;

public final class R1TaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.R1 target;
    public final com.inmobi.ads.AdMetaInfo info;
    public R1TaskRunnable(com.inmobi.media.R1 target, com.inmobi.ads.AdMetaInfo info, int kind) { this.kind = kind; this.target = target; this.info = info;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.R1.y(target, info);
                break;
            }
            default: {
                com.inmobi.media.R1.z(target, info);
                break;
            }
        }
    }
}
