/*
 * Extends the splash screen implementation so that install applies the post-splash theme from the
 * activity's theme, then registers a SplashHierarchyListener on the decor view.
 */
package app.splash

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.splashscreen.SplashScreen
import com.belriro.adimpara.MainActivity

class SplashScreenHelper(activity: MainActivity) : SplashScreen.Impl(activity) {

    val hierarchyListener = SplashHierarchyListener(this, activity)

    override fun install() {
        val theme = activity.theme
        setPostSplashScreenTheme(theme, TypedValue())

        val rootView = activity.window.decorView as ViewGroup
        // A ViewGroup holds one hierarchy listener, so this replaces any earlier one until the
        // listener clears itself.
        rootView.setOnHierarchyChangeListener(hierarchyListener)
    }
}
