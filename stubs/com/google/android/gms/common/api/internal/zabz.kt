// Stand-in for Play services' connection callbacks of a composite client (shrunk zabz: onConnected/onConnectionFailed/onConnectionSuspended).
package com.google.android.gms.common.api.internal

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult

interface zabz {
    fun f(bundle: Bundle?)

    fun l(status: ConnectionResult)

    fun j(cause: Int)
}
