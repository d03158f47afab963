/*
 * Handles an activity result by either loading the returned image into the crop activity or
 * cancelling and finishing it, depending on kind. Kind 0 expects a nullable Uri. Any other kind
 * expects a Boolean, and true loads the activity's latestTmpUri instead.
 */
package app.parcel.dispatch

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResultCallback

import com.canhub.cropper.CropImageActivity

class CropResultCallback(@JvmField val activity: CropImageActivity, @JvmField val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> (o as Uri?).let {
                // A null Uri finishes the activity as cancelled.
                if (it == null) {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else {
                    activity.cropImageUri = it
                    activity.cropImageView?.setImageUriAsync(it)
                }
            }

            else -> (o as Boolean).let {
                if (it) {
                    val latestUri = activity.latestTmpUri
                    if (latestUri != null) {
                        activity.cropImageUri = latestUri
                        activity.cropImageView?.setImageUriAsync(latestUri)
                        // Returning here skips the cancel-and-finish below, which runs when the
                        // result is false or latestTmpUri is null.
                        return
                    }
                }
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
