// Stand-in for play-services-measurement's shrunk internals: logger, service, consent types, event logger, session manager.
package com.google.android.gms.measurement.internal

import android.os.Bundle
import android.util.Log
import measurement.MeasurementPrefs

class zzgu {
    val o = Level()

    class Level {
        val messages = ArrayList<String>()

        fun a(message: String) {
            messages += message
            Log.d("FA", message)
        }

        fun b(value: Any?, message: String) = a("$message: $value")
    }
}

class zzic(val f: MeasurementPrefs = MeasurementPrefs(), val g: zzgu = zzgu(), val n: zzlj = zzlj()) {
    var enabled = true
    var lastResponse: Triple<Int, Throwable?, ByteArray?>? = null
    private val timeout = SessionTimeout()

    fun f() = enabled

    fun r() = timeout

    fun i(status: Int, error: Throwable?, response: ByteArray?) {
        lastResponse = Triple(status, error, response)
    }

    class SessionTimeout {
        var expiries = 0

        fun n() {
            expiries++
        }
    }

    companion object {
        fun k(prefs: MeasurementPrefs?) = checkNotNull(prefs) { "Component not created" }

        fun m(logger: zzgu?) = checkNotNull(logger) { "Component not created" }

        fun l(eventLogger: zzlj?) = checkNotNull(eventLogger) { "Component not created" }
    }
}

enum class zzjk { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

class zzlj {
    class Event(val timeMs: Long, val origin: String, val name: String, val params: Bundle)

    val userProperties = HashMap<String, Long>()
    val events = ArrayList<Event>()

    fun t(nowMs: Long, value: Long, origin: String, name: String) {
        userProperties[name] = value
    }

    fun q(nowMs: Long, params: Bundle, origin: String, name: String) {
        events += Event(nowMs, origin, name, params)
    }
}

class zzoc(val b: Any?) {
    private val workerThread = Thread.currentThread()
    var timeoutPending = false

    fun i() = check(Thread.currentThread() === workerThread) { "Call expected from worker thread" }

    fun m() {
        timeoutPending = false
    }
}
