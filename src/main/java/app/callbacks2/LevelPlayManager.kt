/*
 * Sets up LevelPlay mediation for one interstitial and one rewarded ad unit and relays their
 * events to the page through JsCallback fields. Construction registers both ad listeners, sets the
 * user id, consent and network metadata, and then initialises LevelPlay. Both ads are loaded only
 * after init succeeds, and the rewarded ad is reloaded after a close or a display failure. The
 * rewarded load callback is one-shot: the listener answers it with the ad info JSON or an error
 * message and then clears it.
 */
package app.callbacks2

import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.mediationsdk.IronSource
import com.belriro.adimpara.MainActivity
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import app.delegate.DelegatingListener
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import org.json.JSONObject

class LevelPlayManager(
    val activity: MainActivity
) : MediationAdManager {

    /**
     * Pending page callbacks, invoked as (info, error); rewardedLoadCallback is answered and
     * cleared by the rewarded listener below, and storing a new one before then replaces it.
     */
    @JvmField var interstitialLoadCallback: JsCallback? = null
    @JvmField var interstitialShowCallback: JsCallback? = null
    @JvmField var rewardedLoadCallback: JsCallback? = null
    @JvmField var rewardedShowCallback: JsCallback? = null
    /**
     * The latest ad info as a JSON string from adInfoToJson; rewardedAdInfo becomes null after a
     * failed rewarded load.
     */
    @JvmField var interstitialAdInfo: String? = null
    var rewardedAdInfo: String? = null

    /** The user id that LevelPlay was initialised with; a rewarded ad answers with it. */
    @JvmField var sessionUserId: String? = null

    val interstitialAd = LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID")
    val rewardedAd = LevelPlayRewardedAd("YOUR_REWARDED_AD_UNIT_ID")

    init {
        // DelegatingListener answers the page's interstitial callbacks on the UI thread and reloads
        // after a close or a failure.
        interstitialAd.setListener(DelegatingListener(this, 21))
        // The listeners are set before LevelPlay.init, so the loads started in onInitSuccess
        // report to them.
        rewardedAd.setListener(object : LevelPlayRewardedAdListener {
            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                rewardedAdInfo = adInfoToJson(adInfo)
                // A successful load answers with (info, null); a failed load below answers with
                // (null, errorMessage).
                rewardedLoadCallback?.invoke(rewardedAdInfo, null)
                rewardedLoadCallback = null
            }

            override fun onAdLoadFailed(error: LevelPlayAdError) {
                rewardedAdInfo = null
                rewardedLoadCallback?.invoke(null, error.errorMessage)
                rewardedLoadCallback = null
            }

            override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
                // The page is notified on the UI thread through runOnUiThread, and then a new ad
                // is loaded so one is ready for the next show.
                activity.runOnUiThread(AdErrorNotifier(this@LevelPlayManager, error, 2))
                rewardedAd.loadAd()
            }

            override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                rewardedAdInfo = adInfoToJson(adInfo)
            }

            // The reward updates the stored ad info before AdUnavailableNotifier with kind 1 is
            // posted to the UI thread.
            override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
                rewardedAdInfo = adInfoToJson(adInfo)
                activity.runOnUiThread(AdUnavailableNotifier(this@LevelPlayManager, 1))
            }

            override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                rewardedAd.loadAd()
            }
        })
        // Client-side callbacks are turned on in the Supersonic adapter config before init.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true)
        // The advertiser id serves as the user id for IronSource, for sessionUserId and for the
        // init request; withUserId below needs it non-null, so a null id makes the constructor
        // throw at the !!.
        val advertiserId = IronSource.getAdvertiserId(activity)
        IronSource.setUserId(advertiserId)
        sessionUserId = advertiserId
        // Consent and all of the metadata are set before LevelPlay.init is called.
        IronSource.setConsent(false)
        IronSource.setMetaData("is_child_directed", "false")
        IronSource.setMetaData("AppLovin_AgeRestrictedUser", "false")
        IronSource.setMetaData("DT_COPPA", "false")
        IronSource.setMetaData("META_Mixed_Audience", "true")
        IronSource.setMetaData("AdMob_TFCD", "false")
        IronSource.setMetaData("AdMob_TFUA", "false")
        IronSource.setMetaData("InMobi_AgeRestricted", "false")
        IronSource.setMetaData("Mintegral_COPPA", "false")
        IronSource.setMetaData("Pangle_COPPA", "0")
        IronSource.setMetaData("UnityAds_coppa", "false")
        IronSource.setMetaData("Yandex_COPPA", "false")
        IronSource.shouldTrackNetworkState(activity, true)
        // Both formats are listed as legacy ad formats in the init request built from the app key.
        val legacyAdFormats = listOf(LevelPlay.AdFormat.INTERSTITIAL, LevelPlay.AdFormat.REWARDED)
        val builder = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY")
        LevelPlay.init(
            activity,
            builder.withUserId(advertiserId!!).withLegacyAdFormats(legacyAdFormats).build(),
            object : LevelPlayInitListener {
                // On failure nothing is loaded, and any pending load callback stays unanswered.
                override fun onInitFailed(error: LevelPlayInitError) {
                }

                override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                    interstitialAd.loadAd()
                    rewardedAd.loadAd()
                }
            }
        )
    }

    companion object {

        /**
         * org.json's put with a null value removes the key, so fields that are null are left out
         * of the output; the ad unit id is written under the key adUnit.
         */
        @JvmStatic
        fun adInfoToJson(adInfo: LevelPlayAdInfo): String {
            val obj = JSONObject()
            obj.put("auctionId", adInfo.auctionId)
            obj.put("adUnit", adInfo.adUnitId)
            obj.put("country", adInfo.country)
            obj.put("ab", adInfo.ab)
            obj.put("segmentName", adInfo.segmentName)
            obj.put("adNetwork", adInfo.adNetwork)
            obj.put("instanceName", adInfo.instanceName)
            obj.put("instanceId", adInfo.instanceId)
            obj.put("revenue", adInfo.revenue)
            obj.put("precision", adInfo.precision)
            obj.put("encryptedCPM", adInfo.encryptedCPM)
            return obj.toString()
        }
    }
}
