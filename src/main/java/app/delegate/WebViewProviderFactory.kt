/*
 * Declares what the installed WebView provider's factory offers to code that forwards to it. Every
 * call returns an org.chromium.support_lib_boundary interface, except the feature query, which
 * returns plain names.
 */
package app.delegate

import android.webkit.WebView
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/** The WebView provider factory's side that DelegatingListener passes through (androidx.webkit's WebViewProviderFactory). */
interface WebViewProviderFactory {
    fun getWebViewFeatures(): Array<String>

    fun createWebView(webView: WebView): WebViewProviderBoundaryInterface

    fun getStatics(): StaticsBoundaryInterface

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface
}
