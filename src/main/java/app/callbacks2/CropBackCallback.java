package app.callbacks2;

import com.belriro.adimpara.ImageCropActivity;

public final class CropBackCallback extends androidx.activity.OnBackPressedCallback {
    public final ImageCropActivity activity;

    public CropBackCallback(ImageCropActivity imageCropActivity) {
        super(true);
        this.activity = imageCropActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
        // Result code 0 is Activity.RESULT_CANCELED, so the caller sees a back press as a
        // cancelled crop.
        this.activity.setResult(0);
        this.activity.finish();
    }
}
