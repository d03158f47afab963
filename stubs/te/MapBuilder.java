// Stand-in for the shrunk kotlin.collections.MapsKt (mapOf of pairs, mapCapacity); hands on to the stdlib.
package te;

import java.util.LinkedHashMap;
import java.util.Map;
import se.IntPair;

public final class MapBuilder {
    private MapBuilder() {}

    public static Map<Integer, Integer> mapOf(IntPair... pairs) {
        Map<Integer, Integer> map = new LinkedHashMap<>(mapCapacity(pairs.length));
        for (IntPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
