package app.selrovel;

import com.facebook.appevents.m_2;

import java.util.LinkedHashMap;
import java.util.Map;

import se.IntPair;
import te.ArrayUtils;
import te.MapBuilder;

/**
 * Integer code tables. Each inverse* map holds the values of its forward map as keys and the keys as values.
 */
public abstract class SelroVel {
    public static final Object forwardSix = MapBuilder.mapOf(new IntPair(5, 5), new IntPair(1, 1), new IntPair(2, 2), new IntPair(3, 3), new IntPair(4, 4), new IntPair(6, 6));
    /**
     * Static fields initialize in textual order, so each forward table must be declared above its
     * inverse. Otherwise invert receives null and class initialization fails.
     */
    public static final LinkedHashMap<Integer, Integer> inverseSix = invert((Map<?, ?>) forwardSix);
    public static final Object forwardFour = MapBuilder.mapOf(new IntPair(1, 1), new IntPair(2, 2), new IntPair(3, 3), new IntPair(4, 4));
    public static final LinkedHashMap<Integer, Integer> inverseFour = invert((Map<?, ?>) forwardFour);
    /**
     * Values are distinct, so the inverse loses nothing. Keys skip numbers, and 58 to 61 sit out
     * of order: key 0 gives 58, key 25 gives 60, key 54 gives 61 and key 69 gives 59, so
     * inverseSixtyOne.get(58) is 0.
     */
    public static final Object forwardSixtyOne = MapBuilder.mapOf(new IntPair(0, 58), new IntPair(2, 1), new IntPair(4, 2), new IntPair(5, 3), new IntPair(8, 4), new IntPair(9, 5), new IntPair(10, 6), new IntPair(11, 7), new IntPair(13, 8), new IntPair(14, 9), new IntPair(16, 10), new IntPair(25, 60), new IntPair(26, 11), new IntPair(27, 12), new IntPair(28, 13), new IntPair(29, 14), new IntPair(31, 15), new IntPair(32, 16), new IntPair(33, 17), new IntPair(34, 18), new IntPair(35, 19), new IntPair(36, 20), new IntPair(37, 21), new IntPair(38, 22), new IntPair(39, 23), new IntPair(44, 24), new IntPair(46, 25), new IntPair(47, 26), new IntPair(48, 27), new IntPair(50, 28), new IntPair(51, 29), new IntPair(52, 30), new IntPair(53, 31), new IntPair(54, 61), new IntPair(55, 32), new IntPair(56, 33), new IntPair(57, 34), new IntPair(58, 35), new IntPair(59, 36), new IntPair(60, 37), new IntPair(61, 38), new IntPair(62, 39), new IntPair(63, 40), new IntPair(64, 41), new IntPair(65, 42), new IntPair(66, 43), new IntPair(68, 44), new IntPair(69, 59), new IntPair(70, 45), new IntPair(71, 46), new IntPair(72, 47), new IntPair(73, 48), new IntPair(74, 49), new IntPair(75, 50), new IntPair(76, 51), new IntPair(78, 52), new IntPair(79, 53), new IntPair(80, 54), new IntPair(81, 55), new IntPair(82, 56), new IntPair(83, 57));
    public static final LinkedHashMap<Integer, Integer> inverseSixtyOne = invert((Map<?, ?>) forwardSixtyOne);
    public static final Object forwardFourAlt = MapBuilder.mapOf(new IntPair(1, 1), new IntPair(2, 2), new IntPair(3, 3), new IntPair(4, 4));
    public static final LinkedHashMap<Integer, Integer> inverseFourAlt = invert((Map<?, ?>) forwardFourAlt);
    public static final Object forwardFive = MapBuilder.mapOf(new IntPair(1, 1), new IntPair(2, 2), new IntPair(3, 3), new IntPair(4, 4), new IntPair(5, 5));
    public static final LinkedHashMap<Integer, Integer> inverseFive = invert((Map<?, ?>) forwardFive);
    public static final Object forwardThree = MapBuilder.mapOf(new IntPair(1, 1), new IntPair(2, 2), new IntPair(3, 3));
    public static final LinkedHashMap<Integer, Integer> inverseThree = invert((Map<?, ?>) forwardThree);
    public static final Object forwardSixAlt = MapBuilder.mapOf(new IntPair(1, 1), new IntPair(2, 2), new IntPair(3, 3), new IntPair(4, 4), new IntPair(5, 5), new IntPair(6, 6), new IntPair(7, 7), new IntPair(8, 8), new IntPair(9, 9), new IntPair(10, 10));
    public static final LinkedHashMap<Integer, Integer> inverseSixAlt = invert((Map<?, ?>) forwardSixAlt);
    public static final Object forwardFourC = MapBuilder.mapOf(new IntPair(1, 1), new IntPair(2, 2), new IntPair(3, 3), new IntPair(4, 4));
    public static final LinkedHashMap<Integer, Integer> inverseFourC = invert((Map<?, ?>) forwardFourC);
    public static final Object forwardFourD = MapBuilder.mapOf(new IntPair(1, 1), new IntPair(2, 2), new IntPair(3, 3), new IntPair(0, 0));
    public static final LinkedHashMap<Integer, Integer> inverseFourD = invert((Map<?, ?>) forwardFourD);
    public static final Object forwardThreeB = MapBuilder.mapOf(new IntPair(1, 1), new IntPair(2, 2), m_2.u(3, 3));
    public static final LinkedHashMap<Integer, Integer> inverseThreeB = invert((Map<?, ?>) forwardThreeB);
    public static final Object forwardTwo = MapBuilder.mapOf(m_2.u(1, 1), m_2.u(2, 2));
    public static final LinkedHashMap<Integer, Integer> inverseTwo = invert((Map<?, ?>) forwardTwo);
    public static final Object forwardThreeC = MapBuilder.mapOf(m_2.u(1, 1), m_2.u(2, 2), m_2.u(3, 3));
    public static final LinkedHashMap<Integer, Integer> inverseThreeC = invert((Map<?, ?>) forwardThreeC);
    public static final Object forwardSixB = MapBuilder.mapOf(m_2.u(1, 1), m_2.u(2, 2), m_2.u(3, 3), m_2.u(4, 4), m_2.u(5, 5), m_2.u(6, 6));
    public static final LinkedHashMap<Integer, Integer> inverseSixB = invert((Map<?, ?>) forwardSixB);
    public static final Object forwardFourE = MapBuilder.mapOf(m_2.u(1, 1), m_2.u(2, 2), m_2.u(3, 3), m_2.u(4, 4));
    public static final LinkedHashMap<Integer, Integer> inverseFourE = invert((Map<?, ?>) forwardFourE);
    /**
     * This inverse and inverseNine are built straight from literals, so no forward table stays
     * reachable for them.
     */
    public static final LinkedHashMap<Integer, Integer> inverseSixC = invert(MapBuilder.mapOf(m_2.u(0, 0), m_2.u(1, 1), m_2.u(2, 2), m_2.u(3, 3), m_2.u(4, 4), m_2.u(5, 5)));
    public static final Object forwardSeven = MapBuilder.mapOf(m_2.u(1, 1), m_2.u(2, 2), m_2.u(3, 3), m_2.u(4, 4), m_2.u(5, 5), m_2.u(6, 6), m_2.u(7, 7));
    public static final LinkedHashMap<Integer, Integer> inverseSeven = invert((Map<?, ?>) forwardSeven);
    /**
     * One entry shuffles the order: key 4 gives 1, so inverseSixtySeven.get(1) is 4.
     */
    public static final Object forwardSixtySeven = MapBuilder.mapOf(m_2.u(1, 26), m_2.u(2, 27), m_2.u(3, 28), m_2.u(4, 1), m_2.u(5, 29), m_2.u(6, 2), m_2.u(7, 3), m_2.u(8, 4), m_2.u(9, 30), m_2.u(10, 31), m_2.u(11, 32), m_2.u(12, 33), m_2.u(13, 5), m_2.u(14, 6), m_2.u(15, 7), m_2.u(16, 8), m_2.u(17, 34), m_2.u(18, 9), m_2.u(19, 10), m_2.u(20, 11), m_2.u(21, 12), m_2.u(22, 13), m_2.u(23, 35), m_2.u(24, 62), m_2.u(25, 36), m_2.u(26, 37), m_2.u(27, 38), m_2.u(28, 39), m_2.u(29, 40), m_2.u(30, 41), m_2.u(31, 42), m_2.u(32, 43), m_2.u(33, 44), m_2.u(34, 45), m_2.u(35, 46), m_2.u(36, 47), m_2.u(37, 48), m_2.u(38, 64), m_2.u(39, 67), m_2.u(40, 14), m_2.u(41, 49), m_2.u(42, 50), m_2.u(43, 51), m_2.u(44, 66), m_2.u(45, 15), m_2.u(46, 16), m_2.u(47, 17), m_2.u(48, 52), m_2.u(49, 53), m_2.u(50, 54), m_2.u(51, 55), m_2.u(52, 18), m_2.u(53, 19), m_2.u(54, 20), m_2.u(55, 57), m_2.u(56, 58), m_2.u(57, 59), m_2.u(58, 56), m_2.u(59, 60), m_2.u(60, 21), m_2.u(61, 61), m_2.u(62, 22), m_2.u(63, 23), m_2.u(64, 24), m_2.u(65, 63), m_2.u(66, 25), m_2.u(67, 65));
    public static final LinkedHashMap<Integer, Integer> inverseSixtySeven = invert((Map<?, ?>) forwardSixtySeven);
    /**
     * Value 2 is absent, so inverseFiveB.get(2) is null, while inverseFiveB.get(3) is 2.
     */
    public static final Object forwardFiveB = MapBuilder.mapOf(m_2.u(2, 3), m_2.u(1, 1), m_2.u(4, 5), m_2.u(3, 4), m_2.u(5, 6));
    public static final LinkedHashMap<Integer, Integer> inverseFiveB = invert((Map<?, ?>) forwardFiveB);
    public static final Object forwardThreeD = MapBuilder.mapOf(m_2.u(1, 1), m_2.u(2, 2), m_2.u(3, 3));

    static {
        // These inverted tables are built but not kept
        invert(MapBuilder.mapOf(m_2.u(1, 1), m_2.u(2, 2), m_2.u(3, 3), m_2.u(4, 4), m_2.u(5, 5), m_2.u(6, 6), m_2.u(7, 7), m_2.u(8, 8), m_2.u(9, 9), m_2.u(10, 10), m_2.u(11, 11), m_2.u(12, 12), m_2.u(13, 13), m_2.u(14, 14)));
        invert(MapBuilder.mapOf(m_2.u(2, 2), m_2.u(7, 7), m_2.u(6, 6), m_2.u(9, 9), m_2.u(10, 10), m_2.u(11, 11), m_2.u(3, 3), m_2.u(8, 8), m_2.u(4, 4), m_2.u(1, 1), m_2.u(12, 12), m_2.u(5, 5)));
    }

    public static final LinkedHashMap<Integer, Integer> inverseNine = invert(MapBuilder.mapOf(m_2.u(0, 0), m_2.u(1, 1), m_2.u(2, 2), m_2.u(3, 3), m_2.u(4, 4), m_2.u(5, 5), m_2.u(6, 6), m_2.u(7, 7), m_2.u(8, 8)));
    /**
     * This has to come after forwardThreeD is initialized above it.
     */
    public static final LinkedHashMap<Integer, Integer> inverseThreeD = invert((Map<?, ?>) forwardThreeD);

    /**
     * If two entries share a value, the later one in iteration order overwrites the earlier one,
     * so one forward key is lost from the inverse.
     */
    public static final LinkedHashMap<Integer, Integer> invert(Map<?, ?> forward) {
        Iterable<? extends Map.Entry<?, ?>> entries = forward.entrySet();
        int capacity = MapBuilder.mapCapacity(ArrayUtils.collectionSizeOrDefault(entries, 10));
        // The capacity never drops below 16, even for two-entry tables.
        LinkedHashMap<Integer, Integer> result = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<?, ?> e : entries) {
            // Keys and values must be Numbers. Anything else throws ClassCastException, and a null
            // key or value throws NullPointerException.
            int key = ((Number) e.getKey()).intValue();
            result.put(((Number) e.getValue()).intValue(), key);
        }
        return result;
    }

    public static final int lookup(int point) {
        // The field is typed Object, so it is cast back to Map on every lookup.
        Integer value = (Integer) ((Map<?, ?>) forwardSixtyOne).get(point);
        // Every mapped value here is 1 or higher, so 0 can only mean the point is not a key. For
        // example, lookup(1) is 0 and lookup(0) is 58.
        return value != null ? value : 0;
    }

    public static final Object placeholderN = null;
    public static final Object placeholderC = null;
    public static final Object placeholderM = null;
    public static final Object placeholderL = null;
}
