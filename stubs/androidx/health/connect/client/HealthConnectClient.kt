// Stand-in for Health Connect's client (connect-client): the on-device provider's state (availability, granted permissions, step records) is kept in the companion.
package androidx.health.connect.client

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter

class HealthConnectClient private constructor() {
    val permissionController = PermissionController()

    /**
     * Unlike the library, which honors the request's dataOriginFilter, this stub reads with no
     * origin filter, so records from every origin are returned.
     */
    fun readRecords(request: ReadRecordsRequest) = ReadRecordsResponse(read(request.timeRangeFilter, emptySet()))

    /** One result per period from the range start; a period without records has no total. */
    fun aggregateGroupByPeriod(request: AggregateGroupByPeriodRequest): List<AggregationResultGroupedByPeriod> {
        val range = request.timeRangeFilter
        val records = read(range, request.dataOriginFilter)
        return generateSequence(range.startTime) { it + request.timeRangeSlicer }.takeWhile { it < range.endTime }.map { start ->
            val end = minOf(start + request.timeRangeSlicer, range.endTime)
            val inPeriod = records.filter { it.time >= start && it.time < end }
            AggregationResultGroupedByPeriod(if (inPeriod.isEmpty() || StepsRecord.COUNT_TOTAL !in request.metrics) emptyMap()
                else mapOf(StepsRecord.COUNT_TOTAL to inPeriod.sumOf { it.count }))
        }.toList()
    }

    private fun read(range: TimeRangeFilter, origins: Set<String>): List<StepsRecord> {
        val permission = HealthPermission.getReadPermission(StepsRecord::class)
        if (permission !in granted) throw SecurityException("Caller doesn't hold $permission")
        return records.filter { it.time >= range.startTime && it.time < range.endTime && (origins.isEmpty() || it.metadata.origin.id in origins) }
    }

    class ReadRecordsResponse(val records: List<StepsRecord>)

    class AggregationResultGroupedByPeriod(val result: Map<String, Long>)

    companion object {
        const val SDK_UNAVAILABLE = 1
        const val SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED = 2
        const val SDK_AVAILABLE = 3

        /** The provider's availability on this device. */
        @JvmField var sdkStatus = SDK_AVAILABLE
        /** Permissions the provider has granted this app. */
        @JvmField val granted = mutableSetOf<String>()
        /** Step records held by the provider. */
        @JvmField val records = mutableListOf<StepsRecord>()

        /**
         * Returns the companion's sdkStatus whatever context and provider package are passed,
         * unlike the library, which asks the device.
         */
        fun getSdkStatus(context: Context, providerPackageName: String) = sdkStatus
        /**
         * Always builds a client, even when sdkStatus is unavailable, whereas the library's
         * getOrCreate throws in that case.
         */
        fun getOrCreate(context: Context) = HealthConnectClient()
    }
}

class PermissionController internal constructor() {
    fun getGrantedPermissions(): Set<String> = HealthConnectClient.granted.toSet()

    companion object {
        private const val PERMISSIONS = "androidx.health.connect.extra.PERMISSIONS"

        fun createRequestPermissionResultContract(providerPackageName: String): ActivityResultContract<Set<String>, Set<String>> =
            object : ActivityResultContract<Set<String>, Set<String>>() {
                override fun createIntent(context: Context, input: Set<String>) =
                    Intent("androidx.health.ACTION_REQUEST_PERMISSIONS").setPackage(providerPackageName).putExtra(PERMISSIONS, input.toTypedArray())

                override fun parseResult(resultCode: Int, intent: Intent?) = intent?.getStringArrayExtra(PERMISSIONS)?.toSet().orEmpty()
            }

        /** The provider's permission screen: grants [permissions] and returns its result Intent. */
        fun grantResult(vararg permissions: String): Intent {
            HealthConnectClient.granted += permissions
            return Intent().putExtra(PERMISSIONS, arrayOf(*permissions))
        }
    }
}
