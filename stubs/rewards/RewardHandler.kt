// Stand-in for a rewarded-ad wrapper that forwards the earned reward to its listener.
package rewards

class RewardHandler(val listener: Listener) {
    fun interface Listener {
        fun onUserEarnedReward()
    }
}
