// Stand-in for the invalidation channel (a kotlinx SendChannel<Unit>) of the shrunk Room code.
package channels

import kotlinx.coroutines.channels.Channel

class SignalChannel {
    val channel = Channel<Unit>(Channel.CONFLATED)

    fun offer(element: Unit) = channel.trySend(element).isSuccess
}
