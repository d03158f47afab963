/*
 * Reads the action and data system properties, defaulting to getSdkVersion and an empty JSON
 * object, and checks that the activity loaded MainActivity.PAGE_URL before posting. Idling the
 * main looper lets the answer be evaluated before it is read.
 */
package com.belriro.adimpara

import android.os.Looper
import app.callbacks2.WebBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The README's start: boots MainActivity, posts one bridge message as the page would, prints the answer. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun startsAndAnswersOneBridgeMessage() {
        val action = System.getProperty("action") ?: "getSdkVersion"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = shadowOf(activity.webView)
        assertEquals(MainActivity.PAGE_URL, webView.lastLoadedUrl)
        val bridge = webView.getJavascriptInterface("WebBridge") as WebBridge
        bridge.postMessage(action, System.getProperty("data") ?: "{}", "1")
        shadowOf(Looper.getMainLooper()).idle()
        println("JS: " + webView.lastEvaluatedJavascript)
        // The answer 35 is asserted only for the default action; a custom action is just printed.
        if (System.getProperty("action") == null) {
            assertEquals("bridgeCallback(\"1\", 35, null)", webView.lastEvaluatedJavascript)
        }
    }
}
