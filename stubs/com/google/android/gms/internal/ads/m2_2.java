// Stand-in for the shrunk string helper com.google.android.gms.internal.ads.m2_2 of the ads SDK.
package com.google.android.gms.internal.ads;

public final class m2_2 {
    private m2_2() {}

    public static String h(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
