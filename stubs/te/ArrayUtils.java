// Stand-in for the shrunk kotlin.collections.CollectionsKt helper collectionSizeOrDefault; hands on to the stdlib.
package te;

public final class ArrayUtils {
    private ArrayUtils() {}

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
