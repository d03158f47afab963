// Stand-in for AndroidX ViewCompat's map of view animators.
package viewcompat

import android.view.View
import android.view.ViewPropertyAnimator
import java.util.WeakHashMap

object ViewHelper {
    val animators = WeakHashMap<View, ViewPropertyAnimator>()
}
