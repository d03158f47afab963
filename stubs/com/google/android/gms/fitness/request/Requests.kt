// Stand-ins for Google Fit's read requests (play-services-fitness).
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.LocalDataType
import java.util.concurrent.TimeUnit

/**
 * build() checks nothing in this stub, whereas Google Fit's builder throws IllegalStateException
 * when no data type or source was added or no valid time range was set.
 */
class DataReadRequest private constructor(
    private val dataType: DataType?, private val source: DataSource?,
    internal val bucketMs: Long, internal val start: Long, internal val end: Long, internal val aggregated: Boolean
) {
    /** A derived source merges every stream of its type; a raw one is just its own stream. */
    internal fun reads(p: DataPoint) = (dataType ?: source!!.dataType) == p.originalDataSource.dataType &&
        (source == null || source.type == DataSource.TYPE_DERIVED || source.streamIdentifier == p.originalDataSource.streamIdentifier)

    class Builder {
        private var dataType: DataType? = null
        private var source: DataSource? = null
        private var bucketMs = 0L
        private var start = 0L
        private var end = 0L
        private var aggregated = false
        fun read(type: DataType) = apply { dataType = type }
        fun aggregate(type: DataType) = apply { dataType = type; aggregated = true }
        fun read(dataSource: DataSource) = apply { source = dataSource }
        fun bucketByTime(duration: Int, unit: TimeUnit) = apply { bucketMs = unit.toMillis(duration.toLong()) }
        fun setTimeRange(startTime: Long, endTime: Long, unit: TimeUnit) = apply { start = unit.toMillis(startTime); end = unit.toMillis(endTime) }
        fun build() = DataReadRequest(dataType, source, bucketMs, start, end, aggregated)
    }
}

class LocalDataReadRequest private constructor(internal val bucketMs: Long, internal val start: Long, internal val end: Long) {
    class Builder {
        private var start = 0L
        private var end = 0L
        private var bucketMs = 0L
        fun aggregate(type: LocalDataType) = this // steps are the only locally recorded type
        fun bucketByTime(duration: Int, unit: TimeUnit) = apply { bucketMs = unit.toMillis(duration.toLong()) }
        fun setTimeRange(startTime: Long, endTime: Long, unit: TimeUnit) = apply { start = unit.toMillis(startTime); end = unit.toMillis(endTime) }
        fun build() = LocalDataReadRequest(bucketMs, start, end)
    }
}
