/*
 * Handles a back press on the image-crop screen by ending that activity with a cancelled result.
 */
package app.callbacks2;

import android.app.Activity;

import com.belriro.adimpara.ImageCropActivity;

public final class CropBackCallback extends androidx.activity.OnBackPressedCallback {
    public final ImageCropActivity activity;

    public CropBackCallback(ImageCropActivity imageCropActivity) {
        // Passing true makes the callback active as soon as it is registered.
        super(true);
        this.activity = imageCropActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
        // The caller sees a back press as a cancelled crop.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
