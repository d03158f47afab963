// Stand-in for Dagger's DoubleCheck provider around a factory.
package cache

class CachedProvider private constructor(val factory: Any) {
    companion object {
        fun of(factory: Any) = CachedProvider(factory)
    }
}
