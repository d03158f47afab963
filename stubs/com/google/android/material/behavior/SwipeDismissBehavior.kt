// Stand-in for Material's SwipeDismissBehavior (shrunk members: d = swipe direction, r = canSwipeDismissView).
package com.google.android.material.behavior

import android.view.View

open class SwipeDismissBehavior<V : View> {
    var d = 2
    var listener: OnDismissListener? = null

    open fun r(view: View) = true

    fun interface OnDismissListener {
        fun onDismiss(view: View)
    }
}
