/*
 * Supplies threads by delegating creation to a static factory method chosen by kind: O4.a for 0,
 * O4.b for 1, and MessagingServiceImpl.e for any other kind. The factory holds no other state, so
 * one instance always uses the same method.
 */
package app.dispatch;

public final class ThreadFactoryImpl implements java.util.concurrent.ThreadFactory {

    public final int kind;
    public ThreadFactoryImpl(int kind) { this.kind = kind;
    }

    @Override
    public final java.lang.Thread newThread(java.lang.Runnable runnable) {
        switch (kind) {
            case 0: {
                java.lang.Thread result = com.inmobi.media.O4.a(runnable);
                return result;
            }
            case 1: {
                java.lang.Thread result = com.inmobi.media.O4.b(runnable);
                return result;
            }
            default: {
                java.lang.Thread result = com.applovin.impl.communicator.MessagingServiceImpl.e(runnable);
                return result;
            }
        }
    }
}
