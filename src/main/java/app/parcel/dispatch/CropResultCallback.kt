package app.parcel.dispatch

import android.net.Uri

import callbacks.ResultCallback
import com.canhub.cropper.CropImageActivity

/**
 * Kind 0 receives a picked Uri, and any other kind receives a Boolean.
 */
class CropResultCallback(@JvmField val activity: CropImageActivity, @JvmField val kind: Int) : ResultCallback {
    override fun onResult(o: Any?) {
        when (kind) {
            0 -> (o as Uri?).let {
                // A null Uri finishes the activity with result code 0.
                if (it == null) {
                    activity.setResult(0)
                    activity.finish()
                } else {
                    activity.k = it
                    activity.m?.setImageUriAsync(it)
                }
            }

            else -> (o as Boolean).let {
                // The image is reloaded only when the flag is true and o holds a Uri. Otherwise
                // the activity finishes.
                if (it) {
                    val latestUri = activity.o
                    if (latestUri != null) {
                        activity.k = latestUri
                        activity.m?.setImageUriAsync(latestUri)
                        return
                    }
                }
                activity.setResult(0)
                activity.finish()
            }
        }
    }
}
