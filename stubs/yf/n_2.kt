// Stand-in for an obfuscated kotlinx.coroutines name (MainDispatcherLoader): a = Dispatchers.Main.
package yf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object n_2 {
    @JvmField val a: MainCoroutineDispatcher = Dispatchers.Main
}
