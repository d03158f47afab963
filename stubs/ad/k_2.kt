// Stand-in for the shrunk androidx.core.splashscreen SplashScreen.Impl (core-splashscreen): b is the activity, u() installs, z() applies the post-splash theme.
package ad

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue

open class k_2(@JvmField val b: Activity) {
    open fun u() {}

    /** Switches the activity to the theme named by its theme's postSplashScreenTheme attribute, when it has one. */
    fun z(theme: Resources.Theme, value: TypedValue) {
        val attr = b.resources.getIdentifier("postSplashScreenTheme", "attr", b.packageName)
        if (attr != 0 && theme.resolveAttribute(attr, value, true) && value.resourceId != 0) {
            b.setTheme(value.resourceId)
        }
    }
}
