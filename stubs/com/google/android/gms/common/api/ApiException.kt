// Stand-in for Play services' ApiException (play-services-basement): a failed call's status code and message.
package com.google.android.gms.common.api

class ApiException(statusCode: Int, message: String) : Exception("$statusCode: $message")
