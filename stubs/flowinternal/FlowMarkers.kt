// Stand-in for kotlinx.coroutines' internal flow symbols NULL and DONE.
package flowinternal

object FlowMarkers {
    val NULL: Any = Marker("NULL")
    val DONE: Any = Marker("DONE")

    private class Marker(val name: String) {
        override fun toString() = name
    }
}
