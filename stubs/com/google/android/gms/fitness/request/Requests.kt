// Stand-ins for Google Fit's read requests (play-services-fitness), under the obfuscated builder names the app calls.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.LocalDataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    private val dataType: DataType?, private val source: DataSource?,
    internal val bucketMs: Long, internal val start: Long, internal val end: Long, internal val aggregated: Boolean
) {
    /** A derived source merges every stream of its type; a raw one is just its own stream. */
    internal fun reads(p: DataPoint) = (dataType ?: source!!.dataType) == p.w().dataType &&
        (source == null || source.type == DataSource.TYPE_DERIVED || source.g == p.w().g)

    class Builder {
        private var dataType: DataType? = null
        private var source: DataSource? = null
        private var bucketMs = 0L
        private var start = 0L
        private var end = 0L
        private var aggregated = false
        fun d(type: DataType) = apply { dataType = type }
        fun aggregate(type: DataType) = apply { dataType = type; aggregated = true }
        fun a(dataSource: DataSource) = apply { source = dataSource }
        fun b(duration: Int, unit: TimeUnit) = apply { bucketMs = unit.toMillis(duration.toLong()) }
        fun e(unit: TimeUnit, startTime: Long, endTime: Long) = apply { start = unit.toMillis(startTime); end = unit.toMillis(endTime) }
        fun c() = DataReadRequest(dataType, source, bucketMs, start, end, aggregated)
    }
}

class LocalDataReadRequest private constructor(internal val bucketMs: Long, internal val start: Long, internal val end: Long) {
    /** c/d = range start/end in unit e. */
    class Builder {
        @JvmField var c = 0L
        @JvmField var d = 0L
        @JvmField var e: TimeUnit = TimeUnit.MILLISECONDS
        private var bucketMs = 0L
        fun a(type: LocalDataType) = this // steps are the only locally recorded type
        fun b() = apply { bucketMs = TimeUnit.DAYS.toMillis(1) }
        fun c() = LocalDataReadRequest(bucketMs, e.toMillis(c), e.toMillis(d))
    }
}
