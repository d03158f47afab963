/*
 * Robolectric tests for the photo actions and the WebChromeClient hooks of MainActivity. A photo
 * flow goes through these steps: posting openCamera or selectPhoto starts a camera or picker for
 * result, and the test answers it with receiveResult. MainActivity then starts ImageCropActivity,
 * which the test builds from that intent and crops or backs out of. Feeding its result back makes
 * the page get a base64 PNG or an error message ending in a numbered code. Test images are a red
 * 40x30 bitmap with one blue pixel, so a correct crop can be checked by color. When a result
 * reaches a recreated activity, it goes to page functions or an alert instead of a bridgeCallback.
 */
package app.callbacks2

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import androidx.core.content.FileProvider
import com.belriro.adimpara.ImageCropActivity
import com.belriro.adimpara.MainActivity
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoAndDialogsTest {
    /**
     * JUnit creates one instance per test, so each test gets a fresh activity. main is reassigned
     * when the activity is recreated.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private var main = controller.get()
    private val err = "Profil resmi güncellenirken hata oluştu"

    // FileProvider keeps roots (an old temp dir) in a static map
    @Before @After fun clearFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun js() = shadowOf(main.webView).lastEvaluatedJavascript
    /**
     * Idles after posting, so the answer is already evaluated when the call returns. Pass distinct
     * ids to tell answers apart.
     */
    private fun post(action: String, id: String = "1") {
        (shadowOf(main.webView).getJavascriptInterface("WebBridge") as WebBridge).postMessage(action, "{}", id); idle()
    }
    /**
     * Reading nextStartedActivityForResult removes that entry, so successive calls return
     * successive launches.
     */
    private fun started(): Intent = shadowOf(main).nextStartedActivityForResult.intent
    private fun answer(intent: Intent, code: Int, data: Intent?) { shadowOf(main).receiveResult(intent, code, data); idle() }

    private fun writeImage(f: File): Uri {
        // The blue pixel sits at (30, 20). PNG at quality 100 keeps exact colors for the pixel
        // checks.
        val b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888); b.eraseColor(Color.RED); b.setPixel(30, 20, Color.BLUE)
        f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(f)
    }

    // runs the crop screen, crops to rect (null: back press), returns its result
    private fun crop(intent: Intent, rect: Rect?): ImageCropActivity {
        val c = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().get()
        // A null rect means backing out of the crop screen. Otherwise cropImage cuts that rect,
        // and its result code and intent are fed back to main.
        if (rect == null) c.onBackPressed() else { c.cropImageView!!.cropRect = rect; c.cropImage() }
        answer(intent, shadowOf(c).resultCode, shadowOf(c).resultIntent)
        return c
    }

    private fun assertCrop(png: String) {
        val bytes = Base64.decode(png, Base64.DEFAULT)
        val b = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // A crop of Rect(25, 15, 35, 25) is 10x10. The blue source pixel (30, 20) lands at (30-25,
        // 20-15) = (5, 5), and (0, 0) maps to the red source pixel (25, 15).
        assertEquals(10, b.width); assertEquals(10, b.height)
        assertEquals(Color.BLUE, b.getPixel(5, 5)); assertEquals(Color.RED, b.getPixel(0, 0))
    }
    /**
     * Pulls the single-quoted base64 out of a success answer for the given id. It throws on an
     * error answer, since matchEntire returns null.
     */
    private fun cropped(id: String) = Regex("bridgeCallback\\(\"$id\", '(.+)', null\\)").matchEntire(js()!!)!!.groupValues[1]

    @Test
    fun checkCameraPermission() {
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        post("checkCameraPermission")
        // With the permission already granted, the answer is true at once and no request is made.
        assertEquals("bridgeCallback(\"1\", true, null)", js())
        shadowOf(main.application).denyPermissions(Manifest.permission.CAMERA)
        // When denied, the action requests CAMERA. After the denial result it answers false and
        // shows a dialog built from resource strings.
        post("checkCameraPermission", "2")
        val req = shadowOf(main).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), req.requestedPermissions)
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)); idle()
        assertEquals("bridgeCallback(\"2\", false, null)", js())
        val d = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(d.isShowing)
        assertEquals(main.getString(2131951682), shadowOf(d).title)
        assertEquals(main.getString(2131951681), shadowOf(d).message)
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        val settings = shadowOf(main).nextStartedActivity
        // The positive button opens this app's details screen in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", main.packageName, null), settings.data)
        main.showPermissionDialog(2131951682, 2131951681)
        val d2 = ShadowAlertDialog.getLatestAlertDialog()
        // Cleared so the null check below can only see what the negative button started.
        shadowOf(main).clearNextStartedActivities()
        d2.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle()
        assertFalse(d2.isShowing); assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun openCameraCropsThePhotoForThePage() {
        post("openCamera")
        val camera = started()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val out = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera writes to a FileProvider content URI, and the file already exists in the
        // external Pictures directory before any result comes back.
        assertTrue(out.toString().startsWith("content://com.belriro.adimpara.provider/pictures/JPEG_"))
        val photo = main.getExternalFilesDir("Pictures")!!.listFiles()!!.single()
        assertTrue(photo.name.matches(Regex("JPEG_\\d{8}_\\d{6}_\\d*.jpg")))
        // Fills the file the camera would have written. The result then carries no data, so
        // MainActivity works from the output URI it passed out.
        writeImage(photo)
        answer(camera, Activity.RESULT_OK, null)
        val cropIntent = started()
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component!!.className)
        // That same URI is handed to the crop screen in the "image" extra.
        assertEquals(out, cropIntent.getParcelableExtra<Uri>("image"))
        crop(cropIntent, Rect(25, 15, 35, 25))
        assertCrop(cropped("1"))

        post("openCamera", "2")
        answer(started(), Activity.RESULT_CANCELED, null)
        assertEquals("bridgeCallback(\"2\", null, \"Fotoğraf kaydedilirken bir hata oluştu\")", js())
        // A cancelled camera answers an error and starts no crop screen.
        assertNull(shadowOf(main).nextStartedActivityForResult)

        post("openCamera", "3")
        answer(started(), Activity.RESULT_OK, null)
        crop(started(), null)
        // Backing out of the crop screen gives the error with code 0.
        assertEquals("bridgeCallback(\"3\", null, \"$err.(0)\")", js())
    }

    @Test
    fun selectPhotoCropsThePickedImageForThePage() {
        post("selectPhoto")
        val pick = started()
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action); assertEquals("image/*", pick.type)
        val img = writeImage(File(main.cacheDir, "picked.png"))
        answer(pick, Activity.RESULT_OK, Intent().setData(img))
        val cropIntent = started()
        assertEquals(img, cropIntent.getParcelableExtra<Uri>("image"))
        crop(cropIntent, Rect(25, 15, 35, 25))
        assertCrop(cropped("1"))

        post("selectPhoto", "2")
        answer(started(), Activity.RESULT_OK, Intent().setData(img))
        crop(started(), null)
        assertEquals("bridgeCallback(\"2\", null, \"$err.(0)\")", js())

        post("selectPhoto", "3")
        answer(started(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(main.cacheDir, "gone.png"))))
        crop(started(), Rect(0, 0, 1, 1))
        // A picked file that does not exist still opens the crop screen, but the crop ends with
        // code 1.
        assertEquals("bridgeCallback(\"3\", null, \"$err.(1)\")", js())

        post("selectPhoto", "4")
        answer(started(), Activity.RESULT_OK, Intent().setData(img))
        // The crop screen is not run here. Its intent is answered OK with an empty Intent, which
        // gives code 2.
        answer(started(), Activity.RESULT_OK, Intent())
        assertEquals("bridgeCallback(\"4\", null, \"$err.(2)\")", js())
    }

    // a photo result reaching a recreated MainActivity has no pending callback
    private fun photoAfterRecreate(code: Int) {
        post("openCamera")
        // The request code is saved before recreation because the new activity must receive the
        // result under the same code.
        val rc = shadowOf(main).nextStartedActivityForResult.requestCode
        main = controller.recreate().get()
        shadowOf(main).callOnActivityResult(rc, code, null); idle()
    }

    @Test
    fun photoResultWithoutPendingCallback() {
        photoAfterRecreate(Activity.RESULT_CANCELED)
        // A cancel with no pending callback shows a JavaScript alert with code "9-false".
        assertEquals("alert('$err. (9-false)')", js())

        photoAfterRecreate(Activity.RESULT_OK)
        val cropIntent = started()
        val c = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        // With no image to pass on, the crop screen shows a source chooser. Item 1 starts a picker
        // for result, which the test answers with a fresh image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        shadowOf(c).receiveResult(shadowOf(c).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(writeImage(File(main.cacheDir, "p.png"))))
        c.cropImageView!!.cropRect = Rect(25, 15, 35, 25); c.cropImage()
        answer(cropIntent, shadowOf(c).resultCode, shadowOf(c).resultIntent)
        // Without a pending callback the crop goes to the page's onProfileImageCropped global
        // instead of bridgeCallback.
        assertCrop(Regex("onProfileImageCropped\\('(.+)'\\)").matchEntire(js()!!)!!.groupValues[1])

        photoAfterRecreate(Activity.RESULT_OK)
        val c2Intent = started()
        val c2 = Robolectric.buildActivity(ImageCropActivity::class.java, c2Intent).setup().get()
        // Item 0 opens the camera. Cancelling it makes the crop screen finish, and main then calls
        // onProfileImageCropFailed(0).
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val cam = shadowOf(c2).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.action)
        shadowOf(c2).receiveResult(cam, Activity.RESULT_CANCELED, null)
        answer(c2Intent, shadowOf(c2).resultCode, null)
        assertEquals("onProfileImageCropFailed(0)", js())

        photoAfterRecreate(Activity.RESULT_OK)
        val c3Intent = started()
        val c3 = Robolectric.buildActivity(ImageCropActivity::class.java, c3Intent).setup().get()
        // A key-up event on the chooser dialog is expected to leave the crop screen with
        // RESULT_CANCELED.
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 4))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c3).resultCode)

        answer(c3Intent, Activity.RESULT_OK, Intent())
        // An OK result without image data, when no callback is pending, alerts with code "9-2".
        assertEquals("alert('$err.(9-2)')", js())
    }

    @Test
    fun chromeClientDialogsConsoleAndFiles() {
        val client = shadowOf(main.webView).webChromeClient!!
        val answers = mutableListOf<Boolean>()
        // Each JsResult records its result whenever the dialog completes it.
        fun result() = JsResult { answers.add(it.result) }
        // Returning true means the client shows its own dialog instead of the WebView's default.
        assertTrue(client.onJsAlert(main.webView, "u", "merhaba", result()))
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("merhaba", shadowOf(alert).message)
        assertEquals(main.getString(2131952013), alert.getButton(AlertDialog.BUTTON_POSITIVE).text)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        // Positive confirms and negative cancels the confirm's JsResult. The alert click and the
        // positive confirm are the two true entries expected in answers.
        val results = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { button ->
            val r = result()
            assertTrue(client.onJsConfirm(main.webView, "u", "emin misin?", r))
            val confirm = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(main.getString(2131951686), confirm.getButton(AlertDialog.BUTTON_NEGATIVE).text)
            confirm.getButton(button).performClick(); idle()
            shadowOf(r).wasCancelled()
        }
        assertEquals(listOf(true, true), answers); assertEquals(listOf(false, true), results)
        // Cancelling either dialog without a button click still cancels its JsResult, so the page
        // is never left waiting.
        val dismissed = listOf(client::onJsAlert, client::onJsConfirm).map { show ->
            val r = result()
            show(main.webView, "u", "geri", r)
            ShadowAlertDialog.getLatestAlertDialog().cancel(); idle()
            shadowOf(r).wasCancelled()
        }
        assertEquals(listOf(true, true), dismissed)

        assertTrue(client.onConsoleMessage(ConsoleMessage("hata", "app.js", 7, ConsoleMessage.MessageLevel.LOG)))
        // Console output is logged as "message -- From line N of source" and reported as handled.
        assertEquals("hata -- From line 7 of app.js", ShadowLog.getLogsForTag("AdimParaWebConsole").last().msg)

        val params = object : FileChooserParams() {
            override fun getMode() = 0
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // The callback fails the test if it is ever invoked, so neither chooser path may answer it
        // directly.
        val up = ValueCallback<Array<Uri>> { fail() }
        assertTrue(client.onShowFileChooser(main.webView, up, params))
        assertEquals("image/*", started().type)
        // From here, starting an intent that no activity resolves fails. The chooser then returns
        // false instead of starting it.
        shadowOf(main.application).checkActivities(true)
        assertFalse(client.onShowFileChooser(main.webView, up, params))

        val last = ShadowAlertDialog.getLatestAlertDialog()
        main.finish()
        // After finish, an alert is still reported as handled, but no new dialog is shown.
        assertTrue(client.onJsAlert(main.webView, "u", "kapanış", result()))
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog())
    }
}
