// Stand-ins for Google Fit's data classes (play-services-fitness).
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class DataType private constructor(val name: String) {
    companion object {
        @JvmField val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta")
        @JvmField val AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA
    }
}

class DataSource private constructor(val appPackageName: String?, val streamName: String, internal val dataType: DataType, internal val type: Int) {
    val streamIdentifier = "${if (type == TYPE_DERIVED) "derived" else "raw"}:${dataType.name}:${appPackageName.orEmpty()}:$streamName"

    class Builder {
        private var app: String? = null
        private var dataType: DataType? = null
        private var kind = 0
        private var stream = ""
        fun setAppPackageName(packageName: String) = apply { app = packageName }
        fun setDataType(type: DataType) = apply { dataType = type }
        fun setType(type: Int) = apply { kind = type }
        fun setStreamName(name: String) = apply { stream = name }
        /**
         * A missing data type fails here with a NullPointerException from !!, whereas Google Fit's
         * builder throws IllegalStateException when no data type was set.
         */
        fun build() = DataSource(app, stream, dataType!!, kind)
    }

    companion object {
        const val TYPE_DERIVED = 1
    }
}

class Field private constructor() {
    companion object {
        @JvmField val FIELD_STEPS = Field()
    }
}

class Value(private val steps: Int) {
    fun asInt() = steps
}

/** A step-count point: [steps] counted at [time] (epoch ms) by [originalDataSource], the source that recorded it. */
class DataPoint(internal val time: Long, internal val steps: Int, val originalDataSource: DataSource) {
    /**
     * The field argument is ignored and the step count is always returned, while Google Fit reads
     * the value of the given field from the point.
     */
    fun getValue(field: Field) = Value(steps)
}

class DataSet(val dataPoints: List<DataPoint>)

/** A bucket starting at [startTime] (epoch ms). */
class Bucket(private val startTime: Long, val dataSets: List<DataSet>) {
    fun getStartTime(unit: TimeUnit) = unit.convert(startTime, TimeUnit.MILLISECONDS)
}

class LocalDataType private constructor() {
    companion object {
        @JvmField val TYPE_STEP_COUNT_DELTA = LocalDataType()
    }
}

class LocalField private constructor() {
    companion object {
        @JvmField val FIELD_STEPS = LocalField()
    }
}

class LocalValue(private val steps: Int) {
    fun asInt() = steps
}

/** A locally recorded step-count point: [steps] counted at [time] (epoch ms). */
class LocalDataPoint(internal val time: Long, internal val steps: Int) {
    fun getValue(field: LocalField) = LocalValue(steps)
}

class LocalDataSet(val dataPoints: List<LocalDataPoint>)

/** A bucket starting at [startTime] (epoch ms). */
class LocalBucket(private val startTime: Long, val dataSets: List<LocalDataSet>) {
    fun getStartTime(unit: TimeUnit) = unit.convert(startTime, TimeUnit.MILLISECONDS)
}
