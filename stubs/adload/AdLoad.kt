// Stand-in for an ad SDK's load callback and ad slot.
package adload

interface AdLoadListener {
    fun onAdLoaded()
}

class AdSlot(val id: String)
