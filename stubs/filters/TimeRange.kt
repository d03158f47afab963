// Stand-in for Health Connect's TimeRangeFilter (connect-client) under the invented name the app uses.
package filters

import java.time.Instant

/** The third argument is the decompiled default-arguments marker (always null). */
class TimeRange(val start: Instant, val end: Instant, defaults: Any?)
