// Stand-in for the shrunk string helper text.StringBuilders.
package text;

public final class StringBuilders {
    private StringBuilders() {}

    public static void append(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
