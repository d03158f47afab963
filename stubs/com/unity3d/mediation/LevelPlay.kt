// Stand-in for Unity LevelPlay's SDK core (LevelPlay, init request/listener, ad info and errors; mediation-sdk).
package com.unity3d.mediation

import android.content.Context
import java.util.UUID

object LevelPlay {
    enum class AdFormat { INTERSTITIAL, REWARDED }

    // Test hooks (the network's side): the next loadAd / showAd of any ad fails with this error, once.
    @JvmField var nextLoadError: LevelPlayAdError? = null
    @JvmField var nextShowError: LevelPlayAdError? = null

    fun init(context: Context, request: LevelPlayInitRequest, listener: LevelPlayInitListener) =
        listener.onInitSuccess(LevelPlayConfiguration())
}

class LevelPlayInitRequest(val appKey: String, val userId: String?, val legacyAdFormats: List<LevelPlay.AdFormat>) {
    class Builder(private val appKey: String) {
        private var userId: String? = null
        private var formats = emptyList<LevelPlay.AdFormat>()
        fun withUserId(id: String) = apply { userId = id }
        fun withLegacyAdFormats(list: List<LevelPlay.AdFormat>) = apply { formats = list }
        fun build() = LevelPlayInitRequest(appKey, userId, formats)
    }
}

interface LevelPlayInitListener {
    fun onInitFailed(error: LevelPlayInitError)
    fun onInitSuccess(configuration: LevelPlayConfiguration)
}

class LevelPlayConfiguration

class LevelPlayInitError(val errorMessage: String)

class LevelPlayAdError(val errorMessage: String)

// One auction's result; what the network does not report stays null (adInfoToJson leaves it out).
class LevelPlayAdInfo(
    val adUnitId: String, val adFormat: String, val auctionId: String = UUID.randomUUID().toString(),
    val country: String? = null, val ab: String? = null, val segmentName: String? = null,
    val adNetwork: String? = null, val instanceName: String? = null, val instanceId: String? = null,
    val revenue: Double = 0.0, val precision: String? = null, val encryptedCPM: String? = null,
)
