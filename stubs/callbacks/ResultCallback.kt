// Stand-in for the invented `callbacks` package: the cropper's activity-result callback (ActivityResultCallback role).
package callbacks

interface ResultCallback {
    fun onResult(o: Any?)
}
