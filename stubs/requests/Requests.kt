// Stand-ins for Health Connect's ReadRecordsRequest and AggregateGroupByPeriodRequest (connect-client) under the invented names the app uses.
package requests

import androidx.health.connect.client.records.StepsRecord
import filters.TimeRange
import java.time.Period
import kotlin.reflect.KClass

/** Steps are the only record type held, so recordType picks nothing more. */
class RecordsReadRequest(recordType: KClass<StepsRecord>, val timeRange: TimeRange)

/** An empty dataOrigins set means every origin. */
class PeriodAggregateRequest(val metrics: Set<String>, val timeRange: TimeRange, val period: Period, val dataOrigins: Set<String>)
