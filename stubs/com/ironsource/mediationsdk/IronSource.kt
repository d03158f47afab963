// Stand-in for ironSource's IronSource settings entry point (mediation-sdk).
package com.ironsource.mediationsdk

import android.content.Context
import java.util.UUID

object IronSource {
    // Device state: the advertising id (a test may set it; null when the device gives none).
    @JvmField var advertiserId: String? = UUID.randomUUID().toString()
    @JvmField var userId: String? = null
    @JvmField var consent: Boolean? = null
    @JvmField val metaData = HashMap<String, String>()
    @JvmField var trackNetworkState = false

    fun getAdvertiserId(context: Context) = advertiserId
    fun setUserId(id: String?) { userId = id }
    fun setConsent(given: Boolean) { consent = given }
    fun setMetaData(key: String, value: String) { metaData[key] = value }
    fun shouldTrackNetworkState(context: Context, track: Boolean) { trackNetworkState = track }
}
