/*
 * Adapts a Kotlin two-argument (result, error) function to a JsCallback, turning the result into a
 * string first. Ids 0 through 6 expect the result to already be a String and pass it on unchanged.
 * Every other id expects a List and joins it into bracketed text. The error is always cast to
 * String and passed through as is.
 */
package app.callbacks2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListJoinCallback implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Only decides the cast: 0 to 6 mean String, and anything else means List, including negative
     * ids and ids above 11.
     */
    public final int id;
    public final JsCallback callback;

    public ListJoinCallback(JsCallback jsCallback, int id) {
        this.id = id;
        this.callback = jsCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.id;
        // This is the result used when the list is null, so a missing list reaches the callback as
        // null instead of being joined.
        String none = null;
        // Every branch returns Unit, since a Kotlin function with no result still returns that
        // object.
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        JsCallback callback = this.callback;
        switch (id) {
            case 0: {
                // A first argument that is neither a String nor null throws ClassCastException
                // here.
                String result = (String) obj;
                String error = (String) obj2;
                callback.invoke(result, error);
                return unitValue;
            }
            case 1: {
                String result = (String) obj;
                String error = (String) obj2;
                callback.invoke(result, error);
                return unitValue;
            }
            case 2: {
                String result = (String) obj;
                String error = (String) obj2;
                callback.invoke(result, error);
                return unitValue;
            }
            case 3: {
                String result = (String) obj;
                String error = (String) obj2;
                callback.invoke(result, error);
                return unitValue;
            }
            case 4: {
                String result = (String) obj;
                String error = (String) obj2;
                callback.invoke(result, error);
                return unitValue;
            }
            case 5: {
                String result = (String) obj;
                String error = (String) obj2;
                callback.invoke(result, error);
                return unitValue;
            }
            case 6: {
                String result = (String) obj;
                String error = (String) obj2;
                callback.invoke(result, error);
                return unitValue;
            }
            // List results are joined as "[a, b, ...]"
            case 7: {
                List list = (List) obj;
                String error = (String) obj2;
                // A limit of -1 means no truncation, so the ... marker is never added, and a null
                // transform uses each element's own text. A list of 1, 2, 3 becomes [1, 2, 3], and
                // an empty list becomes [].
                callback.invoke(list != null ? CollectionsKt.joinToString(list, ", ", "[", "]", -1, "...", null) : none, error);
                return unitValue;
            }
            case 8: {
                List list = (List) obj;
                String error = (String) obj2;
                callback.invoke(list != null ? CollectionsKt.joinToString(list, ", ", "[", "]", -1, "...", null) : none, error);
                return unitValue;
            }
            case 9: {
                List list = (List) obj;
                String error = (String) obj2;
                callback.invoke(list != null ? CollectionsKt.joinToString(list, ", ", "[", "]", -1, "...", null) : none, error);
                return unitValue;
            }
            case 10: {
                List list = (List) obj;
                String error = (String) obj2;
                callback.invoke(list != null ? CollectionsKt.joinToString(list, ", ", "[", "]", -1, "...", null) : none, error);
                return unitValue;
            }
            case 11: {
                List list = (List) obj;
                String error = (String) obj2;
                callback.invoke(list != null ? CollectionsKt.joinToString(list, ", ", "[", "]", -1, "...", null) : none, error);
                return unitValue;
            }
            // Ids not matched above land here and are treated as lists.
            default: {
                List list = (List) obj;
                String error = (String) obj2;
                callback.invoke(list != null ? CollectionsKt.joinToString(list, ", ", "[", "]", -1, "...", null) : none, error);
                return unitValue;
            }
        }
    }
}
