// Stand-in for Android Image Cropper's CropImage (com.canhub.cropper).
package com.canhub.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

object CropImage {
    /** The crop's outcome: uriContent is the cropped PNG (null when there was no image to crop). */
    class ActivityResult(val uriContent: Uri?) : Parcelable {
        fun getBitmap(context: Context): Bitmap? =
            uriContent?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Uri.writeToParcel(dest, uriContent)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ActivityResult> {
                override fun createFromParcel(source: Parcel) = ActivityResult(Uri.CREATOR.createFromParcel(source))
                override fun newArray(size: Int) = arrayOfNulls<ActivityResult>(size)
            }
        }
    }
}
