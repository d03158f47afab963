// Stand-in for Play services' ConnectionResult (play-services-base).
package com.google.android.gms.common

class ConnectionResult(val errorCode: Int) {
    companion object {
        @JvmField
        val RESULT_SUCCESS = ConnectionResult(0)
    }
}
