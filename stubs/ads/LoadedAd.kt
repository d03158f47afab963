// Stand-in for an ad SDK's loaded ad.
package ads

class LoadedAd
