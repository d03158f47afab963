// Stand-in for kotlinx.coroutines' coroutineScope; hands on to it.
package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
