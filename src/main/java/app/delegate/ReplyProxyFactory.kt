package app.delegate

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import java.util.concurrent.Callable

/** Creates the ReplyProxy peer the first time a reply proxy is seen. */
class ReplyProxyFactory(private val proxy: IsomorphicObjectBoundaryInterface, kind: Int) : Callable<Any> {
    override fun call(): Any = ReplyProxy(proxy)
}
