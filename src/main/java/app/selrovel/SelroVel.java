/*
 * Holds fixed integer code tables as Kotlin maps built from pairs. Each forward table has an
 * inverse made by invert, which swaps every entry's key and value into a new LinkedHashMap. Two
 * more inverses are built from inline maps that no forward field holds. Static fields initialize
 * in textual order, so each inverse is computed after the table it reads exists, and the static
 * block runs between the fields above and below it. lookup translates a code through the
 * sixty-one-entry table and reports unmapped codes as 0.
 */
package app.selrovel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Integer code tables. Each inverse* map holds the values of its forward map as keys and the keys as values.
 */
public abstract class SelroVel {
    /**
     * Forward tables are typed Object, so every use casts them back to Map. Here 5 comes first,
     * and the inverse keeps that order because invert walks entries in map order.
     */
    public static final Object forwardSix = MapsKt.mapOf(new Pair<>(5, 5), new Pair<>(1, 1), new Pair<>(2, 2), new Pair<>(3, 3), new Pair<>(4, 4), new Pair<>(6, 6));
    /**
     * Must stay below forwardSix, since static fields initialize top to bottom. A forward field
     * still null at this point would make invert throw a NullPointerException.
     */
    public static final LinkedHashMap<Integer, Integer> inverseSix = invert((Map<?, ?>) forwardSix);
    public static final Object forwardFour = MapsKt.mapOf(new Pair<>(1, 1), new Pair<>(2, 2), new Pair<>(3, 3), new Pair<>(4, 4));
    public static final LinkedHashMap<Integer, Integer> inverseFour = invert((Map<?, ?>) forwardFour);
    /**
     * Not an identity table: 25 maps to 60 and 54 maps to 61, and codes such as 1 and 3 are
     * absent. lookup reads this table.
     */
    public static final Object forwardSixtyOne = MapsKt.mapOf(new Pair<>(0, 58), new Pair<>(2, 1), new Pair<>(4, 2), new Pair<>(5, 3), new Pair<>(8, 4), new Pair<>(9, 5), new Pair<>(10, 6), new Pair<>(11, 7), new Pair<>(13, 8), new Pair<>(14, 9), new Pair<>(16, 10), new Pair<>(25, 60), new Pair<>(26, 11), new Pair<>(27, 12), new Pair<>(28, 13), new Pair<>(29, 14), new Pair<>(31, 15), new Pair<>(32, 16), new Pair<>(33, 17), new Pair<>(34, 18), new Pair<>(35, 19), new Pair<>(36, 20), new Pair<>(37, 21), new Pair<>(38, 22), new Pair<>(39, 23), new Pair<>(44, 24), new Pair<>(46, 25), new Pair<>(47, 26), new Pair<>(48, 27), new Pair<>(50, 28), new Pair<>(51, 29), new Pair<>(52, 30), new Pair<>(53, 31), new Pair<>(54, 61), new Pair<>(55, 32), new Pair<>(56, 33), new Pair<>(57, 34), new Pair<>(58, 35), new Pair<>(59, 36), new Pair<>(60, 37), new Pair<>(61, 38), new Pair<>(62, 39), new Pair<>(63, 40), new Pair<>(64, 41), new Pair<>(65, 42), new Pair<>(66, 43), new Pair<>(68, 44), new Pair<>(69, 59), new Pair<>(70, 45), new Pair<>(71, 46), new Pair<>(72, 47), new Pair<>(73, 48), new Pair<>(74, 49), new Pair<>(75, 50), new Pair<>(76, 51), new Pair<>(78, 52), new Pair<>(79, 53), new Pair<>(80, 54), new Pair<>(81, 55), new Pair<>(82, 56), new Pair<>(83, 57));
    /**
     * Reverses the table, so 60 gives back 25 and 58 gives back 0.
     */
    public static final LinkedHashMap<Integer, Integer> inverseSixtyOne = invert((Map<?, ?>) forwardSixtyOne);
    public static final Object forwardFourAlt = MapsKt.mapOf(new Pair<>(1, 1), new Pair<>(2, 2), new Pair<>(3, 3), new Pair<>(4, 4));
    public static final LinkedHashMap<Integer, Integer> inverseFourAlt = invert((Map<?, ?>) forwardFourAlt);
    public static final Object forwardFive = MapsKt.mapOf(new Pair<>(1, 1), new Pair<>(2, 2), new Pair<>(3, 3), new Pair<>(4, 4), new Pair<>(5, 5));
    public static final LinkedHashMap<Integer, Integer> inverseFive = invert((Map<?, ?>) forwardFive);
    public static final Object forwardThree = MapsKt.mapOf(new Pair<>(1, 1), new Pair<>(2, 2), new Pair<>(3, 3));
    public static final LinkedHashMap<Integer, Integer> inverseThree = invert((Map<?, ?>) forwardThree);
    public static final Object forwardSixAlt = MapsKt.mapOf(new Pair<>(1, 1), new Pair<>(2, 2), new Pair<>(3, 3), new Pair<>(4, 4), new Pair<>(5, 5), new Pair<>(6, 6), new Pair<>(7, 7), new Pair<>(8, 8), new Pair<>(9, 9), new Pair<>(10, 10));
    public static final LinkedHashMap<Integer, Integer> inverseSixAlt = invert((Map<?, ?>) forwardSixAlt);
    public static final Object forwardFourC = MapsKt.mapOf(new Pair<>(1, 1), new Pair<>(2, 2), new Pair<>(3, 3), new Pair<>(4, 4));
    public static final LinkedHashMap<Integer, Integer> inverseFourC = invert((Map<?, ?>) forwardFourC);
    /**
     * Unlike the other four-entry tables, this one includes 0 and stops at 3.
     */
    public static final Object forwardFourD = MapsKt.mapOf(new Pair<>(1, 1), new Pair<>(2, 2), new Pair<>(3, 3), new Pair<>(0, 0));
    public static final LinkedHashMap<Integer, Integer> inverseFourD = invert((Map<?, ?>) forwardFourD);
    public static final Object forwardThreeB = MapsKt.mapOf(new Pair<>(1, 1), new Pair<>(2, 2), TuplesKt.to(3, 3));
    public static final LinkedHashMap<Integer, Integer> inverseThreeB = invert((Map<?, ?>) forwardThreeB);
    public static final Object forwardTwo = MapsKt.mapOf(TuplesKt.to(1, 1), TuplesKt.to(2, 2));
    public static final LinkedHashMap<Integer, Integer> inverseTwo = invert((Map<?, ?>) forwardTwo);
    public static final Object forwardThreeC = MapsKt.mapOf(TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(3, 3));
    public static final LinkedHashMap<Integer, Integer> inverseThreeC = invert((Map<?, ?>) forwardThreeC);
    public static final Object forwardSixB = MapsKt.mapOf(TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(3, 3), TuplesKt.to(4, 4), TuplesKt.to(5, 5), TuplesKt.to(6, 6));
    public static final LinkedHashMap<Integer, Integer> inverseSixB = invert((Map<?, ?>) forwardSixB);
    public static final Object forwardFourE = MapsKt.mapOf(TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(3, 3), TuplesKt.to(4, 4));
    public static final LinkedHashMap<Integer, Integer> inverseFourE = invert((Map<?, ?>) forwardFourE);
    /**
     * Built straight from an inline map covering 0 through 5, which no field keeps.
     */
    public static final LinkedHashMap<Integer, Integer> inverseSixC = invert(MapsKt.mapOf(TuplesKt.to(0, 0), TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(3, 3), TuplesKt.to(4, 4), TuplesKt.to(5, 5)));
    public static final Object forwardSeven = MapsKt.mapOf(TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(3, 3), TuplesKt.to(4, 4), TuplesKt.to(5, 5), TuplesKt.to(6, 6), TuplesKt.to(7, 7));
    public static final LinkedHashMap<Integer, Integer> inverseSeven = invert((Map<?, ?>) forwardSeven);
    /**
     * Keys run 1 through 67 while the values are reordered, for example 4 maps to 1 and 24 maps to
     * 62. The inverse therefore sends 1 to 4 and 62 to 24.
     */
    public static final Object forwardSixtySeven = MapsKt.mapOf(TuplesKt.to(1, 26), TuplesKt.to(2, 27), TuplesKt.to(3, 28), TuplesKt.to(4, 1), TuplesKt.to(5, 29), TuplesKt.to(6, 2), TuplesKt.to(7, 3), TuplesKt.to(8, 4), TuplesKt.to(9, 30), TuplesKt.to(10, 31), TuplesKt.to(11, 32), TuplesKt.to(12, 33), TuplesKt.to(13, 5), TuplesKt.to(14, 6), TuplesKt.to(15, 7), TuplesKt.to(16, 8), TuplesKt.to(17, 34), TuplesKt.to(18, 9), TuplesKt.to(19, 10), TuplesKt.to(20, 11), TuplesKt.to(21, 12), TuplesKt.to(22, 13), TuplesKt.to(23, 35), TuplesKt.to(24, 62), TuplesKt.to(25, 36), TuplesKt.to(26, 37), TuplesKt.to(27, 38), TuplesKt.to(28, 39), TuplesKt.to(29, 40), TuplesKt.to(30, 41), TuplesKt.to(31, 42), TuplesKt.to(32, 43), TuplesKt.to(33, 44), TuplesKt.to(34, 45), TuplesKt.to(35, 46), TuplesKt.to(36, 47), TuplesKt.to(37, 48), TuplesKt.to(38, 64), TuplesKt.to(39, 67), TuplesKt.to(40, 14), TuplesKt.to(41, 49), TuplesKt.to(42, 50), TuplesKt.to(43, 51), TuplesKt.to(44, 66), TuplesKt.to(45, 15), TuplesKt.to(46, 16), TuplesKt.to(47, 17), TuplesKt.to(48, 52), TuplesKt.to(49, 53), TuplesKt.to(50, 54), TuplesKt.to(51, 55), TuplesKt.to(52, 18), TuplesKt.to(53, 19), TuplesKt.to(54, 20), TuplesKt.to(55, 57), TuplesKt.to(56, 58), TuplesKt.to(57, 59), TuplesKt.to(58, 56), TuplesKt.to(59, 60), TuplesKt.to(60, 21), TuplesKt.to(61, 61), TuplesKt.to(62, 22), TuplesKt.to(63, 23), TuplesKt.to(64, 24), TuplesKt.to(65, 63), TuplesKt.to(66, 25), TuplesKt.to(67, 65));
    public static final LinkedHashMap<Integer, Integer> inverseSixtySeven = invert((Map<?, ?>) forwardSixtySeven);
    /**
     * Most entries shift a key up by one, such as 2 to 3 and 5 to 6, while 1 stays 1. No key maps
     * to 2, so the inverse has no entry for 2.
     */
    public static final Object forwardFiveB = MapsKt.mapOf(TuplesKt.to(2, 3), TuplesKt.to(1, 1), TuplesKt.to(4, 5), TuplesKt.to(3, 4), TuplesKt.to(5, 6));
    public static final LinkedHashMap<Integer, Integer> inverseFiveB = invert((Map<?, ?>) forwardFiveB);
    public static final Object forwardThreeD = MapsKt.mapOf(TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(3, 3));

    static {
        // These inverted tables are built but not kept
        invert(MapsKt.mapOf(TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(3, 3), TuplesKt.to(4, 4), TuplesKt.to(5, 5), TuplesKt.to(6, 6), TuplesKt.to(7, 7), TuplesKt.to(8, 8), TuplesKt.to(9, 9), TuplesKt.to(10, 10), TuplesKt.to(11, 11), TuplesKt.to(12, 12), TuplesKt.to(13, 13), TuplesKt.to(14, 14)));
        invert(MapsKt.mapOf(TuplesKt.to(2, 2), TuplesKt.to(7, 7), TuplesKt.to(6, 6), TuplesKt.to(9, 9), TuplesKt.to(10, 10), TuplesKt.to(11, 11), TuplesKt.to(3, 3), TuplesKt.to(8, 8), TuplesKt.to(4, 4), TuplesKt.to(1, 1), TuplesKt.to(12, 12), TuplesKt.to(5, 5)));
    }

    /**
     * Another inverse built from an inline table, here 0 through 8, and kept in a field unlike the
     * two in the static block above.
     */
    public static final LinkedHashMap<Integer, Integer> inverseNine = invert(MapsKt.mapOf(TuplesKt.to(0, 0), TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(3, 3), TuplesKt.to(4, 4), TuplesKt.to(5, 5), TuplesKt.to(6, 6), TuplesKt.to(7, 7), TuplesKt.to(8, 8)));
    public static final LinkedHashMap<Integer, Integer> inverseThreeD = invert((Map<?, ?>) forwardThreeD);

    /**
     * Throws ClassCastException if a key or value is not a Number, and NullPointerException if one
     * is null. When two entries share a value, the later key overwrites the earlier one, while
     * that slot keeps its first insertion position.
     */
    public static final LinkedHashMap<Integer, Integer> invert(Map<?, ?> forward) {
        Iterable<? extends Map.Entry<?, ?>> entries = forward.entrySet();
        // Sizes the result from the entry count, so it can hold every entry without rehashing.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // Small tables get a floor of 16. A four-entry map asks for well under 16, while the
        // sixty-seven-entry table asks for more and keeps its own figure.
        LinkedHashMap<Integer, Integer> result = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<?, ?> e : entries) {
            // The old key becomes the stored value and the old value becomes the key, so (25, 60)
            // turns into 60 mapped to 25.
            int key = ((Number) e.getKey()).intValue();
            result.put(((Number) e.getValue()).intValue(), key);
        }
        return result;
    }

    /**
     * Maps a code through forwardSixtyOne only; none of the other tables is consulted.
     */
    public static final int lookup(int point) {
        // The int is boxed to an Integer, which matches the Integer keys the table was built with,
        // so equal codes find their entry.
        Integer value = (Integer) ((Map<?, ?>) forwardSixtyOne).get(point);
        // No value in the table is 0, so 0 can only mean unmapped. lookup(2) returns 1, lookup(25)
        // returns 60, and lookup(1) returns 0 because 1 is not a key.
        return value != null ? value : 0;
    }

    /**
     * These four fields are fixed at null, so every read of them yields null.
     */
    public static final Object placeholderN = null;
    public static final Object placeholderC = null;
    public static final Object placeholderM = null;
    public static final Object placeholderL = null;
}
