// Stand-ins for obfuscated kotlinx.coroutines names: k0 = Dispatchers, b0_2 = the CoroutineScope() and launch builders.
package sf

import ag.e_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object k0 {
    @JvmField val a = e_2()
}

object b0_2 {
    @JvmStatic fun a(context: CoroutineContext) = CoroutineScope(context)

    /** launch with decompiled defaults: mask bit 1 = default context, bit 2 = default start. */
    @JvmStatic fun r(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0) EmptyCoroutineContext else context!!, if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!, block)
}
