/*
 * Chains the steps of the photo flows started by WebBridge. Each instance handles one result,
 * chosen by its id, and either answers the JsCallback or launches the next step as a new instance.
 * Id 0 takes a gallery permission result. Id 1 takes the camera success flag and opens
 * ImageCropActivity on bridge.photoUri; the crop result comes back as id 3. Id 2 takes a picked
 * Uri and opens the crop; that result comes back as id 4. Id 3 passes the ActivityResult to the
 * camera crop handler, and every other id passes it to the gallery crop handler.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.belriro.adimpara.ImageCropActivity;
import com.belriro.adimpara.MainActivity;
import com.belriro.adimpara.R;

public final class PickerResultCallback implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int id;
    public final WebBridge bridge;
    public final JsCallback callback;

    /**
     * This form always builds the camera-capture step, id 1.
     */
    public PickerResultCallback(JsCallback jsCallback, WebBridge webBridge) {
        this.id = 1;
        this.callback = jsCallback;
        this.bridge = webBridge;
    }

    public PickerResultCallback(WebBridge webBridge, JsCallback jsCallback, int id) {
        this.id = id;
        this.bridge = webBridge;
        this.callback = jsCallback;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        int id = this.id;
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        JsCallback callback = this.callback;
        WebBridge bridge = this.bridge;
        switch (id) {
            case 0: {
                // Gallery permission result
                Boolean granted = (Boolean) obj;
                if (!granted) {
                    bridge.mainActivity.showPermissionDialog(R.string.permission_dialog_title, R.string.permission_dialog_message);
                }
                // The flag becomes the result with a null error whether or not access was granted;
                // a denial also shows the permission dialog first.
                callback.invoke(granted, null);
                return unitValue;
            }
            case 1: {
                // Camera capture result, then crop the saved photo
                boolean booleanValue = (Boolean) obj;
                MainActivity mainActivity = bridge.mainActivity;
                if (!booleanValue) {
                    // A failed capture ends the flow with a fixed error message and never opens
                    // the crop screen.
                    callback.invoke(null, "Foto\u011fraf kaydedilirken bir hata olu\u015ftu");
                    return unitValue;
                }
                Intent intent = new Intent(mainActivity, ImageCropActivity.class);
                // The photo location is read from bridge.photoUri at this point, so that field
                // must already hold the capture target.
                intent.putExtra("image", bridge.photoUri);
                // The read grant lets the crop activity read the Uri.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mainActivity.activityLaunchers.launchIntent(intent, new PickerResultCallback(bridge, callback, 3));
                return unitValue;
            }
            case 2: {
                // Picked gallery image, then crop it
                Uri uri = (Uri) obj;
                MainActivity mainActivity = bridge.mainActivity;
                Intent intent = new Intent(mainActivity, ImageCropActivity.class);
                intent.putExtra("image", uri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mainActivity.activityLaunchers.launchIntent(intent, new PickerResultCallback(bridge, callback, 4));
                return unitValue;
            }
            case 3:
                WebBridge.handleCameraCropResult(bridge, callback, (ActivityResult) obj);
                return unitValue;
            default:
                WebBridge.handleGalleryCropResult(bridge, callback, (ActivityResult) obj);
                return unitValue;
        }
    }
}
