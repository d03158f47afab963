/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two delegates built around the same lambda instance compare equal and hash alike.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackDelegate<T>(private val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        this.callback(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.callback == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.callback
    }

    override fun hashCode(): Int {
        return this.callback.hashCode()
    }

}
