/*
 * Pairs an S0 target with an ec object and, when run, passes both in that order to S0.c for kind 0
 * or to S0.b for any other kind.
 */
package app.dispatch;

public final class S0EcRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.S0 target;
    public final com.inmobi.media.ec second;
    public S0EcRunnable(com.inmobi.media.S0 target, com.inmobi.media.ec second, int kind) { this.kind = kind; this.target = target; this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.S0.c(target, second);
                break;
            }
            default: {
                com.inmobi.media.S0.b(target, second);
                break;
            }
        }
    }
}
