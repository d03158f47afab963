// Stand-ins for Google Fit's data classes (play-services-fitness), under the obfuscated member names the app calls.
package com.google.android.gms.fitness.data

class DataType private constructor(val name: String) {
    companion object {
        @JvmField val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta")
        @JvmField val AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA
        @JvmField val G = TYPE_STEP_COUNT_DELTA
    }
}

/** e = the source's app (e.b its package), f = stream name, g = stream identifier. */
class DataSource private constructor(@JvmField val e: Application?, @JvmField val f: String, internal val dataType: DataType, internal val type: Int) {
    @JvmField val g = "${if (type == TYPE_DERIVED) "derived" else "raw"}:${dataType.name}:${e?.b.orEmpty()}:$f"
    val streamIdentifier get() = g

    class Application(@JvmField val b: String?)

    class Builder {
        private var app: String? = null
        private var dataType: DataType? = null
        private var kind = 0
        private var stream = ""
        fun setAppPackageName(packageName: String) = apply { app = packageName }
        fun setDataType(type: DataType) = apply { dataType = type }
        fun setType(type: Int) = apply { kind = type }
        fun setStreamName(name: String) = apply { stream = name }
        fun build() = DataSource(app?.let(::Application), stream, dataType!!, kind)
    }

    companion object {
        const val TYPE_DERIVED = 1
    }
}

class Field private constructor() {
    companion object {
        @JvmField val g = Field()
    }
}

class Value(private val steps: Int) {
    fun w() = steps
}

/** A step-count point: [steps] counted at [time] (epoch ms) by [source]. */
class DataPoint(internal val time: Long, internal val steps: Int, private val source: DataSource) {
    fun w() = source
    fun y(field: Field) = Value(steps)
}

class DataSet(val dataPoints: List<DataPoint>)

/** c = start time (epoch ms). */
class Bucket(@JvmField val c: Long, val dataSets: List<DataSet>)

class LocalDataType private constructor() {
    companion object {
        @JvmField val b = LocalDataType()
    }
}

class LocalField private constructor() {
    companion object {
        @JvmField val b = LocalField()
    }
}

class LocalValue(private val steps: Int) {
    fun a() = steps
}

/** A locally recorded step-count point: [steps] counted at [time] (epoch ms). */
class LocalDataPoint(internal val time: Long, internal val steps: Int) {
    fun a(field: LocalField) = LocalValue(steps)
}

class LocalDataSet(private val points: List<LocalDataPoint>) {
    fun a() = points
}

/** b = start time (epoch ms). */
class LocalBucket(@JvmField val b: Long, val dataSets: List<LocalDataSet>)
