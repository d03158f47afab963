// The app's crop screen: the cropper's activity, whose back press cancels through CropBackCallback.
package com.belriro.adimpara

import app.callbacks2.CropBackCallback
import com.canhub.cropper.CropImageActivity

class ImageCropActivity : CropImageActivity() {
    @Deprecated("Back press cancels the crop.")
    override fun onBackPressed() = CropBackCallback(this).handleOnBackPressed()
}
