// Stand-in for androidx.core.splashscreen's SplashScreen.Impl (core-splashscreen), which the library keeps private: install() installs, setPostSplashScreenTheme() applies the post-splash theme.
package androidx.core.splashscreen

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue

class SplashScreen {
    open class Impl(val activity: Activity) {
        open fun install() {}

        /** Switches the activity to the theme named by its theme's postSplashScreenTheme attribute, when it has one. */
        fun setPostSplashScreenTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
            val attr = activity.resources.getIdentifier("postSplashScreenTheme", "attr", activity.packageName)
            if (attr != 0 && currentTheme.resolveAttribute(attr, typedValue, true) && typedValue.resourceId != 0) {
                activity.setTheme(typedValue.resourceId)
            }
        }
    }
}
