// Stand-in for the shrunk holders of ViewPager2's accessibility provider and of a web message port.
package shared

import androidx.viewpager2.widget.b_2

class PagerHolder(val owner: b_2)

class SharedHolder(val kind: Int) {
    var delegate: Any? = null
}
