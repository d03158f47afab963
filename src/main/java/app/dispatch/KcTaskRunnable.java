/*
 * Holds four collaborators and forwards them unchanged, in constructor order, to kc.a when kind is
 * 0 or to kc.b for any other kind. Because the fields are final, one instance passes the same four
 * objects on every run.
 */
package app.dispatch;

public final class KcTaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.tf_2 target;
    public final com.inmobi.media.Cc second;
    public final com.inmobi.media.lc third;
    public final com.inmobi.media.ec fourth;
    public KcTaskRunnable(com.inmobi.media.tf_2 target, com.inmobi.media.Cc second, com.inmobi.media.lc third, com.inmobi.media.ec fourth, int kind) { this.kind = kind; this.target = target; this.second = second; this.third = third; this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.kc.a(target, second, third, fourth);
                break;
            }
            default: {
                com.inmobi.media.kc.b(target, second, third, fourth);
                break;
            }
        }
    }
}
