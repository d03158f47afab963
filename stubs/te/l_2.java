// Stand-in for the shrunk kotlin.collections.CollectionsKt.joinToString$default (te.l_2.q0); hands on to the stdlib.
package te;

public final class l_2 {
    private l_2() {}

    /** Arguments left null take joinToString's defaults (the mask tells which, as the compiler passes it). */
    public static String q0(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator != null ? separator : ", ",
                prefix != null ? prefix : "", postfix != null ? postfix : "", -1, truncated != null ? truncated : "...", null);
    }
}
