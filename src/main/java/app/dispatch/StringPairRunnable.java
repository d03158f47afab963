/*
 * Forwards a v6 target and two strings to one of six static v6 methods, keeping the strings in
 * constructor order. Kinds 0 to 4 select b, f, d, e and a, and any other kind, such as 5, selects
 * c. These are three-argument overloads, distinct from the one- and two-argument methods of the
 * same names that the target-only and single-string runnables call.
 */
package app.dispatch;

public final class StringPairRunnable implements java.lang.Runnable {

    public final int kind;
    public final com.inmobi.media.v6 target;
    public final java.lang.String first;
    public final java.lang.String second;
    public StringPairRunnable(com.inmobi.media.v6 target, java.lang.String first, java.lang.String second, int kind) { this.kind = kind; this.target = target; this.first = first; this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.v6.b(target, first, second);
                break;
            }
            case 1: {
                com.inmobi.media.v6.f(target, first, second);
                break;
            }
            case 2: {
                com.inmobi.media.v6.d(target, first, second);
                break;
            }
            case 3: {
                com.inmobi.media.v6.e(target, first, second);
                break;
            }
            case 4: {
                com.inmobi.media.v6.a(target, first, second);
                break;
            }
            default: {
                com.inmobi.media.v6.c(target, first, second);
                break;
            }
        }
    }
}
