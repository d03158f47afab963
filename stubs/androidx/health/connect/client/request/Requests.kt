// Stand-ins for Health Connect's ReadRecordsRequest and AggregateGroupByPeriodRequest (connect-client).
package androidx.health.connect.client.request

import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Period
import kotlin.reflect.KClass

/** Steps are the only record type held, so recordType picks nothing more. */
class ReadRecordsRequest(recordType: KClass<StepsRecord>, val timeRangeFilter: TimeRangeFilter)

/** An empty dataOriginFilter means every origin. */
class AggregateGroupByPeriodRequest(val metrics: Set<String>, val timeRangeFilter: TimeRangeFilter, val timeRangeSlicer: Period, val dataOriginFilter: Set<String>)
