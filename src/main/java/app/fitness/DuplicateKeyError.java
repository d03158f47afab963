/*
 * Holds one key with two clashing values and turns them into an IllegalArgumentException whose
 * message names the key with each value; key a with values 1 and 2 gives "Multiple entries with
 * same key: a=1 and a=2".
 */
package app.fitness;

import text.StringBuilders;
import util.StringUtils;

public final class DuplicateKeyError {

    public final Object firstValue;
    public final Object key;
    public final Object secondValue;

    public DuplicateKeyError(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException createException() {
        String keyToString = String.valueOf(key);
        String valueToString = String.valueOf(firstValue);
        String key = String.valueOf(this.key);
        String secondValue = String.valueOf(this.secondValue);
        // 33 covers the 32-character prefix plus "=", 5 covers " and ", and 1 covers the second
        // "=".
        StringBuilder stringBuilder = new StringBuilder(keyToString.length() + 33 + valueToString.length() + 5 + key.length() + 1 + secondValue.length());
        StringBuilders.append(stringBuilder, "Multiple entries with same key: ", keyToString, "=", valueToString);
        String message = StringUtils.appendToString(stringBuilder, " and ", key, "=", secondValue);
        return new IllegalArgumentException(message);
    }
}
