/*
 * Defers handing a map to a we_2 target, through we_2.b for kind 0 and we_2.a otherwise. Only the
 * reference is stored, so changes made to the map before run() executes are seen by the callee.
 */
package app.dispatch;

public final class MapTaskRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.we_2 target;
    public final java.util.Map map;
    public MapTaskRunnable(com.inmobi.media.we_2 target, java.util.Map map, int kind) { this.kind = kind; this.target = target; this.map = map;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.we_2.b(target, map);
                break;
            }
            default: {
                com.inmobi.media.we_2.a(target, map);
                break;
            }
        }
    }
}
