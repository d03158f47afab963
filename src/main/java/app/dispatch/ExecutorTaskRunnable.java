/*
 * Wraps one PendingTask so it can be posted as a Runnable, with kind picking which static entry
 * point receives it. Kinds 0 and 1 go to two methods of f0, kind 2 goes to UiThreadHandler.a, and
 * any other kind goes to DefaultTaskExecutor.a.
 */
package app.dispatch;

public final class ExecutorTaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final tasks.PendingTask target;
    /**
     * Takes kind first, unlike most sibling classes here, which take it last.
     */
    public ExecutorTaskRunnable(int kind, tasks.PendingTask target) { this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.f0.b(target);
                break;
            }
            case 1: {
                com.inmobi.media.f0.a(target);
                break;
            }
            case 2: {
                com.yandex.div.internal.util.UiThreadHandler.a(target);
                break;
            }
            default: {
                com.yandex.div.histogram.DefaultTaskExecutor.a(target);
                break;
            }
        }
    }
}
