/*
 * Connects a WebView's page dialogs, console output and file input to native Android. Alerts and
 * confirms become AlertDialogs that answer the page's JsResult, and console messages go to Logcat.
 * File choosers run through the activity's ActivityLaunchers intent launcher, and the result is
 * handed back to the page.
 */
package app.callbacks2

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.net.Uri
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.belriro.adimpara.MainActivity
import com.belriro.adimpara.R

class CallbackChainWebChromeClient(
    private val activity: MainActivity
) : WebChromeClient() {

    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        Log.d(
            "AdimParaWebConsole",
            message.message() + " -- From line " + message.lineNumber() + " of " + message.sourceId()
        )
        // Returning true marks the message as handled by the client.
        return true
    }

    /**
     * Returning true means the app answers result itself; while the activity is finishing no
     * dialog is shown and the result is cancelled.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        val owner: Activity = this.activity
        if (!owner.isFinishing) {
            AlertDialog.Builder(owner).setTitle("Mesaj").setMessage(message)
                .setPositiveButton(R.string.dialog_ok) { _, _ -> result.confirm() }
                .setOnCancelListener { result.cancel() }.create().show()
        } else {
            result.cancel()
        }
        return true
    }

    /**
     * The page's confirm() returns true for the positive button and false for the negative one or
     * a dismissed dialog.
     */
    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        AlertDialog.Builder(this.activity).setTitle("Onay").setMessage(message)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> result.confirm() }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> result.cancel() }
            .setOnCancelListener { result.cancel() }.create().show()
        return true
    }

    override fun onShowFileChooser(
        webView: WebView?,
        uploadCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A null fileChooserParams makes the !! throw NullPointerException before anything is
        // launched.
        val intent = fileChooserParams!!.createIntent()
        return try {
            val launchers = this.activity.activityLaunchers
            // Returning true commits to answering uploadCallback later; parseResult turns the
            // activity result into the chosen URIs, or null when the result is not OK, which the
            // page receives as no selection.
            launchers.launchIntent(intent) { result ->
                uploadCallback?.onReceiveValue(FileChooserParams.parseResult(result.resultCode, result.data))
            }
            true
        } catch (e: ActivityNotFoundException) {
            // Returning false tells WebView no chooser was shown; intentCallback is not stored in
            // this case, because launchIntent sets it only after launch returns.
            false
        }
    }

}
