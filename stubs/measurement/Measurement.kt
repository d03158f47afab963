// Stand-in for play-services-measurement's consent source, preferences holder and network callback.
package measurement

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

enum class ConsentSource {
    UNSET, MANIFEST, INITIALIZATION, API, TCF;

    val code: Char get() = '0' + ordinal
}

class MeasurementPrefs(var sessionTimeoutMs: Long = 30 * 60 * 1000L) {
    val sessionPending = AtomicBoolean(false)
    val lastActiveTime = AtomicLong(0)
    val sessionId = AtomicLong(0)
    val referrer = AtomicReference<String?>(null)

    fun isSessionExpired(nowMs: Long) = nowMs - lastActiveTime.get() > sessionTimeoutMs
}

interface ResponseListener {
    fun onError(name: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?)
}
