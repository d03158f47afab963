// Stand-in for Health Connect's StepsRecord (connect-client): [count] steps at [time] written by the app [origin].
package androidx.health.connect.client.records

import java.time.Instant

class StepsRecord(val count: Long, val time: Instant, origin: String) {
    val metadata = Metadata(origin)

    class Metadata(originId: String) {
        val origin = DataOrigin(originId)
    }

    class DataOrigin(val id: String)

    companion object {
        /** The aggregate metric key of the step total. */
        const val COUNT_TOTAL = "Steps_count_total"
    }
}
