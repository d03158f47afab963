// Stand-in for an obfuscated kotlinx.coroutines dispatcher class (the type of Dispatchers.Default): hands work on to Dispatchers.Default.
package ag

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class e_2 : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.Default.dispatch(context, block)
}
