/*
 * Watches the activity's decor view for a SplashScreenView child. On the first one added, it
 * computes system window insets on that view's root, then clears the decor view's hierarchy
 * listener so later additions are not observed.
 */
package app.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.belriro.adimpara.MainActivity

class SplashHierarchyListener(
    helper: SplashScreenHelper,
    val activity: MainActivity
) : ViewGroup.OnHierarchyChangeListener {

    /**
     * Any child that is not a SplashScreenView is ignored, and the listener stays attached.
     */
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is SplashScreenView) {
            val splashView = child

            val testInsets = WindowInsets.Builder().build()
            // The out Rect starts at the widest int bounds, and computeSystemWindowInsets fills it
            // with the local insets it computes.
            val resultInsets = Rect(
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                Int.MAX_VALUE,
                Int.MAX_VALUE
            )

            val computedInsets = splashView.rootView.computeSystemWindowInsets(
                testInsets,
                resultInsets
            )

            // The outcome of this insets check is not used further
            if (computedInsets === testInsets) {
                resultInsets.isEmpty
            }

            val rootView = activity.window.decorView as ViewGroup
            rootView.setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
