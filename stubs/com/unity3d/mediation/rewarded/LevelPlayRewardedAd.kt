// Stand-in for Unity LevelPlay's rewarded ad, its listener and reward (mediation-sdk).
package com.unity3d.mediation.rewarded

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

class LevelPlayReward

interface LevelPlayRewardedAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {}
    fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo)
    fun onAdClosed(adInfo: LevelPlayAdInfo)
}

// A load completes later on the main looper (as a network answers), a show at once; the loaded
// ad (null when none is ready) is used up by showAd,
// which rewards the user once the ad is watched.
class LevelPlayRewardedAd(private val adUnitId: String) {
    private var listener: LevelPlayRewardedAdListener? = null
    private var loaded: LevelPlayAdInfo? = null

    fun setListener(listener: LevelPlayRewardedAdListener) { this.listener = listener }

    fun isAdReady() = loaded != null

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            val error = LevelPlay.nextLoadError.also { LevelPlay.nextLoadError = null }
            if (error != null) { loaded = null; listener?.onAdLoadFailed(error); return@post }
            val info = LevelPlayAdInfo(adUnitId, "REWARDED")
            loaded = info
            listener?.onAdLoaded(info)
        }
    }

    fun showAd(activity: Activity) {
        val info = loaded ?: LevelPlayAdInfo(adUnitId, "REWARDED")
        val error = LevelPlay.nextShowError.also { LevelPlay.nextShowError = null }
            ?: if (loaded == null) LevelPlayAdError("Rewarded ad is not ready") else null
        loaded = null
        if (error != null) { listener?.onAdDisplayFailed(error, info); return }
        listener?.onAdDisplayed(info)
        listener?.onAdRewarded(LevelPlayReward(), info)
        listener?.onAdClosed(info)
    }
}
