// Stand-in for kotlinx.coroutines' ChannelResult: a received value, or Failed / Closed with its cause.
package channels

class ReceiveResult(val holder: Any?)

open class ReceiveFailure

class ReceiveClosed(val cause: Throwable?) : ReceiveFailure()
