// Stand-in for Android Image Cropper's CropImageActivity (com.canhub.cropper).
package com.canhub.cropper

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.parcel.dispatch.CropBackKeyListener
import app.parcel.dispatch.CropResultCallback
import app.parcel.dispatch.DialogClickListener
import app.parcel.dispatch.PickSource
import java.io.File

/** Crops the image of the "image" extra (or one picked from camera/gallery when none is given). */
open class CropImageActivity : ComponentActivity() {
    var cropImageUri: Uri? = null
    var cropImageView: CropImageView? = null
    var latestTmpUri: Uri? = null

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { CropResultCallback(this, 0).onActivityResult(it) }
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { CropResultCallback(this, 1).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = CropImageView(this).also { cropImageView = it }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(view, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(Button(context).apply { text = "Kırp"; setOnClickListener { cropImage() } })
        })
        @Suppress("DEPRECATION")
        cropImageUri = intent.getParcelableExtra("image")
        cropImageUri?.let(view::setImageUriAsync) ?: AlertDialog.Builder(this)
            .setItems(arrayOf("Kamera", "Galeri"), DialogClickListener({ s: PickSource -> pick(s) }, 0))
            .setOnKeyListener(CropBackKeyListener(this)).setCancelable(false).show()
    }

    private fun pick(source: PickSource) {
        if (source == PickSource.GALLERY) return pickImage.launch("image/*")
        val file = File.createTempFile("crop_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        takePicture.launch(FileProvider.getUriForFile(this, "$packageName.provider", file).also { latestTmpUri = it })
    }

    /** The crop action (the "Kırp" button): saves the crop window as a PNG in the cache and returns it. */
    fun cropImage() {
        // Crops at once into a PNG in the cache, while the library's activity crops asynchronously
        // through croppedImageAsync and writes the format and quality set in its options.
        val uri = cropImageView?.croppedImage?.let { b ->
            val file = File.createTempFile("cropped_", ".png", cacheDir)
            file.outputStream().use { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        setResult(RESULT_OK, Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", CropImage.ActivityResult(uri)))
        finish()
    }
}
