// Stand-in for the shrunk pair builder (kotlin's `a to b`) that the code reaches as com.facebook.appevents.m_2.u.
package com.facebook.appevents;

import se.IntPair;

public final class m_2 {
    private m_2() {}

    public static IntPair u(int first, int second) {
        return new IntPair(first, second);
    }
}
