package app.callbacks2;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        // A non-String value throws ClassCastException. Any other value is ignored apart from
        // initializing WebBridge.
        String result = value;
        WebBridge.Companion companion = WebBridge.Companion;
    }
}
