// Stand-in for the shrunk string helper util.StringUtils.
package util;

public final class StringUtils {
    private StringUtils() {}

    public static String appendToString(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }
}
