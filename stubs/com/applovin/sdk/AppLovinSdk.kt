// Stand-in for AppLovin's AppLovinSdk (applovin-sdk): counts the times the mediation debugger is shown.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    fun showMediationDebugger() {
        debuggerShown++
    }

    companion object {
        @JvmField var debuggerShown = 0
        private val instance = AppLovinSdk()
        @JvmStatic fun getInstance(context: Context) = instance
    }
}
