// Stand-in for the shrunk kotlin.Pair of two Integers that the code names se.IntPair.
package se;

public final class IntPair {
    public final Integer first;
    public final Integer second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
