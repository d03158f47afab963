// Stand-in for the invented `callbacks` package: the pending-result handler of LifecycleObserver.
package callbacks

interface ResultHandler {
    fun execute(result: Any?)
}
