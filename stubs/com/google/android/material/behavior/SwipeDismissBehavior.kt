// Stand-in for Material's SwipeDismissBehavior (shrunk members: d = swipe direction, r = canSwipeDismissView).
package com.google.android.material.behavior

import android.view.View

open class SwipeDismissBehavior<V : View> {
    var d = 2

    open fun r(view: View) = true
}
