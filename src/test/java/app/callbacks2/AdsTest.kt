/*
 * Robolectric tests for the ad actions of the page bridge. Each test posts an action to the
 * WebBridge registered on the activity's WebView, runs the main looper, and reads the last
 * JavaScript the WebView evaluated, which has the form bridgeCallback("1", result, error).
 * Class-level switches on LevelPlay and AppLovinSdk make the next load or show fail, or count
 * debugger opens. reset clears them after each test so one test's failure setting never reaches
 * the next.
 */
package app.callbacks2

import android.os.Looper
import com.applovin.sdk.AppLovinSdk
import com.belriro.adimpara.MainActivity
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var webView: ShadowWebView
    private lateinit var bridge: WebBridge

    @Before
    fun boot() {
        // setup() drives the activity through create, start and resume, so the bridge is
        // registered by the time it is looked up below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        webView = shadowOf(activity.webView)
        bridge = webView.getJavascriptInterface("WebBridge") as WebBridge
    }

    @After
    fun reset() {
        // These switches live on the classes, not on the activity, so they outlive the test unless
        // cleared here.
        LevelPlay.nextLoadError = null
        LevelPlay.nextShowError = null
        AppLovinSdk.debuggerShown = 0
    }

    /**
     * Does not idle the looper, so work the action queues on the main thread stays pending until
     * someone calls idle. The callback id is always "1".
     */
    private fun post(action: String, data: String = "{}") = bridge.postMessage(action, data, "1")

    private fun answer(action: String, data: String = "{}"): String? {
        post(action, data)
        // Idling runs the queued answer, so lastEvaluatedJavascript holds this action's reply and
        // not an older one.
        shadowOf(Looper.getMainLooper()).idle()
        return webView.lastEvaluatedJavascript
    }

    // The ad info JSON of an answer "bridgeCallback("1", {...}, null)".
    private fun info(js: String?, adUnit: String): JSONObject {
        val prefix = "bridgeCallback(\"1\", "
        // Asserts a null error argument. On failure the message is the whole script, e.g.
        // bridgeCallback("1", null, "No fill").
        assertTrue(js, js!!.startsWith(prefix) && js.endsWith(", null)"))
        // Cuts the prefix and the ", null)" suffix, leaving only the JSON object between them.
        val json = JSONObject(js.substring(prefix.length, js.length - ", null)".length))
        assertEquals(adUnit, json.getString("adUnit"))
        return json
    }

    private fun checkAnswersReadyThenNextLoad(check: String, show: String, adUnit: String) {
        val ready = info(answer(check), adUnit).getString("auctionId")
        // Show and the second check are both posted before one idle, so the last evaluated script
        // is the check's answer. A different auctionId means a new ad was loaded after the show.
        post(show)
        post(check)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(ready, info(webView.lastEvaluatedJavascript, adUnit).getString("auctionId"))
    }

    @Test
    fun checkInterstitialAd() =
        checkAnswersReadyThenNextLoad("checkInterstitialAd", "showInterstitialAd", "YOUR_INTERSTITIAL_AD_UNIT_ID")

    @Test
    fun checkRewardedAd() =
        checkAnswersReadyThenNextLoad("checkRewardedAd", "showRewardedAd", "YOUR_REWARDED_AD_UNIT_ID")

    @Test
    fun showInterstitialAdAnswersTheShownAdInfo() {
        val ready = info(answer("checkInterstitialAd"), "YOUR_INTERSTITIAL_AD_UNIT_ID").getString("auctionId")
        val shown = info(answer("showInterstitialAd"), "YOUR_INTERSTITIAL_AD_UNIT_ID")
        // Equal auction ids mean show displayed the same ad that check reported as ready.
        assertEquals(ready, shown.getString("auctionId"))
    }

    @Test
    fun showRewardedAdAnswersTheSessionUserIdOnReward() {
        // The rewarded answer is the advertiser id, quoted as a JSON string, not ad info.
        assertEquals(
            "bridgeCallback(\"1\", ${JSONObject.quote(IronSource.advertiserId)}, null)",
            answer("showRewardedAd"),
        )
    }

    @Test
    fun checkAnswersALoadFailure() {
        for ((show, check) in listOf("showInterstitialAd" to "checkInterstitialAd", "showRewardedAd" to "checkRewardedAd")) {
            post(show)
            // Show is posted without idling. The load error is set before answer idles the looper,
            // so the check reports "No fill" as its error with a null result.
            LevelPlay.nextLoadError = LevelPlayAdError("No fill")
            assertEquals("bridgeCallback(\"1\", null, \"No fill\")", answer(check))
        }
    }

    @Test
    fun showAnswersADisplayFailure() {
        for (show in listOf("showInterstitialAd", "showRewardedAd")) {
            // Set before every show, because each loop pass uses up or resets the error on its
            // own.
            LevelPlay.nextShowError = LevelPlayAdError("Display failed")
            assertEquals("bridgeCallback(\"1\", null, \"Display failed\")", answer(show))
        }
    }

    @Test
    fun showMediationDebuggerOpensAppLovinOnly() {
        // post does not idle, so the counter is expected to change synchronously inside
        // postMessage. A non-AppLovin mediation value leaves it at 0.
        post("showMediationDebugger", """{"mediation":"IronSource"}""")
        assertEquals(0, AppLovinSdk.debuggerShown)
        post("showMediationDebugger", """{"mediation":"AppLovin"}""")
        assertEquals(1, AppLovinSdk.debuggerShown)
    }
}
