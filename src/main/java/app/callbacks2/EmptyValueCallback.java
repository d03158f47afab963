package app.callbacks2;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        // A non-String value throws ClassCastException. Any other value is ignored apart from
        // initializing WebBridge.
        String result = (String) value;
        WebBridgeCompanion companion = WebBridge.Companion;
    }
}
