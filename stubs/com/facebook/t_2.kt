// Stand-in for Facebook's FacebookSdk (shrunk t_2): domain and Graph API version settings.
package com.facebook

object t_2 {
    const val a = "com.facebook.FacebookSdk"
    var facebookDomain = "facebook.com"
    var graphApiVersion = "v21.0"

    fun d() = graphApiVersion
}
