// Stand-in for androidx.webkit's WebMessageCompat and WebViewCompat.WebMessageListener.
package webmessage

import android.net.Uri
import android.webkit.WebView
import app.delegate.ReplyProxy
import shared.SharedHolder

/**
 * Wrong-type fields just read null here; WebMessageCompat's getters throw instead.
 */
class CompatMessage private constructor(val data: String?, val arrayBuffer: ByteArray?, val ports: Array<SharedHolder?>) {
    constructor(data: String?, ports: Array<SharedHolder?>) : this(data, null, ports)
    constructor(arrayBuffer: ByteArray, ports: Array<SharedHolder?>) : this(null, arrayBuffer, ports)
}

fun interface MessageListener {
    fun onPostMessage(view: WebView?, message: CompatMessage, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: ReplyProxy)
}
