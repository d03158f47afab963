// Stand-in for datatransport's Dagger factories of the context and the backend registry.
package backend

class ContextFactory(val source: Any, val kind: Int)

class RegistryFactory(val first: Any, val second: Any, val kind: Int)
