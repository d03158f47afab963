// Stand-in for datatransport's DefaultScheduler Dagger factory.
package scheduler

import cache.CachedProvider
import transport.CompositeFactory

class SchedulerFactory(
    val executor: CachedProvider, val backends: CachedProvider, val workScheduler: CompositeFactory,
    val store: CachedProvider, val guard: CachedProvider,
)
