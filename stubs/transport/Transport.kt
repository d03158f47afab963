// Stand-in for datatransport's runtime component and its Dagger factories.
package transport

import backend.ContextFactory
import cache.CachedProvider
import store.StoreFactory

class BaseFactory private constructor() {
    companion object {
        val instance = BaseFactory()
    }
}

class SimpleFactory(val kind: Int)

class CompositeFactory(val first: Any, val second: Any, val third: Any, val kind: Int)

class TransportComponent {
    lateinit var rootProvider: CachedProvider
    lateinit var contextFactory: ContextFactory
    lateinit var backendProvider: CachedProvider
    lateinit var storeFactory: StoreFactory
    lateinit var storeProvider: CachedProvider
    lateinit var runtimeProvider: CachedProvider
}
