// Stand-in for Android Image Cropper's CropImageView (com.canhub.cropper).
package com.canhub.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.widget.ImageView

class CropImageView(context: Context) : ImageView(context) {
    var bitmap: Bitmap? = null
        private set

    /** The crop window in image pixels; null = the whole image. Tests (or a UI) may set it. */
    var cropRect: Rect? = null

    fun setImageUriAsync(uri: Uri) {
        bitmap = runCatching { context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) }.getOrNull()
        cropRect = null
        setImageBitmap(bitmap)
    }

    val croppedImage: Bitmap?
        get() = bitmap?.let { b ->
            val r = cropRect ?: Rect(0, 0, b.width, b.height)
            Bitmap.createBitmap(b, r.left, r.top, r.width(), r.height())
        }
}
