// Stand-in for an ad SDK's loaded-ad cache and its pending load request.
package adcache

import adload.AdSlot
import ads.LoadedAd

class AdCache {
    val loadedAds = HashMap<String, LoadedAd>()
}

class AdLoadRequest(val cache: AdCache, val slot: AdSlot, val ad: LoadedAd)
