/*
 * Shows an error alert in the bridge's WebView, where kind chooses the code at the end of the
 * message: 0 gives (9-false), 1 gives (9-1), and any other value gives (9-2).
 */
package app.callbacks2

class ProfileImageErrorRunnable(
    private val webAppInterface: WebBridge,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                // EmptyValueCallback receives the script's return value, which this class does not
                // use.
                this.webAppInterface.webView.evaluateJavascript(
                    "alert('Profil resmi güncellenirken hata oluştu. (9-false)')",
                    EmptyValueCallback()
                )
            }
            1 -> {
                this.webAppInterface.webView.evaluateJavascript(
                    "alert('Profil resmi güncellenirken hata oluştu.(9-1)')",
                    EmptyValueCallback()
                )
            }
            else -> {
                this.webAppInterface.webView.evaluateJavascript(
                    "alert('Profil resmi güncellenirken hata oluştu.(9-2)')",
                    EmptyValueCallback()
                )
            }
        }
    }

}
