// Stand-in for Unity LevelPlay's interstitial ad and its listener (mediation-sdk).
package com.unity3d.mediation.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

interface LevelPlayInterstitialAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {}
    fun onAdClicked(adInfo: LevelPlayAdInfo) {}
    fun onAdClosed(adInfo: LevelPlayAdInfo)
    fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {}
}

// A load completes later on the main looper (as a network answers), a show at once; the loaded
// ad (null when none is ready) is used up by showAd.
class LevelPlayInterstitialAd(private val adUnitId: String) {
    private var listener: LevelPlayInterstitialAdListener? = null
    private var loaded: LevelPlayAdInfo? = null

    fun setListener(listener: LevelPlayInterstitialAdListener) { this.listener = listener }

    fun isAdReady() = loaded != null

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            val error = LevelPlay.nextLoadError.also { LevelPlay.nextLoadError = null }
            if (error != null) { loaded = null; listener?.onAdLoadFailed(error); return@post }
            val info = LevelPlayAdInfo(adUnitId, "INTERSTITIAL")
            loaded = info
            listener?.onAdLoaded(info)
        }
    }

    fun showAd(activity: Activity) {
        val info = loaded ?: LevelPlayAdInfo(adUnitId, "INTERSTITIAL")
        val error = LevelPlay.nextShowError.also { LevelPlay.nextShowError = null }
            ?: if (loaded == null) LevelPlayAdError("Interstitial ad is not ready") else null
        loaded = null
        if (error != null) { listener?.onAdDisplayFailed(error, info); return }
        listener?.onAdDisplayed(info)
        listener?.onAdClosed(info)
    }
}
