// Stand-in for Material's SwipeDismissBehavior (the members its accessibility dismiss action uses).
package com.google.android.material.behavior

import android.view.View

open class SwipeDismissBehavior<V : View> {
    var swipeDirection = SWIPE_DIRECTION_ANY
    var listener: OnDismissListener? = null

    open fun canSwipeDismissView(view: View) = true

    /**
     * Unlike Material's OnDismissListener, this stub lacks onDragStateChanged.
     */
    fun interface OnDismissListener {
        fun onDismiss(view: View)
    }

    companion object {
        const val SWIPE_DIRECTION_START_TO_END = 0
        const val SWIPE_DIRECTION_END_TO_START = 1
        const val SWIPE_DIRECTION_ANY = 2
    }
}
