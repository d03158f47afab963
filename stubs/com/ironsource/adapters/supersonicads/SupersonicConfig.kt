// Stand-in for ironSource's SupersonicConfig (mediation-sdk).
package com.ironsource.adapters.supersonicads

class SupersonicConfig private constructor() {
    var clientSide = false

    fun setClientSideCallbacks(on: Boolean) { clientSide = on }

    companion object {
        private val config = SupersonicConfig()
        @JvmStatic fun getConfigObj() = config
    }
}
