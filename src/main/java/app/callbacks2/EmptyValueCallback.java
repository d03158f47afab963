/*
 * String ValueCallback with an empty body; anything delivered to it is dropped.
 */
package app.callbacks2;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        // The value is ignored.
    }
}
