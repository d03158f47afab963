// Stand-in for Facebook's Utility (shrunk k0): buildUri and the dialog authority.
package com.facebook.internal

import android.net.Uri
import android.os.Bundle
import com.facebook.t_2

object k0 {
    fun a(authority: String, params: Bundle, path: String): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        for (key in params.keySet()) params.get(key)?.let { builder.appendQueryParameter(key, it.toString()) }
        return builder.build()
    }

    fun p() = "m." + t_2.facebookDomain
}
