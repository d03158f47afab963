package app.callbacks2

import org.json.JSONObject

/**
 * Kind 9 answers the page: first is the page's callback id and second the WebBridge, and the result
 * (already a JavaScript literal, or null) and error go to the page's bridgeCallback(id, result, error)
 * on the WebView's thread. Kinds 0 to 8 are permission callbacks (granted, error) of the step
 * actions: first is the ListJoinCallback that gets the data, second the FitnessManager; a denial
 * is passed on as the error, a grant starts the read the kind stands for.
 */
class JsCallback(@JvmField val id: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?, String?) -> Unit {
    override operator fun invoke(result: Any?, error: String?) {
        if (id == 9) {
            val webView = (second as WebBridge).webView
            val script = "bridgeCallback(${JSONObject.quote(first as String?)}, $result, " +
                "${if (error == null) "null" else JSONObject.quote(error)})"
            webView.post { webView.evaluateJavascript(script, null) }
            return
        }
        val callback = first as ListJoinCallback
        if (result != true) {
            callback.invoke(null, error)
            return
        }
        StepReaders.read(id, second as FitnessManager, callback)
    }
}
