// Stand-in for AndroidX ViewPager2 (shrunk b_2: s = user input enabled, e = setCurrentItemInternal).
package androidx.viewpager2.widget

import android.content.Context
import android.widget.FrameLayout

open class b_2(context: Context) : FrameLayout(context) {
    @JvmField
    var s = true
    var currentItem = 0

    fun e(item: Int, smoothScroll: Boolean) {
        currentItem = item
    }
}
