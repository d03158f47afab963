// Stand-in for datatransport's Uploader and WorkInitializer Dagger factories.
package upload

import backend.ContextFactory
import cache.CachedProvider
import transport.CompositeFactory

class UploaderFactory(
    val context: ContextFactory, val backends: CachedProvider, val store: CachedProvider, val workScheduler: CompositeFactory,
    val executor: CachedProvider, val guard: CachedProvider, val clientHealth: CachedProvider,
)

/**
 * Only holds providers, lacking Dagger's get().
 */
class WorkInitializerFactory(val executor: CachedProvider, val store: CachedProvider, val workScheduler: CompositeFactory, val guard: CachedProvider)
