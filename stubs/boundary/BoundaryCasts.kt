// Stand-in for support_lib_boundary's BoundaryInterfaceReflectionUtil.castToSuppLibClass.
package boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryCasts {
    @JvmStatic
    fun <T> cast(type: Class<T>, handler: InvocationHandler?): T? =
        handler?.let { type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type), it)) }
}
