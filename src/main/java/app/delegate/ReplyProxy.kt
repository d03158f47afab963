package app.delegate

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface

/** The app-side peer of a WebView's JavaScript reply proxy. */
class ReplyProxy(val boundary: IsomorphicObjectBoundaryInterface)
